/*
 * Parses a JSON array of event names and asks CloudConfigManager for the config of those events in
 * one list.
 */
package com.xiaomi.onetrack.config;

import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

// Fetches the config of the events named in a JSON array of event names.
public final class PostRequestTask implements Runnable {
    public final String json;

    public PostRequestTask(String json) {
        this.json = json;
    }

    @Override
    public void run() {
        try {
            JSONArray names = new JSONArray(json);
            List<String> eventList = new ArrayList<>();
            for (int i = 0; i < names.length(); i++) {
                eventList.add(names.getString(i));
            }
            // Called only after the whole array has been read, so a bad element means no list is
            // sent at all.
            CloudConfigManager.uploadList(eventList);
        } catch (Exception e) {
            // Any parse or upload failure is logged and ends the task without retrying.
            Logger.error("PostRequestTask", "bad event list: " + e);
        }
    }
}
