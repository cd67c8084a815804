/*
 * Covers reporting and its throttling. ProbabilityUtil decides sampling from a configured rate,
 * and TokenBucket limits how often a report may go. ReportCache holds an encoded value by key
 * until it is removed, and ReportUtil.reportByAdItem sends the ad's reportUrl. The first test runs
 * a local HttpServer and expects exactly one request, whose p parameter decodes back to the cached
 * 150. The bucket tests advance Robolectric's SystemClock to show refilling at the given number of
 * tokens per minute.
 */
package com.qq.e.comm.plugin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qq.e.comm.plugin.core.AdEnvironment;
import com.qq.e.comm.plugin.model.AdInfo;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void sampledReportIsEncodedCachedThenSentWithinTheBucket() throws Exception {
        // sampling rate 10000/10000 (the hidden config key is "")
        AdEnvironment.getInstance().init(RuntimeEnvironment.getApplication(), new JSONObject().put("", 10000));
        // The handler runs on the server's own thread, so the list must accept writes from it
        // while the test thread reads.
        final List<String> queries = new CopyOnWriteArrayList<String>();
        final CountDownLatch received = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back through getAddress() when
        // the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
            received.countDown();
        });
        server.start();
        try {
            ReportCache.cacheEncodedValue("win", 150);
            // One token a minute. After the clock-starting call, the bucket holds that one token.
            TokenBucket bucket = new TokenBucket(1);
            bucket.tryConsume(); // the first call only starts the clock
            for (int i = 0; i < 2; i++) {
                // Here tryConsume returning false means allowed. On the first pass it is false and
                // the report goes out. On the second the bucket is empty, tryConsume returns true
                // and the report is skipped, so the cached value is removed only once.
                if (ProbabilityUtil.shouldSample() && !bucket.tryConsume()) {
                    AdInfo ad = new AdInfo();
                    ad.report = true;
                    ad.reportUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/r?p=" + ReportCache.removeEncodedValue("win");
                    ReportUtil.reportByAdItem(ad);
                }
            }
            assertTrue(received.await(10, TimeUnit.SECONDS));
            // The extra 300 ms gives any second request time to arrive before the count is
            // checked.
            Thread.sleep(300);
            assertEquals(1, queries.size());
            // substring(2) strips "p=" from the query before decoding.
            assertEquals("150", ReportEncoder.decodeBase64Payload(queries.get(0).substring(2)));
            assertNull(ReportCache.removeEncodedValue("win"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void bucketRefillsOverTimeAndStartsFull() {
        TokenBucket bucket = new TokenBucket(2);
        // A bucket of 2 starts full. Calls two and three are allowed (false), and the fourth finds
        // it empty (true).
        assertFalse(bucket.tryConsume()); // the first call only starts the clock
        assertFalse(bucket.tryConsume());
        assertFalse(bucket.tryConsume());
        assertTrue(bucket.tryConsume());
        // 2 tokens a minute: 20 s gives 2/3 of one, too little; 30 s more makes it whole
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        assertTrue(bucket.tryConsume());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
        // At 50 s the bucket holds 2/3 + 1 = 5/3 tokens. One whole token is spent, and the 2/3
        // left is not enough for the next call.
        assertFalse(bucket.tryConsume());
        assertTrue(bucket.tryConsume());
    }

    @Test
    public void bucketKeepsPartTokensBetweenCloseCalls() {
        TokenBucket bucket = new TokenBucket(2);
        bucket.tryConsume(); // the first call only starts the clock
        bucket.tryConsume();
        bucket.tryConsume();
        // a call every 20 s against one token every 30 s: the second call of three gets through
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        assertTrue(bucket.tryConsume());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
        // The second 20 s adds 2/3 to the 2/3 kept, making 4/3, yet this call is still refused.
        assertFalse(bucket.tryConsume());
    }

    @Test
    public void samplingRateComesFromConfig() throws Exception {
        // A rate of 0 means no report is ever sampled.
        AdEnvironment.getInstance().init(RuntimeEnvironment.getApplication(), new JSONObject().put("", 0));
        assertFalse(ProbabilityUtil.shouldSample());
        assertTrue(ProbabilityUtil.isHit(10, 10));
        assertFalse(ProbabilityUtil.isHit(5, 0));
    }
}
