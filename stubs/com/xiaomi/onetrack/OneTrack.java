// Stand-in for the OneTrack SDK's entry point (outside code the first commit doesn't ship). createInstance starts
// the pipeline this project ships (event store, monitor-URL queue and its scheduler, config fetch, receivers);
// track builds the event the shipped code defines (event3.EventRecord's common header plus the params, as an
// event2.TrackEvent) and hands it to retry.EventDatabase, which stores and uploads it.
package com.xiaomi.onetrack;

import android.content.Context;

import com.xiaomi.onetrack.cleanup.EventStore;
import com.xiaomi.onetrack.config.RemoteConfigManager;
import com.xiaomi.onetrack.event2.TrackEvent;
import com.xiaomi.onetrack.event3.ContextHolder;
import com.xiaomi.onetrack.event3.EventRecord;
import com.xiaomi.onetrack.event3.ReceiverRegistrar;
import com.xiaomi.onetrack.retry.EventDatabase;
import com.xiaomi.onetrack.schedule.SchedulerManager;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.Sampler;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.Map;

import org.json.JSONObject;

public class OneTrack {

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    public enum Mode {
        APP("app"), SDK("sdk");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public enum NetType {
        NOT_CONNECTED, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET, UNKNOWN
    }

    private final Configuration configuration;
    private volatile boolean privacyPolicyAccepted;

    private OneTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    public static OneTrack createInstance(Context context, Configuration configuration) {
        ContextHolder.init(context, configuration.getAppId(), configuration.getChannel());
        EventDatabase.init(context);
        EventStore.init(context);
        ReceiverRegistrar.initialize(context);
        RemoteConfigManager.start();
        SchedulerManager.getInstance().scheduleUpload();
        return new OneTrack(configuration);
    }

    // the pipeline checks the network itself before each upload (UploadConfig, NetworkUtils)
    public static void setAccessNetworkEnable(Context context, boolean enable) {
    }

    public static void setDebugMode(boolean debug) {
        Logger.debugEnabled = debug;
    }

    public static void setDisable(boolean disable) {
        DeviceInfoUtil.setDisabled(disable);
    }

    // test events are not told apart by the stand-in
    public static void setTestMode(boolean testMode) {
    }

    public void setCustomPrivacyPolicyAccepted(boolean accepted) {
        privacyPolicyAccepted = accepted;
    }

    // Events are built off the caller's thread: the header reads ids (OAID) that may not be read on the main thread.
    public void track(final String eventName, final Map<String, Object> params) {
        if (!privacyPolicyAccepted || DeviceInfoUtil.isDisabled(eventName)) {
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject payload = EventRecord.buildEventJson(eventName, configuration, null, new Sampler(), false, false);
                    if (params != null) {
                        for (Map.Entry<String, Object> entry : params.entrySet()) {
                            payload.put(entry.getKey(), JSONObject.wrap(entry.getValue()));
                        }
                    }
                    String sessionId = SessionManager.getInstance().getSessionId();
                    String pkg = ContextHolder.getContext().getPackageName();
                    EventDatabase.getInstance().save(new TrackEvent(eventName, sessionId, pkg, payload.toString()));
                } catch (Exception e) {
                    Logger.error("OneTrack", "track " + eventName + " failed", e);
                }
            }
        });
    }
}
