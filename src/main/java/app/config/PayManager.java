/*
 * Wraps a payment bridge and a payment SDK manager behind one singleton, so game code can start
 * purchases, forward Android lifecycle events, and query channel, certification and store
 * features. The detailed order path fills orderTempInfo from the order fields, sends an analytics
 * event, registers a trade id listener, and then starts the pay through PaySdkBridge. When that
 * listener later receives a trade id, it stamps the id into orderTempInfo and saves a copy in
 * payInfoCache and in preferences through putPayMap. getPayGiftParam reads those saved records
 * back by key and can delete them. Unshipped and consumed order queries run SessionReporter on a
 * worker thread, and either report through UnshippedCallback or block the caller on a latch, while
 * checkOrderId asks a remote service about an order and showPayFailDialog offers or starts a retry
 * on pay types 11 and 10.
 */
package app.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.dl.ads.AdController;
import com.pay.bridge.PaySdkBridge;
import com.reyun.tracking.utils.az;
import com.evtelin.dispatch.AnalyticsDispatcher;

import ads.sdk.core.AdSdkManager;
import app.task.http.HttpRequest2;
import app.task.singleton.Singleton;
import app.registry.ComponentRegistry;
import app.registry.component.ApproveDialog;
import app.asset.loader.HexStringUtils;
import app.asset.loader.LogUtils;
import app.asset.loader.PrefUtils;
import app.asset.loader.ThreadUtils;
import app.sdk.core.session.AppInfo;
import app.sdk.core.session.SessionInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared instance obtained through getInstance. Its mutable state (the two maps and the unshipped
 * callback) is read and written both by public methods and by anonymous listeners and threads that
 * the class registers, so the order of calls matters: a later order or a clear replaces what an
 * earlier, still pending listener will see.
 */
public class PayManager extends Singleton {

    /**
     * Records keyed by the trade id passed to putPayMap, each a flat string map copied from
     * orderTempInfo. The map is loaded lazily from preferences when it is null or empty, and each
     * change rewrites the whole map back to preferences.
     */
    private HashMap<String, HashMap<String, String>> payInfoCache = new HashMap<>();

    /**
     * Parameters of the most recent detailed order. The detailed orderPay variants replace this
     * map, the trade id listeners add to it, and getPayGiftParam and clearOrderTempInfo empty it.
     */
    private HashMap<String, String> orderTempInfo = new HashMap<>();

