package ads.sdk.core;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import sdk.core.service.engine.api.AdSdkCore;

@RunWith(RobolectricTestRunner.class)
public class AdSdkManagerTest {

    @Test
    public void wordFilterComesFromTheGameServer() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "[\"bad\",\"worse\"]".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            AdSdkCore.instance().setSystemUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            AdSdkManager sdk = AdSdkManager.getInstance();
            sdk.updateWordFilter();
            String filtered = "";
            for (int i = 0; i < 50 && !filtered.contains("*"); i++) {
                Thread.sleep(100);
                filtered = sdk.filterWords("a bad and worse day");
            }
            assertEquals("a *** and ***** day", filtered);
        } finally {
            server.stop(0);
        }
    }
}
