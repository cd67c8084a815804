/*
 * Drives UnityBridgeActivity as the Unity game would and records everything the bridge sends back.
 * Unity's messages are captured by wrapping System.out: each println that starts with
 * UnitySendMessage( keeps its text after the first "): " in the unity list. EventBus messages go
 * to posted, and a local HttpServer records every request body and answers 200 "ok". setUp resets
 * static singletons, reruns the application's onCreate when needed, builds the activity and idles
 * 1 ms. Most tests aim the bridge at the server, call one method, then read the request and wait
 * for Unity's messages.
 */
package com.zenbevio.bridge;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.adconfig.AdCallbackRegistry;
import com.ex.dcdzz.mig.R;
import com.garralia.WebActivity;
import com.ralmevio.AgeTipsActivity;
import com.sun.net.httpserver.HttpServer;
import com.zaldano.RegisterActivity;

import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import ad.manager.impl.AdSessionManager;
import ads.sdk.core.AdSdkManager;
import ads.sdk.core.host.lifecycle.AdInfo;
import app.ad.splash.AdSplashView;
import app.consent.ConsentManager;
import sdk.bridge.EventMessage;
import sdk.bridge.SdkBridge;
import sdk.bridge.SplashLauncher;
import sdk.core.service.engine.api.AdSdkCore;

// Each purpose group of the bridge driven as Unity drives it: the launcher activity is started and its public
// methods are called; what reaches Unity (its messages, the pages started, the local game server's requests, the
// values returned) is checked. Hidden strings are "" here, so Unity's object/method names and separators are empty.
@RunWith(RobolectricTestRunner.class)
public class UnityBridgeActivityTest {
    /**
     * Kept so the wrapper can delegate to the real stream and tearDown can restore it.
     */
    private final PrintStream stdout = System.out;
    /**
     * Thread-safe lists, because messages can be added by other threads while the test thread
     * reads.
     */
    private final List<String> unity = new CopyOnWriteArrayList<>();
    private final List<EventMessage> posted = new CopyOnWriteArrayList<>();
    /**
     * A blocking queue lets request() wait for the server thread to record a body.
     */
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private HttpServer server;
    private String url;
    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity activity;