    /**
     * Turns numeric order fields into strings, because every value in orderTempInfo and in the
     * preference records is a String. At the call sites the arguments arrive as item index,
     * amount, pay type, order, item id, quantity, item name and the last name field, in that
     * order.
     */
    private HashMap<String, String> buildPayParams(int amount, int i, int i2, String str, String str2, int value, String str3, String str4) {
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 202));

        HashMap<String, String> hashMap = new HashMap<>();
        String decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 69);
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(amount);
        hashMap.put(decrypt, sb.toString());
        String decrypt2 = HexDecryptUtils.decrypt(new byte[]{}, 35);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("");
        sb2.append(i);
        hashMap.put(decrypt2, sb2.toString());
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 67), str3);
        String decrypt3 = HexDecryptUtils.decrypt(new byte[]{}, 174);
        StringBuilder sb3 = new StringBuilder();
        sb3.append("");
        sb3.append(i2);
        hashMap.put(decrypt3, sb3.toString());
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 164), str);
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 69), str2);
        // A non-zero quantity stores amount divided by quantity, with Java integer division: 600
        // over 3 gives "200", and 10 over 3 gives "3". A zero quantity stores the raw amount under
        // a different key, which avoids an ArithmeticException.
        if (value != 0) {
            StringBuilder sb5 = new StringBuilder();
            sb5.append("");
            sb5.append(i / value);
            hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 196), sb5.toString());
        } else {
            StringBuilder sb6 = new StringBuilder();
            sb6.append("");
            sb6.append(i);
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 152), sb6.toString());
        }
        String decrypt4 = HexDecryptUtils.decrypt(new byte[]{}, 160);
        StringBuilder sb7 = new StringBuilder();
        sb7.append("");
        sb7.append(value);
        hashMap.put(decrypt4, sb7.toString());
        // Appending through a StringBuilder turns a null str4 into the text "null" instead of
        // leaving the entry null.
        String decrypt5 = HexDecryptUtils.decrypt(new byte[]{}, 32);
        StringBuilder sb8 = new StringBuilder();
        sb8.append("");
        sb8.append(str4);
        hashMap.put(decrypt5, sb8.toString());
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 27));
        return hashMap;
    }
    /**
     * Static accessor so that the anonymous Runnable in getUnshippedOrderListInThread reads the
     * callback field at the moment it reports, not at the moment the thread was started.
     */
    public static UnshippedCallback getUnshippedCallback(PayManager s) {
        return s.unshippedCallback;
    }


    /**
     * Static accessor used by the trade id listeners. They fetch the current orderTempInfo when
     * the callback fires, so they write into whatever map is current at that time.
     */
    public static HashMap peekOrderTempInfo(PayManager s) {
        return s.orderTempInfo;
    }

    /**
     * Receives the unshipped order report: status is 1 when orders were found, 0 when none were
     * found, and -1 when the JSON could not be built. str is the JSON text of the report.
     */
    public interface UnshippedCallback {
        void onUnshippedResult(int status, String str);
    }

    /**
     * Returns the instance held by the Singleton base class for PayManager, cast to this type.
     */
    public static PayManager getInstance() {
        return (PayManager) Singleton.getInstance(PayManager.class);
    }


    /**
     * Marks an order with rotation 0 when i is 0 and with 1 for any other value, then hands it to
     * PaySdkManager.scheduleOrder. checkOrderId calls this with 0 for a confirmed response and
     * with 1 otherwise.
     */
    public void recordOrderStatus(String str, int i) {
        String str4;
        String str5;
        if (i == 0) {
            // An order already known to SessionReporter is reused: only its rotation changes, and
            // the method returns before the debug log at the end.
            ConfigSettings t2 = SessionReporter.getInstance().legacyLookup(str);
            if (t2 != null) {
                t2.setRotation(0);
                PaySdkManager.getInstance2().scheduleOrder(t2);
                return;
            }
            // No stored order exists, so a fresh ConfigSettings is built with a fixed badge and
            // the order id as headline. This path, and only this path, reaches the debug log.
            ConfigSettings t3 = new ConfigSettings();
            t3.setBadge(Base64DecryptUtils.decrypt(new byte[]{}, 173));
            t3.setHeadline(str);
            t3.setRotation(0);
            PaySdkManager.getInstance2().scheduleOrder(t3);
            str5 = Base64DecryptUtils.decrypt(new byte[]{}, 130);
            str4 = HexDecryptUtils.decrypt(new byte[]{}, 183);
        } else {
            ConfigSettings t4 = SessionReporter.getInstance().legacyLookup(str);
            if (t4 != null) {
                t4.setRotation(1);
                PaySdkManager.getInstance2().scheduleOrder(t4);
                return;
            }
            ConfigSettings t5 = new ConfigSettings();
            t5.setBadge(Base64DecryptUtils.decrypt(new byte[]{}, 91));
            t5.setHeadline(str);
            t5.setRotation(1);
            PaySdkManager.getInstance2().scheduleOrder(t5);
            str5 = Base64DecryptUtils.decrypt(new byte[]{}, 79);
            str4 = HexDecryptUtils.decrypt(new byte[]{}, 229);
        }
        // The log tag and message depend on the branch taken, and they are set only when a new
        // order record was created.
        LogUtils.logDebug(str5, str4);
    }


    /**
     * Shows the registry's approval dialog. Nothing happens when ComponentRegistry.approveDialog
     * has not been set.
     */
    public void showApproveCommonDialog() {
        ApproveDialog requestApprovementsDialog = ComponentRegistry.approveDialog;
        if (requestApprovementsDialog != null) {
            requestApprovementsDialog.show();
        }
    }

    /**
     * This method and the lifecycle methods below forward their arguments unchanged to
     * PaySdkManager. Each must be called from the matching Application or Activity callback for
     * the SDK to follow the app's state.
     */
    public void init(Context context) {
        PaySdkManager.getInstance2().init(context);
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        PaySdkManager.getInstance2().applicationAttachBaseContext(application, context);
    }

    public void applicationOnCreate(Application application) {
        PaySdkManager.getInstance2().applicationOnCreate(application);
    }

    public void activityOnStart(Activity activity) {
        PaySdkManager.getInstance2().activityOnStart(activity);
    }

    public void activityOnCreate(Activity activity) {
        PaySdkManager.getInstance2().activityOnCreate(activity);
    }

    public void activityOnResume(Activity activity) {
        PaySdkManager.getInstance2().activityOnResume(activity);
    }

    public void activityOnPause(Activity activity) {
        PaySdkManager.getInstance2().activityOnPause(activity);
    }

    public void activityOnDestroy(Activity activity) {
        PaySdkManager.getInstance2().activityOnDestroy(activity);
    }

    public void activityOnNewIntent(Intent intent) {
        PaySdkManager.getInstance2().activityOnNewIntent(intent);
    }

    public void activityOnActivityResult(Activity activity, int i, int i2, Intent intent) {
        PaySdkManager.getInstance2().activityOnActivityResult(activity, i, i2, intent);
    }


    public int getDefaultPayType() {
        return PaySdkBridge.getDefaultPayType2();
    }


    public int getMarketType() {
        return PaySdkBridge.getMarketType2();
    }


    /**
     * Returns PaySdkBridge.getVersionCode(), as a plain pass-through.
     */
    public int getPayOperator() {
        return PaySdkBridge.getVersionCode();
    }

    /**
     * Looks up the channel registered for pay type i. It returns that channel's XmlConfigLoader,
     * or null when no channel exists for the type.
     */
    public XmlConfigLoader getFeeInfo(int i) {
        AdController channel = PaySdkManager.getInstance2().findChannel(i);
        if (channel != null) {
            return channel.getLoader();
        }
        return null;
    }

    /**
     * Fee data for the bridge's default pay type. The result can be null, and the orderPay
     * variants that use it then skip the item lookup or the whole order.
     */
    public XmlConfigLoader getDefaultFeeInfo() {
        return getFeeInfo(getDefaultPayType());
    }


    /**
     * This method and the certification, more-game, exit, appraise and market methods below
     * delegate directly to PaySdkManager, so their results and callbacks come from there.
     */
    public boolean isCertificationed() {
        return PaySdkManager.getInstance2().isCertificationed();
    }

    public void setCCertificationListener(PaySdkManager.CertificationListener certificationListener) {
        PaySdkManager.getInstance2().setCCertificationListener(certificationListener);
    }

    public void openCertification(PaySdkManager.CertificationListener certificationListener) {
        PaySdkManager.getInstance2().openCertification(certificationListener);
    }

    public boolean isMoreGame() {
        return PaySdkManager.getInstance2().isMoreGame();
    }

    public void openMoreGame() {
        PaySdkManager.getInstance2().openMoreGame();
    }

    public boolean isExitGame() {
        return PaySdkManager.getInstance2().isExitGame();
    }

    public void openExitGame() {
        PaySdkManager.getInstance2().openExitGame();
    }

    public boolean openAppraise() {
        return PaySdkManager.getInstance2().openAppraise();
    }


    public boolean openMarket(String str) {
        return PaySdkManager.getInstance2().openMarket(str);
    }

    /**
     * The game exit runnable is stored through PaySdkManager.setFallbackCallback.
     */
    public void setGameExitCallback(Runnable runnable) {
        PaySdkManager.getInstance2().setFallbackCallback(runnable);
    }

    public void setOpenExitGameCallback(Runnable runnable) {
        PaySdkManager.getInstance2().setOpenExitGameCallback(runnable);
    }

    /**
     * Posts the registration to the main thread through ThreadUtils, so callers may invoke this
     * from any thread. The runnable is registered some time after this method returns.
     */
    public void setvivoPrivilegeGame(final Runnable runnable) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                PaySdkManager.getInstance2().setvivoPrivilegeGame(runnable);
            }
        });
    }



    /**
     * Result callbacks are registered on PaySdkBridge, not on PaySdkManager. A handler set here is
     * separate from the trade id listener set by setTradeIdListener.
     */
    public void setPayResultCallback(PaySdkManager.PayHandler payHandler) {
        PaySdkBridge.setCallback(payHandler);
    }

    /**
     * Shortest form, with an empty extra string. It goes through orderPay(int, String), which
     * needs the item to exist in the default fee info.
     */
    public void orderPay(int id) {
        orderPay(id, "");
    }

    /**
     * Uses the bridge's default pay type and an empty order id.
     */
    public void orderPay(int id, int order) {
        orderPay(id, order, getDefaultPayType(), "");
    }

    public void orderPay(int id, int order, String str) {
        orderPay(id, order, getDefaultPayType(), str);
    }

    /**
     * Passes an empty trailing string to startPay. The next overload lets the caller supply that
     * value.
     */
    public void orderPay(int id, int order, int payType, String orderId) {
        PaySdkBridge.startPay(id, order, payType, orderId, "");
    }

    public void orderPay(int id, int order, int payType, String orderId, String str2) {
        PaySdkBridge.startPay(id, order, payType, orderId, str2);
    }

    /**
     * Takes the order value from the fee item with this id in the default fee info. When there is
     * no fee info, or no such item, the method returns quietly and no pay is started.
     */
    public void orderPay(int id, String str) {
        XmlConfigLoader defaultFeeInfo = getDefaultFeeInfo();
        if (defaultFeeInfo != null) {
            XmlConfigLoader.ConfigItem findItemById = defaultFeeInfo.findItemById(id);
            if (findItemById != null) {
                orderPay(id, findItemById.getOrder(), getDefaultPayType(), str);
            }
        }
    }

    /**
     * Null until setUnshippedCallback is called. While it stays null,
     * getUnshippedOrderListInThread builds its report but delivers it to nobody.
     */
    private UnshippedCallback unshippedCallback = null;

    public void setUnshippedCallback(UnshippedCallback callback) {
        unshippedCallback = callback;
    }
    /**
     * Asynchronous form of getUnshippedOrderList. It returns at once, and the report reaches the
     * callback on the new worker thread, not on the caller's thread.
     */
    public void getUnshippedOrderListInThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status;
                JSONObject reponseJsonObject = new JSONObject();
                List<AppInfo> fetchEventList = SessionReporter.getInstance().fetchEventList();
                try {
                    // A null list and an empty list give the same report: code -1, an empty array
                    // and status 0.
                    if (fetchEventList == null || fetchEventList.size() == 0) {
                        reponseJsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 154), -1);
                        reponseJsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 217), new JSONArray());
                        status = 0;
                    } else {
                        JSONArray jsonArray = new JSONArray();
                        // Each AppInfo becomes one JSON object with seven fields (order id, trade
                        // id, product id, amount, pay type, status and creation time), kept in
                        // list order. For example, two stored orders give an array of length 2 and
                        // code 200.
                        for (int i = 0; i < fetchEventList.size(); i++) {
                            JSONObject sendObject = new JSONObject();
                            sendObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 227), fetchEventList.get(i).getOrderId());
                            sendObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 229), fetchEventList.get(i).getTradeId());
                            sendObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 98), fetchEventList.get(i).getProductId());
                            sendObject.put(HexDecryptUtils.decrypt(new byte[]{}, 225), fetchEventList.get(i).getAmount());
                            sendObject.put(HexDecryptUtils.decrypt(new byte[]{}, 92), fetchEventList.get(i).getPayType());
                            sendObject.put(HexDecryptUtils.decrypt(new byte[]{}, 254), fetchEventList.get(i).getStatus());
                            sendObject.put(HexDecryptUtils.decrypt(new byte[]{}, 243), fetchEventList.get(i).getCreateTime());
                            jsonArray.put(i, sendObject);
                        }
                        reponseJsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 109), 200);
                        reponseJsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 28), jsonArray);
                        status = 1;
                    }

                    LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 22), Base64DecryptUtils.decrypt(new byte[]{}, 90) + reponseJsonObject.toString());
                    // The callback is read again here, so one set or cleared while the thread runs
                    // is respected.
                    if (PayManager.getUnshippedCallback(PayManager.this) != null) {
                        PayManager.getUnshippedCallback(PayManager.this).onUnshippedResult(status, reponseJsonObject.toString());
                    }
                    return;
                } catch (JSONException e) {
                    try {
                        JSONObject sendObject = new JSONObject();
                        sendObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 247), -1);
                        sendObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 45), new JSONArray());

                        if (PayManager.getUnshippedCallback(PayManager.this) != null) {
                            PayManager.getUnshippedCallback(PayManager.this).onUnshippedResult(-1, sendObject.toString());
                        }
                        return;
                    } catch (JSONException e1) {
                        return;
                    }
                }

            }
        }).start();
    }

    /**
     * Synchronous query. The work runs on a new thread, but the calling thread waits on the latch
     * until that thread finishes, so the result is ready when the method returns.
     */
    public String getUnshippedOrderList() {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final String[] result = new String[1];
        new Thread(new Runnable() {
            @Override
            public void run() {

                JSONObject jSONObject = new JSONObject();
                List<AppInfo> fetchEventList = SessionReporter.getInstance().fetchEventList();
                try {
                    // As in the asynchronous form, no orders gives code -1 with an empty array,
                    // and found orders give code 200 with one seven-field object per order.
                    if (fetchEventList == null || fetchEventList.size() == 0) {
                        jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 48), -1);
                        jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 82), new JSONArray());
                    } else {
                        JSONArray jSONArray = new JSONArray();
                        for (int i = 0; i < fetchEventList.size(); i++) {
                            JSONObject jSONObject2 = new JSONObject();
                            jSONObject2.put(HexDecryptUtils.decrypt(new byte[]{}, 101), fetchEventList.get(i).getOrderId());
                            jSONObject2.put(HexDecryptUtils.decrypt(new byte[]{}, 65), fetchEventList.get(i).getTradeId());
                            jSONObject2.put(Base64DecryptUtils.decrypt(new byte[]{}, 145), fetchEventList.get(i).getProductId());
                            jSONObject2.put(Base64DecryptUtils.decrypt(new byte[]{}, 82), fetchEventList.get(i).getAmount());
                            jSONObject2.put(Base64DecryptUtils.decrypt(new byte[]{}, 210), fetchEventList.get(i).getPayType());
                            jSONObject2.put(HexDecryptUtils.decrypt(new byte[]{}, 228), fetchEventList.get(i).getStatus());
                            jSONObject2.put(HexDecryptUtils.decrypt(new byte[]{}, 136), fetchEventList.get(i).getCreateTime());
                            jSONArray.put(i, jSONObject2);
                        }
                        jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 53), 200);
                        jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 33), jSONArray);
                    }
                    // result[0] is set only on success. After a JSONException it stays null, and
                    // the method returns null.
                    result[0] = jSONObject.toString();
                } catch (JSONException e) {
                    String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 229);
                    LogUtils.logInfo(decrypt, HexDecryptUtils.decrypt(new byte[]{}, 0) + e.toString());
                } finally {

                    // Counting down in finally wakes the waiting caller on every path, including a
                    // JSONException.
                    countDownLatch.countDown();

                }
            }
        }).start();
        try {
            // Block the caller until the worker thread has built the result
            countDownLatch.await();
        } catch (InterruptedException e) {
            // An interrupt is only printed. The method then goes on and returns whatever result[0]
            // holds, which can still be null if the worker has not finished.
            e.printStackTrace();

        }
        String decrypt2 = Base64DecryptUtils.decrypt(new byte[]{}, 236);
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 140), decrypt2 + result[0]);
        return result[0];
    }

    /**
     * Checks one order with a remote service on a new thread and records the outcome through
     * recordOrderStatus. An empty order id starts no thread.
     */
    public void checkOrderId(final String str) {
        if (str.length() > 0) {
            new Thread() {
                @Override
                public void run() {
                    // The base URL is produced by az.GuWMCWKoeMomPi from two strings, and the
                    // encoded query is appended to it directly.
                    String baseUrl = az.GuWMCWKoeMomPi(Base64DecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 55));
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 85), str);
                        // The request JSON carries only the order id. It is hex-encoded with
                        // HexStringUtils so that it can be appended to the URL as text.
                        String hex = HexStringUtils.toHex(jSONObject.toString());
                        String response = new HttpRequest2().request(baseUrl + hex).getBody();
                        // An empty or null body records nothing, so the order keeps its previous
                        // status.
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject jSONObject2 = new JSONObject(response);
                            // The response passes only when it has one key, a second field equals
                            // an expected value ignoring case, and a third key is present. Failing
                            // any of these records status 1.
                            if (!jSONObject2.has(Base64DecryptUtils.decrypt(new byte[]{}, 11)) || !jSONObject2.getString(HexDecryptUtils.decrypt(new byte[]{}, 4)).equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 33)) || !jSONObject2.has(Base64DecryptUtils.decrypt(new byte[]{}, 172))) {
                                LogUtils.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 200), response);
                                PayManager.this.recordOrderStatus(str, 1);
                            } else {
                                // The nested payload is itself a JSON string, so it is parsed a
                                // second time. Status 0 is recorded only when it holds the
                                // expected key and value, and status 1 in every other case.
                                JSONObject jSONObject3 = new JSONObject(jSONObject2.getString(HexDecryptUtils.decrypt(new byte[]{}, 49)));
                                if (jSONObject3.has(HexDecryptUtils.decrypt(new byte[]{}, 220)) && jSONObject3.getString(Base64DecryptUtils.decrypt(new byte[]{}, 236)).equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 244))) {
                                    PayManager.this.recordOrderStatus(str, 0);
                                } else {
                                    PayManager.this.recordOrderStatus(str, 1);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }


    /**
     * Detailed order from a string map. It reads each field with a default when the key is absent,
     * optionally corrects amount and label from the fee data, records orderTempInfo and an
     * analytics event, registers a trade id listener, and finally starts the pay with the map.
     */
    public void orderPay(int id, HashMap<String, String> hashMap) {
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 74));
        int itemIndex = Integer.parseInt(hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 5)) == null
                ? Base64DecryptUtils.decrypt(new byte[]{}, 220)
                : hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 171)));
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 109) + itemIndex);
        int amount = Integer.parseInt(hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 109)) == null
                ? HexDecryptUtils.decrypt(new byte[]{}, 45)
                : hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 110)));
        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 110) + amount);
        int payType = Integer.parseInt(hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 180)) == null
                ? ""
                : hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 237)));
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 227) + payType);
        String order;
        if (hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 247)) == null) {
            order = "";
        } else {
            order = hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 121));
        }
        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 183) + order);
        String itemId;
        if (hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 24)) == null) {
            itemId = "";
        } else {
            itemId = hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 91));
        }
        int quantity = Integer.parseInt(hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 241)) == null
                ? HexDecryptUtils.decrypt(new byte[]{}, 75)
                : hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 1)));
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 62), Base64DecryptUtils.decrypt(new byte[]{}, 6) + quantity);
        String itemName;
        if (hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 201)) == null) {
            itemName = "";
        } else {
            itemName = hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 208));
        }
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 10), Base64DecryptUtils.decrypt(new byte[]{}, 169) + itemName);
        String arcName;
        if (hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 215)) == null) {
            arcName = "";
        } else {
            arcName = hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 71));
        }
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 13) + arcName);
        String wareName = hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 38)) == null ? ""
                : hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 251));
        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 25), Base64DecryptUtils.decrypt(new byte[]{}, 1) + wareName);
        String feeDesc;
        if (hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 78)) == null) {
            feeDesc = "";
        } else {
            feeDesc = hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 47));
        }
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 73) + feeDesc);
        String productId = hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 210)) == null ? ""
                : hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 43));
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 54), HexDecryptUtils.decrypt(new byte[]{}, 204) + productId);
        String remark = hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 173)) == null ? ""
                : hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 124));
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 140) + remark);
        String status = hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 119)) == null
                ? HexDecryptUtils.decrypt(new byte[]{}, 216)
                : hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 193));
        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 130), Base64DecryptUtils.decrypt(new byte[]{}, 40) + status);
        String extraJson;
        if (hashMap.get(HexDecryptUtils.decrypt(new byte[]{}, 160)) == null) {
            extraJson = "";
        } else {
            extraJson = hashMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 141));
        }
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 210), HexDecryptUtils.decrypt(new byte[]{}, 243) + extraJson);
        // An id of 0 skips the fee lookup, so the amount and labels from the map are used as
        // given.
        if (id == 0) {
            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 38), Base64DecryptUtils.decrypt(new byte[]{}, 63) + id);
        } else {
            String str8 = Base64DecryptUtils.decrypt(new byte[]{}, 84);
            LogUtils.logInfo(str8, HexDecryptUtils.decrypt(new byte[]{}, 191) + id);
            // When there is no default fee info, the map values are used unchanged, just as for id
            // 0.
            XmlConfigLoader defaultFeeInfo = getDefaultFeeInfo();
            if (defaultFeeInfo != null) {
                XmlConfigLoader.ConfigItem findItemById = defaultFeeInfo.findItemById(itemIndex);
                // An item index that is not in the fee data ends the call here, before
                // orderTempInfo, the analytics event or the pay are touched.
                if (findItemById == null) {
                    LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 17), HexDecryptUtils.decrypt(new byte[]{}, 236));
                    return;
                }
                // The fee item's order value overrides the amount read from the map. It is also
                // written back into the caller's hashMap, which is later sent to the bridge.
                amount = findItemById.getOrder();
                String label = findItemById.getLabel();
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 26), Integer.toString(amount));
                hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 196), label);
                // The fee item's value fills the description only when the map had none, so a
                // caller-supplied description is kept.
                if (feeDesc == null || feeDesc.length() <= 0) {
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 237), findItemById.getValue());
                }
            }
        }
        // Replaces, rather than merges into, the previous orderTempInfo. Any pending listener from
        // an earlier order will now see these values.
        this.orderTempInfo = buildPayParams(itemIndex, amount, payType, order, itemId, quantity, itemName, arcName);
        HashMap<String, String> hashMap2 = new HashMap<>();
        // The first two analytics values come from az calls, and the order fields follow as
        // strings.
        hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 232), az.WpgQbB());
        hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 153), az.bMgcUmdcvkZrWecR());
        hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 36), order);
        hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 247), itemId);
        StringBuilder sb2 = new StringBuilder();
        sb2.append("");
        sb2.append(amount);
        hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 205), sb2.toString());
        StringBuilder sb3 = new StringBuilder();
        sb3.append("");
        sb3.append(quantity);
        hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 64), sb3.toString());
        hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 250), arcName);
        StringBuilder sb4 = new StringBuilder();
        sb4.append("");
        sb4.append(payType);
        hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 93), sb4.toString());
        hashMap2.put(Base64DecryptUtils.decrypt(new byte[]{}, 68), itemName);
        hashMap2.put(HexDecryptUtils.decrypt(new byte[]{}, 226), status);
        // The extra JSON adds its keys to the analytics event and is also kept raw in
        // orderTempInfo. If parsing fails, the failure is logged and the order continues without
        // the extra keys.
        if (extraJson != null && extraJson.length() > 0) {
            try {
                hashMap2.putAll(PrefUtils.parseStringMap(extraJson));
                this.orderTempInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 197), extraJson);
            } catch (Exception e) {
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 143) + e.toString());
            }
        }
        // A creation time in milliseconds is added after buildPayParams, so every saved record
        // carries it.
        this.orderTempInfo.put(Base64DecryptUtils.decrypt(new byte[]{}, 44), String.valueOf(System.currentTimeMillis()));
        AnalyticsDispatcher.getInstance().event(AdSdkManager.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 253), hashMap2);
        // The listener must be registered before the pay starts, so that the trade id produced for
        // this order is caught. It replaces any listener set by an earlier order.
        setTradeIdListener(new PaySdkManager.PayResultCallback() {
            @Override
            public void onDone() {
            }

            @Override
            public void onTradeId(ConfigSettings t) {
                String tradeId = t.getHeadline();
                // A trade id of length 0 or 1 is ignored, as is an empty orderTempInfo, for
                // example after getPayGiftParam or clearOrderTempInfo has cleared it. Otherwise
                // the id is stored and the record is saved under that trade id.
                if (tradeId != null && tradeId.length() > 1 && PayManager.peekOrderTempInfo(PayManager.this) != null
                        && !PayManager.peekOrderTempInfo(PayManager.this).isEmpty()) {
                    PayManager.peekOrderTempInfo(PayManager.this).put(Base64DecryptUtils.decrypt(new byte[]{}, 149), tradeId);
                    PayManager.this.putPayMap(tradeId, PayManager.peekOrderTempInfo(PayManager.this));
                }
            }
        });
        // A copy is passed so that the pay type default added by orderPay(Map) does not change the
        // caller's hashMap.
        orderPay(new HashMap(hashMap));
    }


    /**
     * Starts a pay from a loose map by serializing it to JSON for the bridge. A null map does
     * nothing.
     */
    public void orderPay(Map<String, Object> hashMap) {
        if (hashMap != null) {
            Object obj;
            String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 102);
            // A missing pay type is filled with the default, and this changes the map that was
            // passed in.
            if (!hashMap.containsKey(decrypt)) {
                obj = getDefaultPayType();
                hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 18), obj);
            }
            PaySdkBridge.startPayWithJson(new JSONObject(hashMap).toString());
        }
    }


    /**
     * Returns the saved record stored under key str, and deletes it when z is true. It first
     * clears orderTempInfo, so a trade id listener that fires afterwards will not save anything.
     */
    public HashMap<String, String> getPayGiftParam(String str, boolean z) {
        StringBuilder sb = new StringBuilder();
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 32));
        sb.append(str);
        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 173), sb.toString());
        this.orderTempInfo.clear();
        // Loads from preferences only when the cache is null or empty. If preferences hold
        // nothing, the method returns null, with orderTempInfo already cleared.
        if (this.payInfoCache == null || (this.payInfoCache != null && this.payInfoCache.isEmpty())) {
            this.payInfoCache = PrefUtils.getNestedMap(HexDecryptUtils.decrypt(new byte[]{}, 11));
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 246), Base64DecryptUtils.decrypt(new byte[]{}, 50));
            if (this.payInfoCache == null) {
                return null;
            }
        }
        // The result is null when no record exists for str.
        HashMap<String, String> map = this.payInfoCache.get(str);
        // When deleting, the remaining records are converted to JSONObjects and the whole set is
        // written back to preferences, even when none remain.
        if (z) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(HexDecryptUtils.decrypt(new byte[]{}, 196));
            sb2.append(str);
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 219), sb2.toString());
            this.payInfoCache.remove(str);
            HashMap hashMap = new HashMap();
            for (String str3 : this.payInfoCache.keySet()) {
                hashMap.put(str3, new JSONObject((Map) this.payInfoCache.get(str3)));
            }
            PrefUtils.putMap(Base64DecryptUtils.decrypt(new byte[]{}, 85), hashMap);
        }
        StringBuilder sb3 = new StringBuilder();
        sb3.append(HexDecryptUtils.decrypt(new byte[]{}, 1));
        sb3.append(this.payInfoCache.size());
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 2), sb3.toString());
        // The returned map is the same object that was held in the cache, so changing it also
        // changes the cached record when z is false.
        return map;
    }

    /**
     * Asks SessionReporter.sendRequest about the order on a worker thread and blocks until it
     * answers. The result is the JSON text of order id, trade id, product id, amount and creation
     * time.
     */
    public String consumeOrderLocked(final String str) {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final String[] result = new String[1];
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    SessionInfo sendRequest = SessionReporter.getInstance().sendRequest(str);
                    // No matching session gives an empty string. A JSONException leaves the result
                    // null.
                    if (sendRequest == null) {
                        result[0] = "";
                    } else {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 78), sendRequest.getOrderId());
                        jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 51), sendRequest.getTradeId());
                        jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 45), sendRequest.getProductId());
                        jSONObject.put(HexDecryptUtils.decrypt(new byte[]{}, 249), sendRequest.getAmount());
                        jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 197), sendRequest.getCreateTime());
                        result[0] = jSONObject.toString();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {

                    // Counting down in finally makes sure the waiting caller is always released.
                    countDownLatch.countDown();

                }
            }
        }).start();
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            // An interrupt is only printed, and the method returns result[0] as it is, which may
            // be null.
            e.printStackTrace();

        }
        StringBuilder sb = new StringBuilder();
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 99));
        sb.append(result[0]);
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 0), sb.toString());
        return result[0];
    }

    /**
     * Emptying orderTempInfo also stops pending trade id listeners from saving it, because they
     * check for an empty map.
     */
    public void clearOrderTempInfo() {
        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 210), HexDecryptUtils.decrypt(new byte[]{}, 26));
        this.orderTempInfo.clear();
    }

    /**
     * Returns the live map, not a copy. showPayFailDialog reads it to build its cancel event.
     */
    public HashMap<String, String> getOrderTempInfo() {
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 119));
        return this.orderTempInfo;
    }


    /**
     * Only one listener is kept, on PaySdkBridge, and each detailed orderPay replaces it.
     */
    public void setTradeIdListener(PaySdkManager.PayResultCallback payCallBack) {
        PaySdkBridge.setListener(payCallBack);
    }

    /**
     * Detailed order from separate fields. It records orderTempInfo, sends an analytics event that
     * also carries productId, registers a trade id listener, and then starts the pay through
     * orderPay(id, wareName).
     */
    public void orderPay(int id, int amount, int payType, String order, String itemId, int quantity, String itemName, String arcName, String wareName, String productId) {
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 13));

        // The same rule applies as in the map variant: orderTempInfo is replaced, and amount
        // divided by quantity is stored when quantity is non-zero.
        this.orderTempInfo = buildPayParams(id, amount, payType, order, itemId, quantity, itemName, arcName);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 195), az.WpgQbB());
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 198), az.bMgcUmdcvkZrWecR());
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 71), order);
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 177), itemId);
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(amount);
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 8), sb.toString());
        StringBuilder sb2 = new StringBuilder();
        sb2.append("");
        sb2.append(quantity);
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 1), sb2.toString());
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 144), arcName);
        StringBuilder sb3 = new StringBuilder();
        sb3.append("");
        sb3.append(payType);
        hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 247), sb3.toString());
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 227), itemName);
        // productId goes only into the analytics event. It is not part of orderTempInfo or of the
        // saved record.
        hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 200), productId);
        this.orderTempInfo.put(HexDecryptUtils.decrypt(new byte[]{}, 225), String.valueOf(System.currentTimeMillis()));
        AnalyticsDispatcher.getInstance().event(AdSdkManager.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{}, 100), hashMap);
        setTradeIdListener(new PaySdkManager.PayResultCallback() {
            @Override
            public void onTradeId(ConfigSettings t) {
                String tradeId = t.getHeadline();
                StringBuilder sb = new StringBuilder();
                sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 189));
                sb.append(tradeId);
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 186), sb.toString());

                // The same guard applies as in the map variant: trade ids of length 0 or 1 and an
                // empty orderTempInfo are ignored.
                if (tradeId != null && tradeId.length() > 1) {
                    LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 204));
                    if (!(PayManager.peekOrderTempInfo(PayManager.this) == null || PayManager.peekOrderTempInfo(PayManager.this).isEmpty())) {
                        PayManager.peekOrderTempInfo(PayManager.this).put(HexDecryptUtils.decrypt(new byte[]{}, 73), tradeId);
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(HexDecryptUtils.decrypt(new byte[]{}, 163));
                        sb2.append(tradeId);
                        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 23), sb2.toString());
                        PayManager.this.putPayMap(tradeId, PayManager.peekOrderTempInfo(PayManager.this));
                    }
                }
            }

            @Override
            public void onDone() {
            }
        });

        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 187), HexDecryptUtils.decrypt(new byte[]{}, 195));
        // The pay amount comes from the fee item for id, and the amount argument is not used. If
        // that item is missing, no pay starts, although the event and listener are already in
        // place.
        orderPay(id, wareName);
    }

    /**
     * Saves a record under key str and persists the whole cache. It is called from the trade id
     * listeners with the current orderTempInfo.
     */
    public void putPayMap(String str, HashMap<String, String> hashMap) {
        LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 113));
        // Loads the cache lazily. If preferences hold nothing, it starts from an empty map, so the
        // put below always has somewhere to go.
        if (this.payInfoCache == null || (this.payInfoCache != null && this.payInfoCache.isEmpty())) {
            LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 242));
            this.payInfoCache = PrefUtils.getNestedMap(HexDecryptUtils.decrypt(new byte[]{}, 220));
            if (this.payInfoCache == null) {
                LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 147));
                this.payInfoCache = new HashMap<>();
            } else {
                LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 16));
            }
        }
        LogUtils.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 185), HexDecryptUtils.decrypt(new byte[]{}, 71));
        // Stores a clone, so that later changes to orderTempInfo, such as the clear in
        // getPayGiftParam, do not alter the saved record.
        this.payInfoCache.put(str, (HashMap) hashMap.clone());
        HashMap hashMap2 = new HashMap();
        // Every record is converted to a JSONObject before the whole map is written back to
        // preferences.
        for (String str3 : this.payInfoCache.keySet()) {
            hashMap2.put(str3, new JSONObject((Map) this.payInfoCache.get(str3)));
        }
        if (!hashMap2.isEmpty()) {
            PrefUtils.putMap(HexDecryptUtils.decrypt(new byte[]{}, 22), hashMap2);
        }
    }

    /**
     * Handles a failed pay by offering a retry on pay types 11 and 10, using only the channels
     * that exist and are enabled. With both available, a dialog lets the user choose. With one,
     * that type is retried at once. With none, nothing happens: no dialog is shown and onPayFailed
     * is not called.
     */
    public void showPayFailDialog(Context context, final ConfigSettings orderConfig) {
        final PayFailDialog payFailDialog = new PayFailDialog(context);
        PaySdkManager paySdkManager = PaySdkManager.getInstance2();
        int firstPayType = 11;
        AdController firstChannel = paySdkManager.findChannel(11);
        PaySdkManager paySdkManager2 = PaySdkManager.getInstance2();
        int retryPayType = 10;
        AdController secondChannel = paySdkManager2.findChannel(10);
        final String itemName = orderConfig.getSubtitle();
        // orderMap is a snapshot of orderConfig. Each retry builds its own ConfigSettings from it,
        // so changing the retry copies does not alter orderConfig.
        HashMap<String, String> orderMap = ConfigSettings.toMap(orderConfig);
        // Cancelling sends an analytics event built from the current orderTempInfo, if it is not
        // empty. It then marks the order with rotation 2, reports it through onPayFailed, and
        // closes the dialog.
        payFailDialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> orderTempInfo = PayManager.this.getOrderTempInfo();
                if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
                    HashMap hashMap = new HashMap();
                    hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 255), az.WpgQbB());
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 101), az.bMgcUmdcvkZrWecR());
                    hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 34), orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 222)));
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 108), orderTempInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 76)));
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 104), orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 156)));
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 87), orderTempInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 213)));
                    hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 239), orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 220)));
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 173), orderTempInfo.get(HexDecryptUtils.decrypt(new byte[]{}, 41)));
                    // Extra JSON saved by the map variant of orderPay is merged into the cancel
                    // event. If it fails to parse, the failure is logged and the event is sent
                    // without it.
                    String extraJson = orderTempInfo.get(Base64DecryptUtils.decrypt(new byte[]{}, 67));
                    if (extraJson != null && extraJson.length() > 0) {
                        try {
                            hashMap.putAll(PrefUtils.parseStringMap(extraJson));
                        } catch (Exception e) {
                            LogUtils.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 59) + e.toString());
                        }
                    }
                    AnalyticsDispatcher.getInstance().event(AdSdkManager.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 251), hashMap);
                }
                orderConfig.setRotation(2);
                PaySdkManager.getInstance2().onPayFailed(orderConfig);
                payFailDialog.dismiss();
            }
        });
        // Count the retry pay types (11 and 10) that are available
        int channelCount = 0;
        // The retry for type 11 is a copy with version 2 and placement 11. Clicking it closes the
        // dialog and sends limit, offset, item name, placement and badge through orderPay(Map).
        if (firstChannel != null && firstChannel.isEnabled()) {
            final ConfigSettings firstOrder = new ConfigSettings(orderMap);
            firstOrder.setVersion(2);
            firstOrder.setPlacement(11);
            payFailDialog.setFirstPayListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payFailDialog.dismiss();
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 59), firstOrder.getLimit());
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 173), firstOrder.getOffset());
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 128), itemName);
                    hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 249), firstOrder.getPlacement());
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 83), firstOrder.getBadge());
                    PayManager.this.orderPay(hashMap);
                }
            });
            channelCount = 1;
        } else {
            // Setting firstPayType to 0 records that type 11 is unavailable, so a single remaining
            // choice falls through to type 10.
            firstPayType = 0;
        }
        // The retry for type 10 mirrors the first one, with placement 10.
        if (secondChannel != null && secondChannel.isEnabled()) {
            final ConfigSettings secondOrder = new ConfigSettings(orderMap);
            secondOrder.setVersion(2);
            secondOrder.setPlacement(10);
            payFailDialog.setSecondPayListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payFailDialog.dismiss();
                    Map<String, Object> hashMap = new HashMap<>();
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 5), secondOrder.getLimit());
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 224), secondOrder.getOffset());
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 159), itemName);
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 62), secondOrder.getPlacement());
                    hashMap.put(HexDecryptUtils.decrypt(new byte[]{}, 65), secondOrder.getBadge());
                    PayManager.this.orderPay(hashMap);
                }
            });
            channelCount++;
        } else {
            // Without type 10, the direct retry uses firstPayType: 11 if that channel was enabled,
            // otherwise 0. For example, with only 11 enabled, channelCount is 1 and retryPayType
            // is 11. With only 10 enabled, firstPayType is 0 but retryPayType stays 10.
            retryPayType = firstPayType;
        }
        // With one pay type available, retry directly instead of showing the dialog
        if (channelCount > 1) {
            payFailDialog.show();
        } else if (channelCount == 1) {
            // The direct retry uses orderConfig's own limit, offset, badge and description with
            // the single available pay type. It goes through startPay, not through the version 2
            // copies.
            PaySdkBridge.startPay(orderConfig.getLimit(), orderConfig.getOffset(), retryPayType, orderConfig.getBadge(), orderConfig.getDescription());
        }
    }

}
