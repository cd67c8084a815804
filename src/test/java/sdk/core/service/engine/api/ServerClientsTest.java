/*
 * Runs each client against a JDK HttpServer on a free local port. The server records every request
 * body as JSON and replies "answer:" plus the body's length, with the HTTP code held in status.
 * setUp points AdSdkCore's system URL at the server and registers one listener per channel; each
 * listener tags its arguments into the answers queue. tearDown stops the server and nulls
 * AdSdkCore.sInstance so the next test gets a fresh core. request() and answer() wait up to ten
 * seconds and fail the test when nothing arrives.
 */
package sdk.core.service.engine.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cash.CashManager;
import com.config.SdkSettings;
import com.domain.DomainSettings;
import com.balance.BalanceReporter;
import com.error.ErrorSdk;
import com.exposure.ExposureReporter;
import com.invite.InviteManager;
import com.log.LogSdk;
import com.netcash.NetCashApi;
import com.progress.ProgressSdk;
import com.pvp.PvpClient;
import com.sun.net.httpserver.HttpServer;
import com.updater.UpdateManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.activation.verify.StatsReporter;
import app.update.TrackingReporter;
import sdk.bridge.SdkBridge;

// Each game-server client as SdkBridge calls it, against a local server: the request it sends and the answer
// or failure that reaches its listener (the listeners SdkBridge.setJniCallBack registers).
@RunWith(RobolectricTestRunner.class)
public class ServerClientsTest {
    private HttpServer server;
    private final BlockingQueue<JSONObject> requests = new LinkedBlockingQueue<>();
    private final BlockingQueue<List<Object>> answers = new LinkedBlockingQueue<>();
    /**
     * The server's handler thread reads this while the test thread changes it, hence volatile; a
     * new value holds for every later reply in the same test.
     */
    private volatile int status = 200;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the URL is built below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                requests.add(new JSONObject(body));
            } catch (Exception e) {
                // A body that is not JSON is still recorded, as an empty object, so request() sees
                // that a call arrived instead of timing out.
                requests.add(new JSONObject());
            }
            // The reply depends on the request, e.g. a 40-character body gets "answer:40", so a
            // test can match an answer to its request.
            byte[] out = ("answer:" + body.length()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            // Closing the response stream ends the exchange, and only then does the client get its
            // reply.
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        AdSdkCore core = AdSdkCore.instance();
        // The context on "/" takes every path, so the "/game" suffix and any path a client adds
        // all reach the same handler.
        core.setSystemUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/game");
        core.setOnResponseListener((json, code) -> answers.add(Arrays.asList("response", code, json)));
        core.setOnErrorListener((code, msg, method) -> answers.add(Arrays.asList("netcash", code, msg, method)));
        core.setOnProgressListener((num, msg, method) -> answers.add(Arrays.asList("pvp", num, msg, method)));
        core.setOnLogListener((code, msg, method) -> answers.add(Arrays.asList("invite", code, msg, method)));
        // The lambda takes (msg, code, type) but stores code before msg, so in every tagged list
        // index 1 is the code, matching the other listeners.
        core.setOnStatusListener((msg, code, type) -> answers.add(Arrays.asList("cash", code, msg, type)));
        core.setOnEventListener((code, msg, params) -> answers.add(Arrays.asList("event", code, msg, params)));
        core.setOnMessageListener(msg -> answers.add(Arrays.asList("update", msg)));
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Clearing the singleton makes the next instance() build a new core, without this test's
        // URL or listeners.
        AdSdkCore.sInstance = null;
    }

    private JSONObject request() throws InterruptedException {
        JSONObject r = requests.poll(10, TimeUnit.SECONDS);
        assertTrue("no request reached the server", r != null);
        return r;
    }

    private List<Object> answer() throws InterruptedException {
        List<Object> a = answers.poll(10, TimeUnit.SECONDS);
        assertTrue("no answer reached the listener", a != null);
        return a;
    }

    @Test
    public void gameSystemLoginReportAndQueryAnswerTheResponseListener() throws Exception {
        SdkSettings.applyGameName("game1");
        DomainSettings.applyDomainType(2);
        AdSdkCore.instance().gameSystemLogin(1001, "", "imei1", "app", "xyx", 1, 2, 3, 4, "{}", "r", "b", "l");
        JSONObject login = request();
        assertEquals("gameSystemLogin", login.getString("method"));
        assertEquals(1001, login.getInt("type"));
        assertEquals("imei1", login.getString("imei"));
        assertEquals("game1", login.getString("gameName"));
        assertEquals(2, login.getInt("domainType"));
        // The success code reaches the listener as 0, not the HTTP 200, and the reply length is
        // computed from the parsed request printed back as text.
        assertEquals(Arrays.asList("response", 0, "answer:" + login.toString().length()), answer());

        // A non-empty user id, unlike the empty one above, is sent as userId.
        AdSdkCore.instance().gameSystemLogin(1002, "user1", "imei1", "app", "xyx", 1, 2, 3, 4, "{}", "r", "b", "l");
        assertEquals("user1", request().getString("userId"));
        answer();
        status = 500;
        AdSdkCore.instance().gameSystemReport(2001, "app", 1, 2, 3, "{}", "r", "b");
        assertEquals(2001, request().getInt("type"));
        // With the server answering 500, that HTTP code arrives in the code slot where a success
        // gave 0.
        assertEquals(500, answer().get(1));
    }

    @Test
    public void userDataQueryAndReportSendTheirOwnMethods() throws Exception {
        // Only the query's method name is kept, to show the report uses a different one.
        SdkBridge.getInstance().getReportUserData();
        String query = request().getString("method");
        SdkBridge.getInstance().reportUserData("userData");
        JSONObject report = request();
        assertEquals("userData", report.getString("key"));
        assertNotEquals(query, report.getString("method"));
    }

    @Test
    public void noSystemUrlFailsAtOnceWithoutRequest() throws Exception {
        AdSdkCore.instance().setSystemUrl("");
        NetCashApi.login();
        // poll() does not wait, so the -1 failure must reach the netcash listener before login()
        // returns.
        assertEquals(Arrays.asList("netcash", -1, "", "netCashLogin"), answers.poll());
        // The 200 ms wait shows no request was sent once the URL is empty.
        assertNull(requests.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void netCashPvpAndInviteAnswerTheirOwnListeners() throws Exception {
        NetCashApi.withdraw("red", 2, 1.5f);
        JSONObject r = request();
        assertEquals("netCashWithdraw", r.getString("method"));
        // The amount was passed as the float 1.5f, so it is compared with a tolerance.
        assertEquals(1.5, r.getDouble("amount"), 0.001);
        List<Object> a = answer();
        // Index 2 is skipped, since it holds the reply text, which changes with the request
        // length.
        assertEquals(Arrays.asList("netcash", 0, "netCashWithdraw"), Arrays.asList(a.get(0), a.get(1), a.get(3)));

        PvpClient.ticketReport(1, 7);
        r = request();
        assertEquals(7, r.getInt("day"));
        a = answer();
        assertEquals(Arrays.asList("pvp", 0, "pvpTicketReport"), Arrays.asList(a.get(0), a.get(1), a.get(3)));

        status = 404;
        InviteManager.withDraw(3, 2.0f);
        assertEquals("inviteWithDraw", request().getString("method"));
        a = answer();
        // The 404 reaches the invite listener as its code, in the same slot where the earlier
        // calls gave 0.
        assertEquals(Arrays.asList("invite", 404, "inviteWithDraw"), Arrays.asList(a.get(0), a.get(1), a.get(3)));
    }

    @Test
    public void cashExposureAndBalanceReportsAnswerTheirListeners() throws Exception {
        CashManager.withdraw(1, "uid", "nick", 9.9f, 0);
        assertEquals("uid", request().getString("uid"));
        List<Object> a = answer();
        // Index 3, the cash listener's type, equals the first argument given to withdraw, 1.
        assertEquals(Arrays.asList("cash", 0, 1), Arrays.asList(a.get(0), a.get(1), a.get(3)));

        ExposureReporter.report("pos1", "v");
        assertEquals("pos1", request().getString("key"));
        a = answer();
        // Index 3, the event listener's params, is the key that was reported, "pos1".
        assertEquals(Arrays.asList("event", 0, "pos1"), Arrays.asList(a.get(0), a.get(1), a.get(3)));

        BalanceReporter.reportBalance(5, 100);
        assertEquals(100, request().getInt("money"));
        // The balance report answers through the event listener too.
        assertEquals("event", answer().get(0));
    }

    @Test
    public void updateInfoIsKeptAndHandedToTheMessageListener() throws Exception {
        // With the kept info emptied, getUpdateInfo returns "" at once and still sends a request,
        // whose reply is then stored.
        UpdateManager.updateInfo = "";
        assertEquals("", UpdateManager.getUpdateInfo());
        String body = request().toString();
        assertEquals(Arrays.asList("update", "answer:" + body.length()), answer());
        // The same reply text handed to the message listener is what getUpdateInfo returns
        // afterwards.
        assertEquals("answer:" + body.length(), UpdateManager.getUpdateInfo());
    }

    @Test
    public void realNameCheckRefusesABadIdNumberBeforeAnyRequest() throws Exception {
        BlockingQueue<List<Object>> results = new LinkedBlockingQueue<>();
        // poll() does not wait, so the refusal, tagged 1 with a message mentioning the check
        // digit, comes back before certify returns.
        StatsReporter.getInstance().certify("110105194912310021", "name", (data, tag) -> results.add(Arrays.asList(data, tag)));
        List<Object> refused = results.poll();
        assertEquals(1, refused.get(1));
        assertTrue(((String) refused.get(0)).contains("check digit"));
        // The 200 ms wait shows a refused number never reaches the server.
        assertNull(requests.poll(200, TimeUnit.MILLISECONDS));

        // The same number with x as its last character passes the check, so a certification
        // request is sent and the result is tagged 0.
        StatsReporter.getInstance().certify("11010519491231002x", "name", (data, tag) -> results.add(Arrays.asList(data, tag)));
        JSONObject r = request();
        assertEquals("certification", r.getString("method"));
        assertEquals("11010519491231002x", r.getString("idCard"));
        assertEquals(0, results.poll(10, TimeUnit.SECONDS).get(1));
    }
}