    @Before
    public void setUp() throws Exception {
        // the Unity stand-in prints each message it is sent
        System.setOut(new PrintStream(stdout, true) {
            @Override
            public void println(String line) {
                if (line.startsWith("UnitySendMessage(")) {
                    // For example, a printed "UnitySendMessage(...): 0ok2" is stored as "0ok2".
                    unity.add(line.substring(line.indexOf("): ") + 3));
                }
                // The line is still printed, so the output stays visible.
                super.println(line);
            }
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            // The declared length of 2 matches the two bytes of "ok" written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes(UTF_8));
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game";
        // a new bridge, game-server client and app start, as in a new process (this JVM runs many tests)
        SdkBridge.gameManager = null;
        AdSdkCore.sInstance = null;
        AdSessionManager.getSharedInstance().listeners.clear();
        AdSessionManager.getSharedInstance().callbacks.clear();
        AdCallbackRegistry.configLoaded = false;
        SplashLauncher.getInstance().overlay = null;
        UnityBridgeApplication app = (UnityBridgeApplication) RuntimeEnvironment.getApplication();
        // onCreate is rerun only when the ad SDK manager holds another context, such as an earlier
        // test's application. applicationCreated is cleared first so that the start-up is not
        // skipped as already done.
        if (AdSdkManager.getInstance().getContext() != app) {
            AdInfo.applicationCreated = false;
            app.onCreate();
        }
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS); // the bridge starts its SDKs just after the first resume
        // Subscribed only after start-up, with unity cleared as well, so both lists hold only what
        // the test itself triggers.
        EventBus.getDefault().register(this);
        unity.clear();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Pause, stop and destroy run in lifecycle order before the server and stdout are
        // released.
        controller.pause().stop().destroy();
        server.stop(0);
        System.setOut(stdout);
    }

    @Subscribe
    public void on(EventMessage message) {
        posted.add(message);
    }

    // runs the main looper, its clock along with the wall clock, until Unity has n messages (answers of other
    // threads come in meanwhile)
    private List<String> unity(int n) throws InterruptedException {
        // Runs at most 250 rounds of 20 ms each, so it waits about 5 s. It returns the list even
        // when fewer than n messages came, so the assertion reports the shortfall. The final idle
        // drains anything already queued.
        for (int i = 0; i < 250 && unity.size() < n; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        return unity;
    }

    private JSONObject request() throws Exception {
        // If nothing arrives within 5 s, poll gives null and the test fails here instead of
        // waiting forever.
        return new JSONObject(requests.poll(5, TimeUnit.SECONDS));
    }

    private Intent started() {
        // Each call takes the next started intent off the queue, so successive calls see
        // successive activities.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startShowsTheAgeTipsUntilAccepted() {
        // Consent is cleared and earlier started activities are dropped, so the intent read below
        // can only come from this launch. Consent is set again straight after, so other tests
        // start with it accepted.
        ConsentManager.getInstance(activity).clearAccepted();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Create alone is enough: the age tips are started while the activity is created.
        Robolectric.buildActivity(UnityBridgeActivity.class).create().destroy();
        ConsentManager.getInstance(activity).setAccepted();

        assertEquals(AgeTipsActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void loginWithoutSignInAgentTellsUnityItFailed() throws Exception {
        // There is no sign-in agent here, so the failure comes back as a single Unity message and
        // a posted event with code 0 and false.
        activity.login(1);

        assertEquals(1, unity(1).size());
        assertEquals(0, posted.get(0).getCode());
        assertEquals(false, posted.get(0).getArgs()[0]);
    }

    @Test
    public void openAuthOpensTheSignUpAndTheRegisteredAccountReachesUnity() throws Exception {
        // Points the bridge's game-server requests at the local server.
        activity.setGameSystemUrl(url);
        activity.openAuth();

        Intent intent = started();
        assertEquals(RegisterActivity.class.getName(), intent.getComponent().getClassName());
        // Reuses the started intent, so the sign-up screen runs with whatever extras the bridge
        // put in it.
        RegisterActivity signUp = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        ((EditText) signUp.findViewById(R.id.dor)).setText("a@b.c");
        ((EditText) signUp.findViewById(R.id.ocw)).setText("pw");
        ((EditText) signUp.findViewById(R.id.qpf)).setText("pw");
        ((EditText) signUp.findViewById(R.id.udd)).setText("1234");
        ((EditText) signUp.findViewById(R.id.hzb)).setText("11010519491231002X");
        signUp.agreeCheckBox.setChecked(true);
        signUp.submitButton.performClick();

        // The sign-up screen's submit goes to the game server as a "register" request.
        assertEquals("register", request().getString("method"));
        // the server's 200 is code 0: after the screen's two one-second steps the account goes to Unity
        assertEquals(Arrays.asList("a@b.c"), unity(1));
        // After handing the account on, the sign-up screen finishes itself.
        assertTrue(signUp.isFinishing());
    }

    @Test
    public void getAccountLevelWithoutAccountModuleReturns() {
        // Passes as long as the call returns without throwing.
        activity.getAccountLevel();
    }

    @Test
    public void certificationSendsIdCardAndNameAndTheAnswerReachesUnity() throws Exception {
        activity.setGameSystemUrl(url);
        activity.certification("Li Lei", "11010519491231002X");

        JSONObject request = request();
        assertEquals("certification", request.getString("method"));
        assertEquals("11010519491231002X", request.getString("idCard"));
        assertEquals("Li Lei", request.getString("name"));
        // state 1 (the answer is no JSON) + answer + award 0
        assertEquals(Arrays.asList("1ok0"), unity(1));
    }

    @Test
    public void unpaidOrderReachesUnity() throws Exception {
        // The posted event echoes the third argument, 11, as its code, and carries the first
        // argument at index 1 and the order id at index 2.
        activity.orderPayWithType(3, 600, 11, "game-order-1");

        assertEquals(11, posted.get(0).getCode());
        assertEquals(3, posted.get(0).getArgs()[1]);
        assertEquals("game-order-1", posted.get(0).getArgs()[2]);
        assertEquals(1, unity(1).size());
    }

    @Test
    public void hotSplashCoversTheGameForItsTimeoutAndItsStatesReachUnity() {
        // the game starts again, this time with the ad config there
        controller.pause().stop().destroy();
        // Unlike setUp, only the callbacks are cleared here. configLoaded set to true is what
        // brings the splash overlay up on this start.
        SdkBridge.gameManager = null;
        AdSessionManager.getSharedInstance().callbacks.clear();
        AdCallbackRegistry.configLoaded = true;
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        // The same 1 ms of looper time as in setUp, for the post-resume start-up that attaches the
        // overlay.
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        View overlay = SplashLauncher.getInstance().overlay;
        assertTrue(overlay.isAttachedToWindow());

        // Advancing the looper clock by exactly the splash timeout is enough for the overlay to be
        // detached.
        ShadowLooper.idleMainLooper(AdSplashView.getInstance().getTimeout(), TimeUnit.MILLISECONDS);

        assertFalse(overlay.isAttachedToWindow());
        // loaded, shown, one second left, closed
        List<String> states = new ArrayList<>();
        for (EventMessage message : posted) {
            // Code 25 messages carry the splash state text at argument index 1.
            if (message.getCode() == 25) {
                states.add((String) message.getArgs()[1]);
            }
        }
        assertEquals(Arrays.asList("", "", "1", ""), states);
    }

    @Test
    public void openAdOfTheSameAdWithinASecondIsIgnored() throws Exception {
        // Of these three calls, the second comes within a second of the first and is dropped; the
        // third comes after 1001 ms and goes through, so Unity gets two identical messages.
        activity.openAd("video");
        activity.openAd("video");
        ShadowLooper.idleMainLooper();
        Thread.sleep(1001); // the bridge times this by the wall clock
        activity.openAd("video");

        assertEquals(Arrays.asList("falsevideo", "falsevideo"), unity(2));
    }

    @Test
    public void firstBannerOpenIsHeldBackThenOpened() throws Exception {
        activity.openAd("", 0, 0, 0, 0); // the banner's hidden name is "" here

        assertEquals(Arrays.asList("false"), unity(1));
    }

    @Test
    public void dataReportGoesToTheServerAndItsAnswerToUnity() throws Exception {
        activity.setGameSystemUrl(url);
        // The Unity answer "0ok2" is "0", the server's body "ok" and the type 2, run together.
        activity.kafkaReport(2, "level=3");

        JSONObject request = request();
        assertEquals("kafkaReport", request.getString("method"));
        assertEquals(2, request.getInt("type"));
        assertEquals("level=3", request.getString("msg"));
        assertEquals(Arrays.asList("0ok2"), unity(1));
    }

    @Test
    public void gameSystemReportGoesToTheServerAndItsAnswerToUnity() throws Exception {
        activity.setGameSystemUrl(url);
        HashMap<String, String> ext = new HashMap<>();
        ext.put("k", "v");
        // The bridge sends type 2001 on its own and serialises the HashMap as a JSON string; Unity
        // gets only "0" back.
        activity.gameSystemReport("app1", 3, 4, 5, ext, "report", "bind");

        JSONObject request = request();
        assertEquals("gameSystemReport", request.getString("method"));
        assertEquals(2001, request.getInt("type"));
        assertEquals("app1", request.getString("app"));
        assertEquals(3, request.getInt("channelId"));
        assertEquals("{\"k\":\"v\"}", request.getString("ext"));
        assertEquals(Arrays.asList("0"), unity(1));
    }

    @Test
    public void pvpTicketReportSendsTypeAsSourceAndDayAndTheAnswerReachesUnity() throws Exception {
        activity.setGameSystemUrl(url);
        // The arguments come out swapped: the first, 7, is sent as day and the second, 2, as
        // source.
        activity.pvpTicketReport(7, 2);

        JSONObject request = request();
        assertEquals("pvpTicketReport", request.getString("method"));
        assertEquals(2, request.getInt("source"));
        assertEquals(7, request.getInt("day"));
        assertEquals(Arrays.asList("0okpvpTicketReport"), unity(1));
    }

    @Test
    public void cdKeyAnswerReachesUnity() throws Exception {
        // No game-server URL is set for this call; its answer comes back as a posted event with
        // code 14 and one Unity message.
        assertTrue(activity.CDKeyIsSupport());
        activity.useCDKey("{\"code\":\"ABC\"}");

        assertEquals(1, unity(1).size());
        assertEquals(14, posted.get(0).getCode());
    }

    @Test
    public void questionnaireOpensTheWebPageWithItsAddress() {
        activity.openQuestionnaire("http://127.0.0.1/q");
        ShadowLooper.idleMainLooper();

        Intent intent = started();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The test does not know the extra's key, so it reads the value under whichever key comes
        // first.
        assertEquals("http://127.0.0.1/q", intent.getStringExtra(intent.getExtras().keySet().iterator().next()));
    }

    @Test
    public void gameNoticeAnswerReachesUnity() throws Exception {
        activity.setGameSystemUrl(url);
        activity.getGameNoticeConfig();

        assertEquals("requestGameNotice", request().getString("method"));
        assertEquals(Arrays.asList("gameNotice##ok"), unity(1));
    }

    @Test
    public void openMarketPlusOpensTheGamePageInTheGivenStore() {
        // The intent carries a market details URI for the first package and is restricted to the
        // store package given second.
        activity.openMarketPlus("com.game.two", "com.store");

        Intent intent = started();
        assertEquals("market://details?id=com.game.two", intent.getDataString());
        assertEquals("com.store", intent.getPackage());
    }

    @Test
    public void updateInfoAnswerReachesUnityAndIsReturnedNextTime() throws Exception {
        activity.setGameSystemUrl(url);
        activity.getUpdateInfo();

        assertEquals("getUpdateInfo", request().getString("method"));
        assertEquals(Arrays.asList("ok"), unity(1));
        // A later call returns the answer kept from the first request.
        assertEquals("ok", activity.getUpdateInfo());
    }

    @Test
    public void grantedPermissionAsksAndroid() {
        // Robolectric refuses the permission until the application's shadow grants it, so the same
        // call goes from false to true.
        assertFalse(activity.grantedPermission("android.permission.CAMERA"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        assertTrue(activity.grantedPermission("android.permission.CAMERA"));
    }
}
