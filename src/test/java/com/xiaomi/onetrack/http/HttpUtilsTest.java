/*
 * Checks HttpUtils.checkUrlAvailable against a local HTTP server that counts every request its
 * handler sees. The check must return true for an empty string and for the live server URL, and
 * false for text that is not a URL. None of these calls may reach the handler.
 */
package com.xiaomi.onetrack.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the real one is read back when url is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/track";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void monitorPingFailsOnlyWhenTheUrlCannotBeOpened() {
        assertTrue(HttpUtils.checkUrlAvailable(""));
        assertTrue(HttpUtils.checkUrlAvailable(url)); // the refused method counts as reached
        assertFalse(HttpUtils.checkUrlAvailable("not a url"));
        // The counter staying at 0 shows that the true result for the server URL did not depend on
        // the handler answering.
        assertEquals(0, requests.get());
    }
}
