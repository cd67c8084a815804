/*
 * Runs DownloadTask against a local JDK HttpServer on a free loopback port. One endpoint serves a
 * fixed 50000-byte body and the other answers 404. Each test registers a Recorder as the task's
 * ReportSender, starts a download and blocks on the Recorder's latch until onSuccess or onFailed
 * fires. It then checks the recorded callbacks, the task's filePath and status fields and, on
 * success, the bytes written to disk.
 */
package app.download.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    private HttpServer server;
    /**
     * Filled in setUp with the low byte of each index, so values repeat 0 to 255 (index 300 holds
     * 44) and any shifted or dropped chunk in the written file breaks the comparison.
     */
    private final byte[] body = new byte[50000];

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < body.length; i++) {
            body[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port, which url() reads back, so the tests never
        // depend on a fixed port being available.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/missing.apk", exchange -> {
            // A length of -1 sends the 404 with no response body at all.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static class Recorder implements ReportSender {
        /**
         * A single count, released by whichever of onFailed or onSuccess comes first.
         */
        final CountDownLatch done = new CountDownLatch(1);
        final List<Integer> progress = new CopyOnWriteArrayList<>();
        /**
         * The volatile fields and the copy-on-write list let the test thread read what the
         * callbacks wrote, if the task reports from another thread.
         */
        volatile boolean started;
        volatile String path;
        volatile int failedCode;

        public void onStarted(DownloadTask task) { }
        public void onProgress(DownloadTask task, int percent) { progress.add(percent); }
        public void onReset() { }
        public void onRetry(int retryTimes) { }
        public void onFailed(DownloadTask task, int errorCode) { failedCode = errorCode; done.countDown(); }
        public void onSuccess(DownloadTask task, String p) { path = p; done.countDown(); }
        /**
         * started is set only here, so the success test passes only if onPaused was called at some
         * point during the download.
         */
        public void onPaused(DownloadTask task) { started = true; }
        public void onInstallStart() { }
        public void onInstallSuccess() { }
    }

    @Test
    public void downloadWritesFileAndReportsProgressAndSuccess() throws Exception {
        DownloadTask task = new DownloadTask(RuntimeEnvironment.getApplication());
        Recorder recorder = new Recorder();
        task.setListener(recorder);
        task.download(url("/app.apk"), "com.example.game");
        // await returns false after 20 seconds without a final callback, which fails the test
        // instead of hanging it.
        assertTrue(recorder.done.await(20, TimeUnit.SECONDS));

        assertTrue(recorder.started);
        // Only the last reported percentage is checked; an empty progress list would make get(-1)
        // throw.
        assertEquals(100, (int) recorder.progress.get(recorder.progress.size() - 1));
        assertEquals(task.filePath, recorder.path);
        assertEquals(8, task.status);
        assertArrayEquals(body, Files.readAllBytes(Paths.get(recorder.path)));
    }

    @Test
    public void httpErrorReportsFailureWithCode() throws Exception {
        DownloadTask task = new DownloadTask(RuntimeEnvironment.getApplication());
        Recorder recorder = new Recorder();
        task.setListener(recorder);
        task.download(url("/missing.apk"), "com.example.missing");
        assertTrue(recorder.done.await(20, TimeUnit.SECONDS));

        assertEquals(404, recorder.failedCode);
        assertEquals(16, task.status);
    }
}
