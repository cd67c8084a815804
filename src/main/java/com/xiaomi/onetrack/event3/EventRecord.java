/*
 * Models one tracked event as a mutable record and builds the JSON header of device, app, network
 * and configuration values that goes with events. Records come either from the setters or from
 * EventRecordBuilder, whose static extract methods let the private constructor copy each builder
 * field. isValid then checks the record's required parts. Separately, buildEventJson and
 * buildEventJsonWithPlugin assemble a header for a named event, and buildApiEventJson assembles
 * one for an EventInfo. Every key comes from EventKeys, so both header builders share one set of
 * key names.
 */
package com.xiaomi.onetrack.event3;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.EventInfo;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.ConfigPrefs;
import com.xiaomi.onetrack.util.FormatUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.Sampler;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

// 表示事件的类。
public class EventRecord {
    private String eventName;              // 事件名称。
    private String sessionId;              // 会话ID。
    private String source;                 // 事件来源。
    private long timestamp;                // 事件发生的时间戳。
    private JSONObject payload;            // 事件的有效负载。
    private static final String DEFAULT_TAG = null;
    /**
     * These are three public int codes, but nothing in this class ties priority to them, so
     * setPriority accepts any int.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_URGENT = 1;
    public static final int TYPE_DEFERRED = 2;
    private int priority;                   // 事件的优先级。
    private long durationMillis;            // 事件的持续时间。

    // 设置事件的时间戳。
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    // 获取事件的时间戳。
    public long getTimestamp() {
        return this.timestamp;
    }
    // 获取事件名称。
    public String getEventName() {
        return this.eventName;
    }
    // 获取会话ID。
    public String getSessionId() {
        return this.sessionId;
    }

    // 获取事件来源。
    public String getSource() {
        return this.source;
    }

    // 获取事件优先级。
    public int getPriority() {
        return this.priority;
    }


    // 获取事件有效负载。
    public JSONObject getPayload() {
        return this.payload;
    }

    // 获取事件持续时间。
    public long getDurationMillis() {
        return this.durationMillis;
    }

    // 判断事件是否有效。
    public boolean isValid() {
        try {
            // The record is valid only when the payload is non-null and has both required keys,
            // and eventName and sessionId are non-empty. Source, priority, timestamp and duration
            // are not checked. For example, a payload with both keys and eventName set, but
            // sessionId "", returns false.
            if (this.payload != null && this.payload.has(HexDecryptUtils.decrypt(new byte[]{}, 144)) && this.payload.has(HexDecryptUtils.decrypt(new byte[]{}, 43)) && (!TextUtils.isEmpty(this.eventName))) {
                return !TextUtils.isEmpty(this.sessionId);
            }
        } catch (Exception e) {
            Logger.logException(Base64DecryptUtils.decrypt(new byte[]{}, 179), HexDecryptUtils.decrypt(new byte[]{}, 38), e);
        }

        return false;
    }


    // 设置事件名称。
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    // 设置会话ID。
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    // 设置事件来源。
    public void setSource(String source) {
        this.source = source;
    }

    // 设置事件优先级。
    public void setPriority(int priority) {
        this.priority = priority;
    }

    // 设置事件有效负载。
    public void setPayload(JSONObject payload) {
        // Stores the reference it is given, so later changes the caller makes to that JSONObject
        // show up in this record and in isValid.
        this.payload = payload;
    }

    // 设置事件持续时间。
    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }
    // 构建事件的 JSONObject。
    public static JSONObject buildEventJson(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, Sampler sampler, boolean internal, boolean adEvent) throws JSONException {
        // Passes an empty pluginId, so putPluginId always falls back to the configuration's plugin
        // id.
        return buildEventJsonWithPlugin(eventName, configuration, eventHook, "", sampler, internal, adEvent);
    }

    /**
     * Writes the identity, session, plugin, referrer and foreground fields only when internal is
     * false, then the device, locale, network, app and configuration fields for every event. Any
     * JSONException from put propagates to the caller.
     */
    public static JSONObject buildEventJsonWithPlugin(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, String pluginId, Sampler sampler, boolean internal, boolean adEvent) throws JSONException {
        boolean international;
        JSONObject json = new JSONObject();
        Context context = ContextHolder.getContext();
        json.put(EventKeys.KEY_EVENT_NAME, eventName);
        // Internal events skip every identity field: device id, OAID, recommend id, session,
        // plugin, referrer and foreground. isInternal records that choice at the end.
        if (!internal) {
            // A device-level international setting, when present, overrides the configuration's
            // flag.
            if (DeviceInfoUtil.hasInternationalSetting()) {
                international = DeviceInfoUtil.isInternational();
            } else {
                international = configuration.isInternational();
            }
            // International events never carry device id or OAID. They get a recommend id only if
            // a hook exists, the hook marks this event name as recommended, and the id is
            // non-empty.
            if (international) {
                if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
                    String recommendId = DeviceUtil.getRecommendId(context);
                    if (!TextUtils.isEmpty(recommendId)) {
                        json.put(EventKeys.KEY_RECOMMEND_ID, recommendId);
                    }
                }
            } else {
                // org.json removes the mapping when put is given a null value, so a null device id
                // or OAID leaves that key absent.
                json.put(EventKeys.KEY_DEVICE_ID, DeviceUtil.getDeviceId(context));
                json.put(EventKeys.KEY_OAID, OaidManager.getInstance().getOaid(context));
            }
            // The session id comes from the shared SessionManager, not from any EventRecord.
            json.put(EventKeys.KEY_SESSION_ID, SessionManager.getInstance().getSessionId());
            putPluginId(json, configuration, pluginId);
            // putAppInfo adds referrer values kept in ConfigPrefs, whereas buildApiEventJson takes
            // them from the event.
            putAppInfo(json, context);
            json.put(EventKeys.KEY_IS_FOREGROUND, DeviceInfoUtil.isForeground());
        }
        // From here on, fields are written for internal and external events alike.
        json.put(EventKeys.KEY_DEVICE_MODEL, DeviceUtil.getDeviceModel());
        json.put(EventKeys.KEY_OS_VERSION, DeviceUtil.getOsVersion());
        json.put(EventKeys.KEY_SDK_TYPE, Base64DecryptUtils.decrypt(new byte[]{}, 254));
        json.put(EventKeys.KEY_MIUI_VERSION, DeviceInfoUtil.getMiuiVersion());
        json.put(EventKeys.KEY_LANGUAGE, DeviceInfoUtil.getLanguage());
        json.put(EventKeys.KEY_COUNTRY, DeviceInfoUtil.getCountry());
        json.put(EventKeys.KEY_BUILD_TYPE, ContextHolder.getBuildType());
        // The timestamp is the build time, whereas buildApiEventJson uses the event's own
        // timestamp.
        json.put(EventKeys.KEY_TIMESTAMP, System.currentTimeMillis());
        json.put(EventKeys.KEY_NETWORK_TYPE, DeviceInfoUtil.getNetworkType());
        // Both a network type code and the string form of the NetworkUtils result are written,
        // under separate keys.
        json.put(EventKeys.KEY_NET_INFO, NetworkUtils.getNetworkType(context).toString());
        json.put(EventKeys.KEY_LOCALE, DeviceInfoUtil.getLocale());
        json.put(EventKeys.KEY_PROTOCOL_VERSION, HexDecryptUtils.decrypt(new byte[]{}, 154));
        if (adEvent) {
            // Ad events report the configuration's ad app id, and isAdEvent below records which id
            // was chosen.
            json.put(EventKeys.KEY_APP_ID, configuration.getAdEventAppId());
        } else {
            json.put(EventKeys.KEY_APP_ID, configuration.getAppId());
        }
        json.put(EventKeys.KEY_IS_AD_EVENT, adEvent);
        json.put(EventKeys.KEY_APP_VERSION, ContextHolder.getAppVersion());
        // A null or empty configured channel is replaced by a fixed default string.
        String channel = !TextUtils.isEmpty(configuration.getChannel()) ? configuration.getChannel() : Base64DecryptUtils.decrypt(new byte[]{}, 76);
        json.put(EventKeys.KEY_CHANNEL, channel);
        // A null mode defaults to APP before its type is written.
        json.put(EventKeys.KEY_MODE, (configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP).getType());
        json.put(EventKeys.KEY_SIM_OPERATOR, FormatUtil.format(ConfigPrefs.getSimOperator()));
        // Only true is ever written, so when debug logging is off the key is absent rather than
        // false.
        if (Logger.debugEnabled) {
            json.put(EventKeys.KEY_IS_DEBUG, true);
        }
        // sampler and configuration are dereferenced for every event, so both must be non-null
        // even when internal is true.
        json.put(EventKeys.KEY_SAMPLE_RATE, sampler.getSampleRate());
        json.put(EventKeys.KEY_DEVICE_ID_TYPE, DeviceUtil.getDeviceIdType());
        json.put(EventKeys.KEY_IS_INTERNAL, internal);
        return json;
    }

    // 构建 API 事件的 JSONObject。
    public static JSONObject buildApiEventJson(EventInfo event, Configuration configuration, OneTrack.IEventHook eventHook, Sampler sampler, boolean internal, boolean adEvent) throws JSONException {
        boolean international;
        JSONObject json = new JSONObject();
        Context context = ContextHolder.getContext();
        json.put(EventKeys.KEY_EVENT_NAME, event.getEventName());
        if (!internal) {
            if (DeviceInfoUtil.hasInternationalSetting()) {
                international = DeviceInfoUtil.isInternational();
            } else {
                international = configuration.isInternational();
            }
            if (international) {
                if (eventHook != null && eventHook.isRecommendEvent(event.getEventName())) {
                    String recommendId = DeviceUtil.getRecommendId(context);
                    if (!TextUtils.isEmpty(recommendId)) {
                        json.put(EventKeys.KEY_RECOMMEND_ID, recommendId);
                    }
                }
            } else {
                json.put(EventKeys.KEY_DEVICE_ID, DeviceUtil.getDeviceId(context));
                json.put(EventKeys.KEY_OAID, OaidManager.getInstance().getOaid(context));
            }
            json.put(EventKeys.KEY_SESSION_ID, SessionManager.getInstance().getSessionId());
            // There is no pluginId parameter here, so the configuration's plugin id is written
            // directly, without putPluginId.
            json.put(EventKeys.KEY_PLUGIN_ID, configuration.getPluginId());
            // The referrer comes from the event, not from ConfigPrefs, and is written only when
            // both name and id are non-empty.
            if (!(TextUtils.isEmpty(event.getReferrerName()) || TextUtils.isEmpty(event.getReferrerId()))) {
                json.put(EventKeys.KEY_REFERRER_NAME, event.getReferrerName());
                json.put(EventKeys.KEY_REFERRER_ID, event.getReferrerId());
            }
            // Foreground state is read at build time, not taken from the event.
            json.put(EventKeys.KEY_IS_FOREGROUND, DeviceInfoUtil.isForeground());
        }
        // adEvent only flags the event here; the app id below comes from the event whatever
        // adEvent is.
        json.put(EventKeys.KEY_IS_AD_EVENT, adEvent);
        json.put(EventKeys.KEY_DEVICE_MODEL, DeviceUtil.getDeviceModel());
        json.put(EventKeys.KEY_OS_VERSION, DeviceUtil.getOsVersion());
        json.put(EventKeys.KEY_SDK_TYPE, HexDecryptUtils.decrypt(new byte[]{}, 152));
        json.put(EventKeys.KEY_MIUI_VERSION, DeviceInfoUtil.getMiuiVersion());
        json.put(EventKeys.KEY_LANGUAGE, DeviceInfoUtil.getLanguage());
        json.put(EventKeys.KEY_COUNTRY, DeviceInfoUtil.getCountry());
        json.put(EventKeys.KEY_BUILD_TYPE, ContextHolder.getBuildType());
        // Uses the event's recorded time, so a later build still reports when the event happened.
        json.put(EventKeys.KEY_TIMESTAMP, event.getTimestamp());
        json.put(EventKeys.KEY_NETWORK_TYPE, DeviceInfoUtil.getNetworkType());
        json.put(EventKeys.KEY_NET_INFO, NetworkUtils.getNetworkType(context).toString());
        json.put(EventKeys.KEY_LOCALE, DeviceInfoUtil.getLocale());
        json.put(EventKeys.KEY_PROTOCOL_VERSION, Base64DecryptUtils.decrypt(new byte[]{}, 222));
        json.put(EventKeys.KEY_APP_ID, event.getAppId());
        json.put(EventKeys.KEY_APP_VERSION, ContextHolder.getAppVersion());
        // Falls back to the default channel when the event's own channel is null or empty; the
        // configuration's channel is not consulted.
        String channel = !TextUtils.isEmpty(event.getChannel()) ? event.getChannel() : HexDecryptUtils.decrypt(new byte[]{}, 76);
        json.put(EventKeys.KEY_CHANNEL, channel);
        json.put(EventKeys.KEY_MODE, (configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP).getType());
        json.put(EventKeys.KEY_SIM_OPERATOR, FormatUtil.format(ConfigPrefs.getSimOperator()));
        if (Logger.debugEnabled) {
            json.put(EventKeys.KEY_IS_DEBUG, true);
        }
        json.put(EventKeys.KEY_SAMPLE_RATE, sampler.getSampleRate());
        json.put(EventKeys.KEY_DEVICE_ID_TYPE, DeviceUtil.getDeviceIdType());
        json.put(EventKeys.KEY_IS_INTERNAL, internal);
        // Only this builder writes the schema version key.
        json.put(EventKeys.KEY_SCHEMA_VERSION, Base64DecryptUtils.decrypt(new byte[]{}, 199));
        return json;
    }
    /**
     * Writes the stored referrer name and id as a pair: if either is null or empty, neither key is
     * written, so the output never holds half a referrer.
     */
    private static void putAppInfo(JSONObject json, Context context) throws JSONException {
        String referrerName = ConfigPrefs.getReferrerName();
        String referrerId = ConfigPrefs.getReferrerId();
        if (!TextUtils.isEmpty(referrerName) && !TextUtils.isEmpty(referrerId)) {
            json.put(EventKeys.KEY_REFERRER_NAME, referrerName);
            json.put(EventKeys.KEY_REFERRER_ID, referrerId);
        }
    }

    /**
     * An explicit non-empty pluginId wins, and null or "" falls back to the configuration. For
     * example, the "" passed by buildEventJson always yields the configuration's id.
     */
    private static void putPluginId(JSONObject json, Configuration configuration, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            json.put(EventKeys.KEY_PLUGIN_ID, pluginId);
        } else {
            json.put(EventKeys.KEY_PLUGIN_ID, configuration.getPluginId());
        }

    }

    /**
     * Leaves every field at its default of null or 0, so isValid returns false until name, session
     * id and payload are set.
     */
    public EventRecord() {

    }

    /**
     * Copies each builder field once at build time, so later builder changes do not reach this
     * record, but the payload is the same JSONObject the builder holds.
     */
    private EventRecord(EventRecordBuilder eventRecordBuilder) {
        this.timestamp = EventRecordBuilder.extractTimestamp(eventRecordBuilder);
        this.eventName = EventRecordBuilder.extractEventName(eventRecordBuilder);
        this.sessionId = EventRecordBuilder.extractSessionId(eventRecordBuilder);
        this.source = EventRecordBuilder.extractSource(eventRecordBuilder);
        this.priority = EventRecordBuilder.extractPriority(eventRecordBuilder);
        this.payload = EventRecordBuilder.extractPayload(eventRecordBuilder);
        this.durationMillis = EventRecordBuilder.extractDurationMillis(eventRecordBuilder);
    }

    // 事件记录构建类。
    public static class EventRecordBuilder {
        /**
         * The builder fields mirror EventRecord's and start at null or 0, so unset values pass
         * through as those defaults.
         */
        private String eventName;
        private String sessionId;
        private String source;
        private long timestamp;
        private JSONObject payload;
        private int priority;
        private long durationMillis;

        // 获取事件的时间戳。
        public static long extractTimestamp(EventRecordBuilder eventRecordBuilder) {
            return eventRecordBuilder.timestamp;
        }
        // 获取事件名称。
        public static String extractEventName(EventRecordBuilder eventRecordBuilder) {
            return eventRecordBuilder.eventName;
        }

        // 获取会话ID。
        public static String extractSessionId(EventRecordBuilder eventRecordBuilder) {
            return eventRecordBuilder.sessionId;
        }

        // 获取事件来源。
        public static String extractSource(EventRecordBuilder eventRecordBuilder) {
            return eventRecordBuilder.source;
        }

        // 获取事件优先级。
        public static int extractPriority(EventRecordBuilder eventRecordBuilder) {
            return eventRecordBuilder.priority;
        }

        // 获取事件的有效负载。
        public static JSONObject extractPayload(EventRecordBuilder eventRecordBuilder) {
            return eventRecordBuilder.payload;
        }

        // 获取事件的持续时间。
        public static long extractDurationMillis(EventRecordBuilder eventRecordBuilder) {
            return eventRecordBuilder.durationMillis;
        }

        // 设置事件时间戳。
        public EventRecordBuilder withTimestamp(long timestamp) {
            // Each with method sets one field and returns this, so calls chain and may be
            // repeated, with the last value winning.
            this.timestamp = timestamp;
            return this;

        }

        // 设置会话ID。
        public EventRecordBuilder withSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }
        // 设置事件来源。
        public EventRecordBuilder withSource(String source) {
            this.source = source;
            return this;
        }
        // 设置事件名称。
        public EventRecordBuilder withEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        // 设置事件持续时间。
        public EventRecordBuilder withDurationMillis(long durationMillis) {
            this.durationMillis = durationMillis;
            return this;
        }

        // 设置事件优先级。
        public EventRecordBuilder withPriority(int priority) {
            this.priority = priority;
            return this;
        }

        // 设置事件有效负载。
        public EventRecordBuilder withPayload(JSONObject payload) {
            this.payload = payload;
            return this;
        }

        // 构建事件记录对象。
        public EventRecord build() {
            // Can be called more than once; each call yields a new record, but all records from
            // one builder share its payload object.
            return new EventRecord(this);
        }
    }


    // 表示事件记录中包含的各种键。
    public static class EventKeys {
        /**
         * All key names are computed once, when EventKeys is first loaded, and both header
         * builders read them for every key they write.
         */
        public static String KEY_EVENT_NAME = HexDecryptUtils.decrypt(new byte[]{}, 239);
        public static String KEY_DEVICE_ID = HexDecryptUtils.decrypt(new byte[]{}, 179);
        public static String KEY_OAID = HexDecryptUtils.decrypt(new byte[]{}, 73);
        public static String KEY_REGION = HexDecryptUtils.decrypt(new byte[]{}, 97);
        public static String KEY_RECOMMEND_ID = HexDecryptUtils.decrypt(new byte[]{}, 247);
        public static String KEY_SDK_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 203);
        public static String KEY_SESSION_ID = HexDecryptUtils.decrypt(new byte[]{}, 185);
        public static String KEY_DEVICE_MODEL = HexDecryptUtils.decrypt(new byte[]{}, 107);
        public static String KEY_OS_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 138);
        public static String KEY_SDK_TYPE = HexDecryptUtils.decrypt(new byte[]{}, 95);
        public static String KEY_MIUI_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 103);
        public static String KEY_LANGUAGE = Base64DecryptUtils.decrypt(new byte[]{}, 179);
        public static String KEY_COUNTRY = Base64DecryptUtils.decrypt(new byte[]{}, 164);
        public static String KEY_APP_ID = HexDecryptUtils.decrypt(new byte[]{}, 138);
        public static String KEY_BUILD_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 186);
        public static String KEY_APP_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 108);
        public static String KEY_CHANNEL = HexDecryptUtils.decrypt(new byte[]{}, 187);
        public static String KEY_TIMESTAMP = HexDecryptUtils.decrypt(new byte[]{}, 70);
        public static String KEY_NETWORK_TYPE = HexDecryptUtils.decrypt(new byte[]{}, 118);
        public static String KEY_NET_INFO = Base64DecryptUtils.decrypt(new byte[]{}, 39);
        public static String KEY_LOCALE = Base64DecryptUtils.decrypt(new byte[]{}, 243);
        public static String KEY_PLUGIN_ID = HexDecryptUtils.decrypt(new byte[]{}, 141);
        public static String KEY_PROTOCOL_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 128);
        public static String KEY_REFERRER_NAME = HexDecryptUtils.decrypt(new byte[]{}, 135);
        public static String KEY_REFERRER_ID = Base64DecryptUtils.decrypt(new byte[]{}, 190);
        public static String KEY_IS_FOREGROUND = Base64DecryptUtils.decrypt(new byte[]{}, 37);
        public static String KEY_MODE = Base64DecryptUtils.decrypt(new byte[]{}, 105);
        public static String KEY_SIM_OPERATOR = Base64DecryptUtils.decrypt(new byte[]{}, 93);
        public static String KEY_IS_DEBUG = HexDecryptUtils.decrypt(new byte[]{}, 85);
        public static String KEY_SAMPLE_RATE = Base64DecryptUtils.decrypt(new byte[]{}, 52);
        public static String KEY_DEVICE_ID_TYPE = HexDecryptUtils.decrypt(new byte[]{}, 11);
        public static String KEY_IS_AD_EVENT = HexDecryptUtils.decrypt(new byte[]{}, 223);
        public static String KEY_IS_INTERNAL = HexDecryptUtils.decrypt(new byte[]{}, 122);
        public static String KEY_CLIENT_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 173);
        public static String KEY_SCHEMA_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 149);
    }
}
