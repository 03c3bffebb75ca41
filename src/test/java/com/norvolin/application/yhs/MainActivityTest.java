/*
 * Launches MainActivity and checks that ManageDataParse can then send a verification code and
 * receive the backend's success JSON with status 200.
 */
package com.norvolin.application.yhs;

import static org.junit.Assert.assertEquals;

import com.norvolin.application.yhs.util.ManageDataParse;
import com.yanzhenjie.nohttp.rest.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.YhsBackend;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startedAppRequestsACodeFromTheBackend() throws Exception {
        // An address already in the yhs.server property is reused; otherwise the test backend
        // starts on a free port and its address is stored there.
        if (System.getProperty("yhs.server") == null) {
            System.setProperty("yhs.server", "http://127.0.0.1:" + YhsBackend.start(0).getAddress().getPort());
        }
        // setup runs onCreate, which constructs ManageDataParse before the request is sent.
        Robolectric.buildActivity(MainActivity.class).setup();
        Response<String> response = ManageDataParse.sendVerificationCode("13800000000");
        assertEquals(200, response.responseCode());
        assertEquals("{\"code\":0,\"message\":\"code sent\"}", response.get());
    }
}
