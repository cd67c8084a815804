/*
 * Runs the HTTP client against a local JDK HttpServer that echoes each request back as its method,
 * URI and body, so a test sees exactly what HttpRequest2 and HttpClientManager sent. One test
 * compares echoed GET and POST requests, one checks buildUrl's output, and one stops the server to
 * make an async request fail.
 */
package app.task.http;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // answers "<method> <path> <body>"
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // read returns -1 at the end of the body, which ends the loop. A GET with no body
            // leaves the buffer empty, hence the trailing space in the expected GET reply.
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            // The body is decoded with the platform default charset; the test bodies are plain
            // ASCII.
            byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void getAndPostReachTheServer() {
        // HttpRequest2 is used directly for the GET, while the POST goes through the manager's
        // singleton.
        HttpResponse get = new HttpRequest2().get(base + "/config");
        assertEquals(200, get.getCode());
        assertEquals("GET /config ", get.getBody());

        HttpResponse post = HttpClientManager.getInstance().postString(base + "/report", "{\"a\":1}");
        assertEquals(200, post.getCode());
        assertEquals("POST /report {\"a\":1}", post.getBody());
    }

    @Test
    public void buildUrlAddsEachParameterOnce() {
        // the separators are hidden strings, so only keys and values show
        assertEquals(base + "/qkv", HttpClientManager.getInstance().buildUrl(base + "/q", Collections.singletonMap("k", "v")));
    }

    @Test
    public void asyncRequestReportsFailureWithErrorCode() throws Exception {
        // Stopping the server first makes the connection fail, which requestAsync must report
        // through the callback as a response carrying ERROR_CODE.
        server.stop(0);
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<HttpResponse> result = new AtomicReference<>();
        HttpClientManager.getInstance().requestAsync(base + "/gone", null, new HttpRequest2.Callback() {
            @Override
            public void onResponse(HttpResponse response) {
                result.set(response);
                done.countDown();
            }
        }, null);
        // The await result is ignored; if the callback never runs, result stays null and the
        // assertion below throws a NullPointerException.
        done.await(10, TimeUnit.SECONDS);
        assertEquals(HttpClientManager.ERROR_CODE, result.get().getCode());
    }
}
