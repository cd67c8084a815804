package tracking.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ky.tracking.TrackingAdapter;
import com.reyun.tracking.utils.az;
import com.sun.net.httpserver.HttpServer;

import app.sdk.analytics.event.config.Group;
import app.sdk.analytics.event.config.Group.ConfigRule;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventTrackerTest {

    private final LinkedBlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private HttpServer server;
    private int status = 200;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().toString());
            // the reply's code is read under a hidden key, which comes out as ""
            byte[] reply = "{\"\":200}".getBytes("UTF-8");
            exchange.sendResponseHeaders(status, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        EventTracker.instance = null;
    }

    private void pointAtTaskServer() {
        // the task server's URL is the app-info config value under a hidden key
        az.BsGpmxDznWBUKl("", "http://127.0.0.1:" + server.getAddress().getPort() + "/task?d=");
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
    }

    private static void process(EventTracker tracker, Group group, String event) {
        for (ConfigRule rule : group.getRules()) {
            tracker.processEvent(event, new HashMap<String, String>(), rule);
        }
    }

    @Test
    public void groupOfEventCountAndUsageTimeCompletesAndIsReported() throws Exception {
        // the Reyun plug-in listens for finished groups through Analytics2 when AnalyticsManager enables it
        new TrackingAdapter().isEnabled(RuntimeEnvironment.getApplication());
        pointAtTaskServer();
        EventTracker tracker = EventTracker.getInstance();

        // an event to see twice, and two minutes of play in all (the rule's action is hidden text, as it reads it)
        ConfigRule wins = new ConfigRule(4, "wins", "win_twice", "");
        wins.eventName = "level_win";
        wins.limit = 2;
        wins.triggerType = 4;
        ConfigRule playTime = new ConfigRule(1, "minutes", "play_two_minutes", "");
        playTime.durationType = 1;
        playTime.limit = 120;
        playTime.triggerType = 4;
        // every rule that has entries must be met for the group to be finished
        Group group = new Group("task_7", 1, "{}", Arrays.asList(playTime, wins));

        tracker.loadState();
        tracker.totalUseTime = 0;
        tracker.lastActiveTime -= 150;
        process(tracker, group, "level_win");
        assertFalse(tracker.isGroupFinished(group));

        process(tracker, group, "level_win");
        assertTrue(tracker.isGroupFinished(group));

        tracker.handleRefresh(false, group);
        assertTrue(ShadowLog.getLogsForTag("Tracking").stream().anyMatch(log -> log.msg.equals("event task_7 null")));
        String request = requests.poll(10, TimeUnit.SECONDS);
        assertTrue(request, request.startsWith("/task?d="));
        // once reported, the group's conditions must be met anew
        assertFalse(tracker.isGroupFinished(group));
    }

    @Test
    public void groupIsNotFinishedWhileAnEarlierRuleIsUnmet() {
        EventTracker tracker = EventTracker.getInstance();
        ConfigRule wins = new ConfigRule(4, "wins_3", "win_three_times", "");
        wins.eventName = "level_win";
        wins.limit = 3;
        wins.triggerType = 4;
        ConfigRule playTime = new ConfigRule(1, "minutes_1", "play_one_minute", "");
        playTime.durationType = 1;
        playTime.limit = 60;
        playTime.triggerType = 4;
        Group group = new Group("task_8", 1, "{}", Arrays.asList(wins, playTime));

        tracker.loadState();
        tracker.totalUseTime = 0;
        tracker.lastActiveTime -= 90;
        process(tracker, group, "level_win");

        // the play time is met, but one win of three is not
        assertFalse(tracker.isGroupFinished(group));
    }
}
