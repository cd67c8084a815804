/*
 * Carries public state (string arrays, a counter map, a pending-key list and a JSON object) but
 * runs none of its own logic. Every method, including init called from the constructor, forwards
 * its receiver and arguments to gdtadv, choosing getVresult, getIresult, getZresult or
 * getobjresult by return type. Each call passes a numeric id, followed by 1 for static methods and
 * 0 for instance ones. The static variants take the reader as an explicit argument instead of
 * using this.
 */
package com.qq.e.comm.plugin.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.qq.e.comm.plugin.report.ReportParams;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import yaq.gdtadv;

/**
 * 方法实现由 gdtadv 按编号分发
 */
public class ConfigReader2 {

    public boolean initialized;
    /**
     * A copy-on-write list iterates over a snapshot, so adding keys while another thread iterates
     * does not throw.
     */
    public CopyOnWriteArrayList<String> pendingKeys;
    public String[] keys;
    public String[] values;
    public String[] types;
    public String[] tags;
    /**
     * A concurrent map allows updates from several threads without external locking.
     */
    public ConcurrentHashMap<String, Integer> counters;
    public JSONObject json;
    /**
     * Computed once when the class is initialized, before any instance exists.
     */
    public static final String CONSTANT_VALUE = Base64DecryptUtils.decrypt(new byte[]{}, 55);

    /**
     * Every constructed instance, including the holder's, runs init through dispatch before it is
     * returned.
     */
    public ConfigReader2() {
        init();
    }

    /**
     * Does not read InstanceHolder; the returned object comes entirely from dispatch id 289.
     */
    public static ConfigReader2 getInstance() {
        return (ConfigReader2) gdtadv.getobjresult(289, 1);
    }

    public static String[] getKeyArray(ConfigReader2 reader) {
        return (String[]) gdtadv.getobjresult(286, 1, reader);
    }

    public void reset() {
        gdtadv.getVresult(294, 0, this);
    }

    public int size() {
        return gdtadv.getIresult(296, 0, this);
    }

    public void put(String key, int value) {
        gdtadv.getVresult(295, 0, this, key, value);
    }

    public int getIndex(String key) {
        return gdtadv.getIresult(293, 0, this, key);
    }

    public int indexOf(String key) {
        return gdtadv.getIresult(297, 0, this, key);
    }

    /**
     * Static counterpart of shouldReport with the reader passed in, using id 282 rather than 281.
     */
    public static boolean shouldReportStatic(ConfigReader2 reader, int index, StackTraceElement[] stackTrace, String key, String[] tags, int size) {
        return gdtadv.getZresult(282, 1, reader, index, stackTrace, key, tags, size);
    }

    private boolean shouldReport(int index, StackTraceElement[] stackTrace, String key, String[] tags, int size) {
        return gdtadv.getZresult(281, 0, this, index, stackTrace, key, tags, size);
    }

    private void logEntryWithReport(int index, String key, String value, int count, ReportParams params) {
        gdtadv.getVresult(278, 0, this, index, key, value, count, params);
    }

    private void logEntryWithCount(String key, String type, String tag, int count) {
        gdtadv.getVresult(288, 0, this, key, type, tag, count);
    }

    public static boolean matchesTraceStatic(ConfigReader2 reader, StackTraceElement[] stackTrace, String tag, int size) {
        return gdtadv.getZresult(283, 1, reader, stackTrace, tag, size);
    }

    private boolean matchStackTrace(StackTraceElement[] stackTrace, String prefix, int length) {
        return gdtadv.getZresult(284, 0, this, stackTrace, prefix, length);
    }

    private boolean appendStackTrace(StackTraceElement[] stackTrace, StringBuilder builder, boolean matched, String prefix) {
        return gdtadv.getZresult(285, 0, this, stackTrace, builder, matched, prefix);
    }

    private void logEntry(String key, String type, String tag, int count) {
        gdtadv.getVresult(280, 0, this, key, type, tag, count);
    }

    private void logError(String message) {
        gdtadv.getVresult(292, 0, this, message);
    }

    private void logKeyValue(String key, String value) {
        gdtadv.getVresult(279, 0, this, key, value);
    }

    private void logPair(String key, String value) {
        gdtadv.getVresult(287, 0, this, key, value);
    }

    private void logMessage(String message) {
        gdtadv.getVresult(290, 0, this, message);
    }

    /**
     * INSTANCE is created eagerly when InstanceHolder is first initialized, for example on the
     * first call to get().
     */
    public static class InstanceHolder {
        public static ConfigReader2 INSTANCE = new ConfigReader2();

        public static ConfigReader2 get() {
            return INSTANCE;
        }
    }

    private void init() {
        gdtadv.getVresult(291, 0, this);
    }
}
