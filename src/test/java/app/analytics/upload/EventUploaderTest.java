/*
 * Runs EventUploader's batch and single-event sending against a local HttpServer. The server's
 * handler unzips each request body into a queue and answers with whatever the status field holds.
 * RecordingUploader is installed as EventUploader.instance and collects the events the uploader
 * stores back for a later try. The tests check three things: a batch the server accepts stores
 * nothing, a refused or failed post stores every event of the batch, and the uploading counter is
 * back at 0 afterwards.
 */
package app.analytics.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import analytics.report.ReportManager;
import app.asset.loader.MmkvStore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventUploaderTest {

    /** The queue's table is made by hidden SQL, so the rows it would store are taken where the code stores them. */
    static class RecordingUploader extends EventUploader {
        /**
         * Event JSON in call order; its size is the number of events kept back.
         */
        final List<String> stored = new ArrayList<>();

        @Override
        public void insertEvent(String id, String eventJson) {
            stored.add(eventJson);
        }
    }

    /**
     * Unzipped request bodies. Polling with a timeout waits for the server's handler thread.
     */
    private final LinkedBlockingQueue<String> bodies = new LinkedBlockingQueue<>();
    private HttpServer server;
    /**
     * Read by the handler on each request, so a test can set 500 before sending to make the server
     * refuse.
     */
    private int status = 200;
    private RecordingUploader uploader;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the report
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Request bodies arrive gzipped, so they are unzipped here and tests can compare plain
            // JSON text.
            try (InputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                bodies.add(out.toString("UTF-8"));
            }
            byte[] reply = "{\"code\":200}".getBytes("UTF-8");
            exchange.sendResponseHeaders(status, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // the report URL and the app key are read under hidden keys, which all come out as ""
        MmkvStore.putString("", "http://127.0.0.1:" + server.getAddress().getPort() + "/report");
        uploader = new RecordingUploader();
        // Code that reaches the uploader through instance gets the recorder, and ReportManager is
        // cleared so getInstance builds a new one for gzip.
        EventUploader.instance = uploader;
        ReportManager.instance = null;
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Clearing instance keeps this recorder out of later tests.
        EventUploader.instance = null;
    }

    @Test
    public void uploadsABatchToTheReportServer() throws Exception {
        JSONArray batch = new JSONArray().put(new JSONObject().put("n", 1)).put(new JSONObject().put("n", 2));
        String payload = "{\"events\":" + batch + "}";

        uploader.sendBatch(ReportManager.getInstance().gzip(payload), batch);

        // After unzipping, the server sees exactly the payload given to gzip. With a 200 reply, no
        // event is stored and uploading drops back to 0.
        assertEquals(payload, bodies.poll(10, TimeUnit.SECONDS));
        assertEquals(0, uploader.stored.size());
        assertEquals(0, uploader.uploading);
    }

    @Test
    public void keepsTheBatchWhenTheServerRefusesIt() throws Exception {
        JSONArray batch = new JSONArray().put(new JSONObject().put("n", 1)).put(new JSONObject().put("n", 2));
        byte[] gzipped = ReportManager.getInstance().gzip("{\"events\":" + batch + "}");

        status = 500;
        uploader.sendBatch(gzipped, batch);
        assertTrue(bodies.poll(10, TimeUnit.SECONDS) != null);
        // The 500 reply leads to one insertEvent per event of the two-event batch.
        assertEquals(2, uploader.stored.size());
        assertEquals(0, uploader.uploading);
    }

    @Test
    public void keepsTheBatchWhenThePostFails() throws Exception {
        JSONArray batch = new JSONArray().put(new JSONObject().put("n", 1)).put(new JSONObject().put("n", 2));
        byte[] gzipped = ReportManager.getInstance().gzip("{\"events\":" + batch + "}");

        // Stopping the server first makes the post itself fail. The asserts follow sendBatch with
        // no wait, so here the events are stored before it returns.
        server.stop(0);
        uploader.sendBatch(gzipped, batch);
        assertEquals(2, uploader.stored.size());
        assertEquals(0, uploader.uploading);
    }

    @Test
    public void sendEventKeepsTheEventWhenSendingThrows() throws Exception {
        // here the hidden names collide, so building the request throws before the post, in the same catch
        uploader.sendEvent("e1", Collections.singletonMap("n", (Object) 1));
        // The store may happen after sendEvent returns, so the loop waits up to 100 × 50 ms, about
        // five seconds.
        for (int i = 0; i < 100 && uploader.stored.isEmpty(); i++) Thread.sleep(50);
        // The one-entry map is stored as its JSON object text.
        assertEquals(Arrays.asList("{\"n\":1}"), uploader.stored);
    }
}
