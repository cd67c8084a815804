/*
 * Keeps paid orders that the game has not yet consumed in the preferences under one key, as a map
 * from an order id to the order's string fields. Each operation loads the whole map and reads or
 * changes it, and a change writes the whole map back; the synchronized methods keep these
 * load-change-save passes from overlapping. record adds an order, and legacyLookup and
 * fetchEventList read the stored orders. sendRequest removes a consumed order and returns it as an
 * AppInfo, and runCycle hands each stored order to PaySdkManager again without removing any.
 */
package app.config;

import app.asset.loader.PrefUtils;
import app.sdk.core.session.AppInfo;
import app.sdk.core.session.SessionInfo;
import app.task.singleton.Singleton;
import sdk.core.service.callback.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

// The local order records: paid orders that the game has not taken yet (unshipped), kept in the preferences
// by trade id until the game consumes them; replenishment hands each one to the order consumer again.
public class SessionReporter extends Singleton {

    /**
     * Preference key that holds the whole record map; every save replaces its previous value.
     */
    private static final String RECORDS = "pay_order_records";
    /**
     * Extra field stamped into each record with the store time in milliseconds, which toAppInfo
     * reads back.
     */
    private static final String TIME = "time";

    public static SessionReporter getInstance() {
        return (SessionReporter) Singleton.getInstance(SessionReporter.class);
    }

    public boolean isSupportedVersion() {
        return true;
    }

    private HashMap<String, HashMap<String, String>> load() {
        HashMap<String, HashMap<String, String>> records = PrefUtils.getNestedMap(RECORDS);
        // A missing store yields an empty, writable map, so record can put into it and save
        // without a null check.
        return records == null ? new HashMap<String, HashMap<String, String>>() : records;
    }

    private void save(HashMap<String, HashMap<String, String>> records) {
        // Each record is turned into a JSONObject before the map is written.
        HashMap<String, JSONObject> json = new HashMap<>();
        for (Map.Entry<String, HashMap<String, String>> entry : records.entrySet()) {
            json.put(entry.getKey(), new JSONObject(entry.getValue()));
        }
        PrefUtils.putMap(RECORDS, json);
    }

    /**
     * Linear scan that matches id against either the headline or the badge, so an order is found
     * by either id whichever one became its map key; returns the first match or null.
     */
    private Map.Entry<String, HashMap<String, String>> find(HashMap<String, HashMap<String, String>> records, String id) {
        for (Map.Entry<String, HashMap<String, String>> entry : records.entrySet()) {
            ConfigSettings order = new ConfigSettings(entry.getValue());
            if (id.equals(order.getHeadline()) || id.equals(order.getBadge())) {
                return entry;
            }
        }
        return null;
    }

    private static AppInfo toAppInfo(HashMap<String, String> record) {
        ConfigSettings order = new ConfigSettings(record);
        long time;
        try {
            // A record without TIME gives parseLong(null), which throws, so such a record reports
            // time 0, as does an unparsable value.
            time = Long.parseLong(record.get(TIME));
        } catch (Exception e) {
            time = 0;
        }
        // The limit is passed on as its decimal string.
        return new AppInfo(order.getBadge(), order.getHeadline(), String.valueOf(order.getLimit()), order.getOffset(),
                time, order.getPlacement(), order.getRotation());
    }

    // keeps a paid order until the game consumes it
    public synchronized void record(ConfigSettings order) {
        HashMap<String, HashMap<String, String>> records = load();
        HashMap<String, String> record = ConfigSettings.toMap(order);
        // A TIME already in the order's map is kept; otherwise the current time is stamped.
        if (!record.containsKey(TIME)) {
            record.put(TIME, String.valueOf(System.currentTimeMillis()));
        }
        // The map key is the headline when it is non-empty, else the badge; recording the same key
        // again overwrites the earlier record.
        records.put(order.getHeadline().length() > 0 ? order.getHeadline() : order.getBadge(), record);
        save(records);
    }

    public synchronized ConfigSettings legacyLookup(String id) {
        Map.Entry<String, HashMap<String, String>> entry = find(load(), id);
        return entry == null ? null : new ConfigSettings(entry.getValue());
    }

    public synchronized List<AppInfo> fetchEventList() {
        List<AppInfo> list = new ArrayList<>();
        for (HashMap<String, String> record : load().values()) {
            list.add(toAppInfo(record));
        }
        return list;
    }

    // the game has taken the order: it leaves the records
    public synchronized SessionInfo sendRequest(String id) {
        HashMap<String, HashMap<String, String>> records = load();
        Map.Entry<String, HashMap<String, String>> entry = find(records, id);
        if (entry == null) {
            return null;
        }
        // Removes by the entry's stored key, which can differ from id when the order was matched
        // through its other field.
        records.remove(entry.getKey());
        save(records);
        return toAppInfo(entry.getValue());
    }

    /**
     * Looks the order up on a new thread, holding the instance lock only for the read; the
     * callback then runs on that thread with the AppInfo as both arguments, and is never called
     * when nothing matches.
     */
    public void queryEventAsync(final String id, final ResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map.Entry<String, HashMap<String, String>> entry;
                synchronized (SessionReporter.this) {
                    entry = find(load(), id);
                }
                if (entry != null) {
                    AppInfo appInfo = toAppInfo(entry.getValue());
                    callback.deliver(appInfo, appInfo);
                }
            }
        }).start();
    }

    // hands every unshipped order to the order consumer again
    public void runCycle() {
        // Leaves every record in place; a record only leaves the store through sendRequest.
        for (HashMap<String, String> record : load().values()) {
            PaySdkManager.getInstance().scheduleOrder(new ConfigSettings(record));
        }
    }
}
