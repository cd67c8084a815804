/*
 * Times how long qualifying activities stay in the foreground and routes analytics events through
 * filtering, enrichment and dispatch. onActivityResume and markActive open a timing window by
 * setting startTime from TimeSync, and onActivityPause turns the elapsed time into a duration
 * report, clears the window and uploads pending events. trackEvent asks filterEvent whether to
 * drop an event, then adds common fields and shared extras, hands the event to AnalyticsManager,
 * and either sends it at once or stores it through EventUploader. init should run before tracking,
 * because it sets up the upload database, the remote config, the timer and the saved params.
 */
package analytics.session;

import android.app.Activity;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IBase;

import app.analytics.stats.core.DeviceState;
import analytics.report.ReportManager;
import app.analytics.upload.EventUploader;
import app.asset.loader.LogUtils;
import app.asset.loader.MmkvStore;
import app.asset.loader.TimeSync;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class SessionTracker {

    public Context context;
    public static SessionTracker instance;
  
    /**
     * A value of 0 means no window is open; the resume handler and markActive set it only while it
     * is 0, and the pause handler resets it to 0.
     */
    public long startTime = 0;
    public long lastTime = 0;

    /**
     * Creates the shared tracker on the first call and returns that same object on later calls.
     */
    public static SessionTracker getInstance() {
        if (instance == null) {
            instance = new SessionTracker();
        }
        return instance;
    }

    /**
     * Updates lastTime on every call, but starts a window only when none is open, so repeated
     * calls keep the first start time.
     */
    public void markActive() {
        lastTime = TimeSync.getInstance().getCurrentDate().getTime();
        if (startTime==0){
            startTime = TimeSync.getInstance().getCurrentDate().getTime();
        }
    }

    public void reportCustom(Map<String, Object> extra){
        ReportManager.getInstance().setExtras(extra);
    }

    /**
     * Compares the current time with a stored timestamp that defaults to 0. A gap of at least
     * 86,400,000 ms (24 hours) returns the first tag and a shorter gap returns the second. When
     * nothing is stored the gap is the whole current time, so the first tag is returned.
     */
    public String getDailyTag(){

        long lastms = MmkvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 132),0);
        long currentms = TimeSync.getInstance().getCurrentDate().getTime();
        long diff = currentms - lastms;
        if (diff>=24*60*60*1000L){
            return Base64DecryptUtils.decrypt(new byte[]{}, 142);
        }else{
            return Base64DecryptUtils.decrypt(new byte[]{}, 75);
        }

    }

 /**
  * Only activities implementing IBase end a timing window; the log line runs for every activity.
  */
 public  void onActivityPause(Activity activity) {
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 245) + activity.getLocalClassName());
  

        if (activity instanceof IBase) {
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 43) + startTime);

            int duration = 0;
    // Reads and clears startTime under the tracker's lock, the same lock that trackEvent holds.
    synchronized (this) {
            long onTime = startTime;
            if (onTime > 0) {
                // For example, a start of 10,000 and a current time of 12,500 give 2,500 ms. The
                // cast to int wraps for spans above Integer.MAX_VALUE ms, and a zero or negative
                // result is not reported.
                duration = (int)(TimeSync.getInstance().getCurrentDate().getTime() - onTime);
                startTime = 0;
                if (duration > 0) {
                      AnalyticsManager.getInstance().report(duration);
                }
            }
            }

            // Runs on every IBase pause, even when no duration was reported.
            EventUploader.getInstance().uploadPending();
        }
    }

    
    /**
     * A true result means the event goes no further. Report mode 0 drops every event. Otherwise a
     * stored tag that matches a fixed value drops any event not in the block list, and an event
     * with a list id is recorded by ConfigManager and dropped. All other events return false.
     */
    public boolean filterEvent(String event, Map<String, Object> data) {
        int reportMode = ReportManager.getInstance().getReportMode();
        if (reportMode==0){
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 16));
                return true; //Intercept does not give further reporting
        }else{

        String todayTag = MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 224),"");

        if (HexDecryptUtils.decrypt(new byte[]{}, 0).equals(todayTag)) {
            if (!ConfigManager.getInstance().isInBlockList(event)){
                LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 176), event + Base64DecryptUtils.decrypt(new byte[]{}, 38) + todayTag + Base64DecryptUtils.decrypt(new byte[]{}, 123));
                return true;
            }
        }

        // An id of -1 means the event is not listed; any other id sends the event to recordEvent
        // instead of normal reporting.
        int eventId = ConfigManager.getInstance().getListType(event);
        if (eventId != -1) {
            LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 167) + event + HexDecryptUtils.decrypt(new byte[]{}, 218) + data);
            ConfigManager.getInstance().recordEvent(eventId,event,data);
            return true;
        }
       
        }
        return false;
    }

    public void setTag(String tag){
        ReportManager.getInstance().updateParams(tag);
    }

    /**
     * Being synchronized, events are handled one at a time, so the counters added in
     * fillCommonParams rise in call order. Any Throwable is printed and the event is lost.
     */
    public synchronized  void  trackEvent(String event, Map<String, Object> data) {
        try {
            if (filterEvent(event, data)){
                return;
            }
            // The caller's map is changed in place; a null map is replaced so that enrichment has
            // somewhere to write.
            if (data == null) data = new HashMap<>();
            // Two fixed event names also get timing params, built with a second argument of 0.
            if (HexDecryptUtils.decrypt(new byte[]{}, 38).equals(event) || HexDecryptUtils.decrypt(new byte[]{}, 116).equals(event)) {
                data.putAll(ReportManager.getInstance().buildTimingParams(event, 0));
            }
            fillCommonParams(event, data);
            AnalyticsManager.getInstance().onMessage(event, data);
            boolean send = sendIfAllowed(event, data);
            if (!send) {
                EventUploader.getInstance().insertEvent(event, new JSONObject(data).toString());
            }
            // The pending count is checked after every tracked event, including events that were
            // sent directly.
            if (EventUploader.getInstance().countPendingEvents() >= 30) {
                EventUploader.getInstance().uploadPending();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The event argument goes into the params and is not the tracked name; every detail event is
     * tracked under one fixed name.
     */
    public void trackEventDetail(int pid, String event, String name){
        HashMap<String, Object> hashMap = AnalyticsManager.getInstance().buildParams(pid, event, name);
        trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 4), hashMap);
    }

    /**
     * The context is stored before the try block. A failure at any step skips the remaining steps
     * and is only logged, so later tracking may run without a database or loaded params.
     */
    public void init(Context context) {
        LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 131));
        this.context = context;

        try {
            ReportManager.getInstance().putCounter(Base64DecryptUtils.decrypt(new byte[]{}, 8),0);
            ConfigManager.getInstance().fetchConfig();


            TimeSync.getInstance().syncTime();
            EventUploader.getInstance().initDatabase(context);
            ReportManager.getInstance().fetchRemoteConfig();
            DeviceState.getInstance().persist();
            AnalyticsManager.getInstance().loadFromPrefs();
            ReportTimer.getInstance().startTimer();
            ReportManager.getInstance().loadParams();
            ReportManager.getInstance().loadExtras();


        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 160) + e);
        }
    }

    //record the first launch time if none is stored yet
    public void recordFirstLaunch(){
        // A stored value of 0 counts as nothing stored.
        long result = MmkvStore.getLong(HexDecryptUtils.decrypt(new byte[]{}, 182),0);
        if (result==0){
            //save to mmkv
            MmkvStore.putLong(HexDecryptUtils.decrypt(new byte[]{}, 156), TimeSync.getInstance().getCurrentDate().getTime());
        }
    }

    /**
     * Returns true only when the event is in the trust list and has been handed to sendEvent;
     * otherwise the caller queues the event.
     */
    public final boolean sendIfAllowed(String event, Map<String, Object> data) {
        // Events in the trust list are sent directly
        if (ConfigManager.getInstance().isInTrustList(event)) {
            EventUploader.getInstance().sendEvent(event, data);
            return true;
        }
        return false;
    }

    /**
     * Adds the event name, current time, a random UUID, two counters, a time-sync flag, a stored
     * string and elapsed realtime. Extras are added last, so their keys overwrite fields with the
     * same name.
     */
    public void fillCommonParams(String event, Map<String, Object> data) {
        data.put(Base64DecryptUtils.decrypt(new byte[]{}, 144), event);
        data.put(Base64DecryptUtils.decrypt(new byte[]{}, 102), TimeSync.getInstance().getCurrentDate().getTime());
        data.put(HexDecryptUtils.decrypt(new byte[]{}, 210), UUID.randomUUID().toString());

        // Each call raises the counter by 1 and stores the value it returns.
        int durationIndex = ReportManager.getInstance().incrementCounter(HexDecryptUtils.decrypt(new byte[]{}, 31),1);
        data.put(Base64DecryptUtils.decrypt(new byte[]{}, 79), durationIndex);

        int indexCount = ReportManager.getInstance().incrementCounter(Base64DecryptUtils.decrypt(new byte[]{}, 31),1);
        data.put(Base64DecryptUtils.decrypt(new byte[]{}, 236), indexCount);

        // Stores 1 when TimeSync reports synced time and 0 otherwise.
        data.put(HexDecryptUtils.decrypt(new byte[]{}, 49), (TimeSync.getInstance().synced?1:0));
        data.put(Base64DecryptUtils.decrypt(new byte[]{}, 111), MmkvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 222), ""));
        data.put(HexDecryptUtils.decrypt(new byte[]{}, 157), TimeSync.getInstance().getElapsedRealtime());
        HashMap<String, Object> extras = ReportManager.getInstance().extras;

        // Null or empty extras are skipped, leaving only the common fields.
        if (extras!=null && extras.size()>0){
            LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 55), HexDecryptUtils.decrypt(new byte[]{}, 30)+extras);
            data.putAll(extras);
        }

    }


    public void saveKey(String key) {
        MmkvStore.putString(Base64DecryptUtils.decrypt(new byte[]{}, 187),  key);
    }

    /**
     * Keeps an earlier start, such as one set by markActive, because it writes only when no window
     * is open.
     */
    public void onActivityResume(Activity activity) {
        LogUtils.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 19) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            if (startTime == 0)
                startTime = TimeSync.getInstance().getCurrentDate().getTime();
        }
    }

    public void setExtraParams(String key, HashMap<String, String> map){
        ReportManager.getInstance().reportEvent(key, map);
    }

    /**
     * Only stops the report timer and does not upload anything.
     */
    public void flush(){
        ReportTimer.getInstance().stopTimer();
    }

    /**
     * Only marks the last report in ReportManager and sends no events.
     */
    public void flushPending(){
        ReportManager.getInstance().markLastReport();

    }
}
