/*
 * Fetches string values through MonitorClient on a dedicated HandlerThread while the caller blocks
 * for up to two seconds, and caches the type-0 result as the click handler. A caller posts a
 * numbered request and waits on the shared lock. The handler stores the fetched value in countDown
 * and notifies only if that request number is still current. Content observers on URIs re-run the
 * same request when their data changes, which refreshes the cache. All state is static, and
 * getInstance must run first so that the handler thread, the client and the ad-layout flag exist.
 */
package ad.monitor.support;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.Method;

public class MonitorManager {

    /**
     * Hand-off slot between the handler thread and the waiting caller; in the code shown it is
     * written and cleared only while lock is held.
     */
    public static String countDown;
    public static Object lock = new Object();
    // the request that a caller waits for; a reply to an earlier one came too late
    public static int requestId;


    public static Handler templateType;
    public static HandlerThread handlerThread;

    /**
     * One observer per request type; a new registration replaces the stored reference.
     */
    public static UriObserver globalObserver;
    public static UriObserver itemObserver;
    public static UriObserver pageObserver;


    /**
     * Both singletons are volatile because getInstance reads them before taking the class lock.
     */
    public static volatile MonitorClient monitorClient;
    public static volatile MonitorManager countDownHelper;
    public static String clickHandler;
    public static boolean adLayout;
    public static Context appContext;

    // String constants are decrypted here; their results are not kept.
    static {
        Base64DecryptUtils.decrypt(new byte[0], 155);
        Base64DecryptUtils.decrypt(new byte[0], 166);
        Base64DecryptUtils.decrypt(new byte[0], 42);
        HexDecryptUtils.decrypt(new byte[0], 122);
        Base64DecryptUtils.decrypt(new byte[0], 63);
        HexDecryptUtils.decrypt(new byte[0], 160);
        Base64DecryptUtils.decrypt(new byte[0], 62);
        HexDecryptUtils.decrypt(new byte[0], 135);
    }

    /**
     * templateType is set only by initHandlerThread, which getInstance runs. requestAndWait calls
     * this while holding lock, so the id increment and the start of the wait cannot interleave
     * with the handler's id check. Types 1 and 2 put contid in the bundle; other types send only
     * the type.
     */
    public final void sendRequest(int type, String contid){
        Message msg = templateType.obtainMessage();
        msg.what = 11;
        // Each request gets a new id, and a reply whose arg1 no longer equals requestId is
        // ignored.
        msg.arg1 = ++requestId;
        Bundle bundle = new Bundle();
        bundle.putInt(Base64DecryptUtils.decrypt(new byte[0], 74), type);
        if(type == 1 || type == 2){
            bundle.putString(HexDecryptUtils.decrypt(new byte[0], 100), contid);
        }
        msg.setData(bundle);
        templateType.sendMessage(msg);
    }

