package com.xiaomi.onetrack.util;

import java.util.Comparator;

/** Ascending order of device-id strings (nulls first), so the hashed list is stable. */
public class StringOrderComparator implements Comparator<String> {

    @Override
    public int compare(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareTo(b);
    }
}
