package app.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    // The HTTP method names are hidden strings (empty here), so the connection refuses them:
    // execute reports the failure as null and nothing reaches the server.
    @Test
    public void hiddenMethodNameEndsGetAndPostAsNull() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger hits = new AtomicInteger();
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
            HttpExecutor client = new HttpClient();
            HttpRequest get = HttpRequest.create(url);
            get.addParam("k", "v");
            assertNull(client.execute(get));

            HttpRequest post = HttpRequest.create(url);
            post.setMethod(HttpRequest.Method.POST);
            post.addParam("k", "v");
            assertNull(client.execute(post));
            assertEquals(0, hits.get());
        } finally {
            server.stop(0);
        }
    }
}