    public void requestAndWait(int type, String contid){
        synchronized (lock){
            sendRequest(type, contid);
            long startTime = SystemClock.uptimeMillis();
            try {
                // wait releases lock so the handler can enter its synchronized block and notify.
                // Elapsed time, not a flag, decides whether a reply arrived.
                lock.wait(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            long endTime = SystemClock.uptimeMillis();
            // Example: a reply at 300 ms gives 300 < 2000 and the result is taken; a full 2000 ms
            // timeout falls to the else branch and only logs.
            if(endTime - startTime < 2000L){
                switch (type){
                    case 2:
                        if(countDown != null){
                            countDown = null;
                        }else{
                            Log.e(Base64DecryptUtils.decrypt(new byte[0], 215), Base64DecryptUtils.decrypt(new byte[0], 50));
                        }
                        countDown = null;
                        break;
                    case 1:
                        if(countDown != null){
                            countDown = null;
                        }else {
                            Log.e(Base64DecryptUtils.decrypt(new byte[0], 162), Base64DecryptUtils.decrypt(new byte[0], 196));
                        }
                        break;
                    case 0:
                        // Only type 0 keeps its result, as clickHandler. Types 1, 2 and 4 discard
                        // the value, and any other type leaves countDown as it is.
                        clickHandler = countDown;
                        countDown = null;
                        break;
                    case 4:
                        countDown = null;
                        break;
                }
            }else{
                Log.d(HexDecryptUtils.decrypt(new byte[0], 161), HexDecryptUtils.decrypt(new byte[0], 180));
            }

        }
    }

    public boolean isAdLayout(){
        return adLayout;
    }
    /**
     * Returns null when ad layout is off. With no cached value it blocks up to two seconds for a
     * type-0 fetch, then registers the global observer so later changes refresh the cache. The
     * result is still null if the fetch timed out or returned null.
     */
    public String getClickHandler(){
        if(!isAdLayout()){
            return null;
        }
        String cache = clickHandler;
        if(cache != null){
            return cache;
        }else{
            requestAndWait(0, null);
        }
        // This check makes later calls skip registration once the type-0 observer exists.
        if(globalObserver == null){
           registerObserver(appContext, 0, null);
        }
        return clickHandler;
    }


    /**
     * Type 0 watches one URI and its descendants. Types 1 and 2 append contId to a base URI and
     * watch only that exact URI, and other types register nothing. Each observer gets
     * countDownHelper as its sender, so that field must already be set.
     */
    public static void registerObserver(Context context, int type, String contId){
        switch(type){
            case 0:
                globalObserver = new UriObserver(countDownHelper, 0, null);
                context.getContentResolver().registerContentObserver(
                        Uri.parse(HexDecryptUtils.decrypt(new byte[0], 216)), true, globalObserver);
                break;
            case 1:
                itemObserver = new UriObserver(countDownHelper, 1, contId);
                context.getContentResolver().registerContentObserver(
                        Uri.parse(HexDecryptUtils.decrypt(new byte[0], 223) + contId), false, itemObserver);
                break;
            case 2:
                pageObserver = new UriObserver(countDownHelper, 2, contId);
                context.getContentResolver().registerContentObserver(
                        Uri.parse(HexDecryptUtils.decrypt(new byte[0], 123) + contId), false, pageObserver);
                break;
        }
    }


    /**
     * Each call starts a new thread and replaces templateType.
     */
    public static void initHandlerThread() {
        handlerThread = new HandlerThread(
                Base64DecryptUtils.decrypt(new byte[0], 113) );
        handlerThread.start();
        // Fetches the requested value on the worker thread and wakes the waiting caller.
        templateType = new Handler(handlerThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // The fetch runs before the lock is taken, so requestAndWait holds lock only while
                // waiting. Only the id check and the hand-off happen under it.
                if(msg.what == 11){
                    int type = msg.getData().getInt(HexDecryptUtils.decrypt(new byte[0], 233));
                    String contid = msg.getData().getString(HexDecryptUtils.decrypt(new byte[0], 178));
                    String countdown = getClient().fetch(
                            type, contid);
                    synchronized(getLock()) {
                        // Example: if request 5 times out and request 6 is sent, the late reply
                        // for 5 sees requestId 6 and is dropped.
                        if (msg.arg1 == requestId) {
                            setCountDown(countdown);
                            getLock().notify();
                        }
                    }
                }else{
                    Log.e(Base64DecryptUtils.decrypt(new byte[0], 193),HexDecryptUtils.decrypt(new byte[0], 142));
                }
            }
        };
    }

    /**
     * The instance and the client are created in separate checks. The handler thread, client and
     * ad-layout flag are set up whenever monitorClient is found null, and appContext always holds
     * the application context.
     */
    public static MonitorManager getInstance(Context context) {
        if(countDownHelper == null){
            synchronized(MonitorManager.class) {
                appContext = context.getApplicationContext();
                countDownHelper = new MonitorManager();

            }
        }
        if(monitorClient == null){
            synchronized(MonitorManager.class) {

                appContext = context.getApplicationContext();
                initHandlerThread();
                monitorClient = new MonitorClient(appContext);
                initAdLayout();
            }
        }
        return countDownHelper;
    }

    public static MonitorClient getClient() {
        return monitorClient;
    }

    public static String setCountDown(String countdown) {
        countDown = countdown;
        return countdown;
    }

    public static Object getLock() {
        return lock;
    }

    public static void initAdLayout(){
        String flag = readSystemProperty(Base64DecryptUtils.decrypt(new byte[0], 211), HexDecryptUtils.decrypt(new byte[0], 237));
        // adLayout is true only when the value read equals the key-152 string exactly; a failed
        // read yields the default instead.
        adLayout = Base64DecryptUtils.decrypt(new byte[0], 152).equals(flag);
    }

    // Reads a value through reflection; returns defaultValue if the call fails.
    public static String readSystemProperty(String propertyName, String defaultValue){
        // Returning from finally means any exception ends with defaultValue being returned.
        String value = defaultValue;
        try {
            Class<?> clsType = Class.forName(Base64DecryptUtils.decrypt(new byte[0], 221));
            Method method = clsType.getMethod(HexDecryptUtils.decrypt(new byte[0], 19), String.class, String.class);
            value = (String)method.invoke(clsType, propertyName, HexDecryptUtils.decrypt(new byte[0], 18));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return value;
        }
    }
}
