package com.miui.zeus.mimo.sdk.server.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {

    // buildUrl encodes through a hidden charset name, so the plain toString shows the joined url
    @Test
    public void paramsFollowAnExistingQueryAfterAnAmpersand() {
        HttpRequest request = HttpRequest.create("http://127.0.0.1/r?a=1");
        request.addParam("b", "2");
        assertEquals("http://127.0.0.1/r?a=1&b=2", request.toString());
    }
}
