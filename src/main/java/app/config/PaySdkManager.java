package app.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.dl.ads.AdController;

import app.asset.loader.LogUtils;
import app.asset.loader.ThreadUtils;
import app.task.singleton.Singleton;

import java.util.HashMap;

// The pay hub: the pay channels by pay type, the order consumer that gets checked, replenished and
// cancelled orders (paid ones are kept in the local order records until the game consumes them), and the
// channel extras (exit, market, real-name check) that the channels here don't have.
public class PaySdkManager extends Singleton {

    private static final String TAG = "PaySdkManager";

    private final HashMap<Integer, AdController> channels = new HashMap<>();
    private OrderConsumer orderConsumer;
    private Runnable fallbackCallback;
    private Runnable openExitGameCallback;

    public interface PayHandler {
        void registerChannel(AdController adController);

        void onPayResult(ConfigSettings params);
    }

    public interface PayResultCallback {
        void onTradeId(ConfigSettings order);

        void onDone();
    }

    public interface OrderConsumer {
        void onOrderResult(ConfigSettings result);
    }

    public interface CertificationListener {
    }

    public static PaySdkManager getInstance() {
        return (PaySdkManager) Singleton.getInstance(PaySdkManager.class);
    }

    public static PaySdkManager getInstance2() {
        return getInstance();
    }

    public void registerChannel(AdController channel) {
        channels.put(channel.getSourceType(), channel);
        channel.setResultCallback(new AdController.ResultCallback() {
            @Override
            public void onResult(ConfigSettings result) {
                scheduleOrder(result);
            }
        });
    }

    public AdController findChannel(int payType) {
        return channels.get(payType);
    }

    public void setOrderConsumer(OrderConsumer consumer) {
        orderConsumer = consumer;
    }

    // hands an order result to the order consumer on the main thread; a paid one stays in the records
    public void scheduleOrder(final ConfigSettings order) {
        if (order.getRotation() == 0) {
            SessionReporter.getInstance().record(order);
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (orderConsumer != null) {
                    orderConsumer.onOrderResult(order);
                }
            }
        });
    }

    public void onPayFailed(ConfigSettings order) {
        scheduleOrder(order);
    }

    // the pay channels here keep no application or activity state
    public void init(Context context) {
    }

    public void applicationAttachBaseContext(Application application, Context context) {
    }

    public void applicationOnCreate(Application application) {
    }

    public void activityOnStart(Activity activity) {
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnResume(Activity activity) {
    }

    public void activityOnPause(Activity activity) {
    }

    public void activityOnDestroy(Activity activity) {
    }

    public void activityOnNewIntent(Intent intent) {
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    // no channel here offers a real-name check: nobody is certified
    public boolean isCertificationed() {
        return false;
    }

    public void setCCertificationListener(CertificationListener listener) {
    }

    public void openCertification(CertificationListener listener) {
    }

    public boolean isMoreGame() {
        return false;
    }

    public void openMoreGame() {
    }

    public boolean isExitGame() {
        return false;
    }

    // no channel here has an exit dialog of its own: the game's exit runs at once
    public void openExitGame() {
        if (openExitGameCallback != null) {
            openExitGameCallback.run();
        }
        if (fallbackCallback != null) {
            fallbackCallback.run();
        }
    }

    public boolean openAppraise() {
        return false;
    }

    public boolean openMarket(String url) {
        return false;
    }

    public void setFallbackCallback(Runnable runnable) {
        fallbackCallback = runnable;
    }

    public void setOpenExitGameCallback(Runnable runnable) {
        openExitGameCallback = runnable;
    }

    public void setvivoPrivilegeGame(Runnable runnable) {
    }

    // no channel here takes the player's game info: it is only logged
    public void reportUserGameInfo(String accountId, String accountName, int sex, String birthDay, String school,
                                   String faceImgPath, int level, int vipLevel, String faction) {
        LogUtils.logInfo(TAG, "reportUserGameInfo " + accountId + " " + accountName + " " + sex + " " + birthDay + " "
                + school + " " + faceImgPath + " " + level + " " + vipLevel + " " + faction);
    }
}
