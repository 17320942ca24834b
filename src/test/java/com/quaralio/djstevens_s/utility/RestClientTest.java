/*
 * Checks that RestClient delivers each of its three outcomes through the one callback set with
 * setRestClientInterface, and always on the main looper. BackendServer answers the requests. Each
 * test sends one GET or POST and then polls until record has stored an outcome. Results are posted
 * to the main looper, so await() has to idle it while waiting. The last test stops the server
 * first, so the connection itself fails.
 */
package com.quaralio.djstevens_s.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** The three outcomes of a request, each reaching its callback on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class RestClientTest {

    /**
     * outcome[0] holds the callback kind and outcome[1] its text; a null kind means no callback
     * has run yet.
     */
    private final String[] outcome = new String[2];

    @Before
    public void start() {
        BackendServer.start();
        // The callback is set through a static method before each test, so every request in the
        // test reports to record.
        RestClient.setRestClientInterface(new RestClient.getRestClientInterface() {
            @Override
            public void onSuccess(String response) {
                record("success", response);
            }

            @Override
            public void onFail(String response) {
                record("fail", response);
            }

            @Override
            public void onNetworkError(String response) {
                record("network", response);
            }
        });
    }

    @After
    public void stop() {
        BackendServer.stop();
    }

    private void record(String kind, String text) {
        // Fails the test if a callback runs on any thread other than the main looper's.
        assertTrue(Looper.myLooper() == Looper.getMainLooper());
        outcome[0] = kind;
        outcome[1] = text;
    }

    /**
     * Polls up to 500 times at 10 ms, about 5 s in all. Each round sleeps so the request can
     * finish, then idles the main looper to run the posted callback. It returns as soon as a kind
     * is recorded and does not fail on timeout; the assertions then report the null.
     */
    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && outcome[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void statusOneIsASuccessWithTheBody() throws Exception {
        RestClient.getInstance().doGetRequest(RuntimeEnvironment.getApplication(), "https://djapp.example/api/Pages/slider_images");
        await();
        assertEquals("success", outcome[0]);
        // The success callback gets the reply body, and the check only looks for the slider data
        // inside it.
        assertTrue(outcome[1].contains("slide=1"));
    }

    @Test
    public void statusZeroFailsWithItsMessage() throws Exception {
        // An empty u_id makes the server reply with status 0, and onFail gets only the message
        // text, not the whole body.
        RestClient.getInstance().doPostRequest(RuntimeEnvironment.getApplication(), "https://api.example/app/api/Playlist/get_playlist", "{\"u_id\":\"\"}");
        await();
        assertEquals("fail", outcome[0]);
        assertEquals("u_id is required", outcome[1]);
    }

    @Test
    public void anUnreachableServerIsANetworkError() throws Exception {
        // Stopping the server before the request makes it unreachable, so the network-error
        // callback is expected.
        BackendServer.stop();
        RestClient.getInstance().doGetRequest(RuntimeEnvironment.getApplication(), "https://djapp.example/api/Pages/slider_images");
        await();
        assertEquals("network", outcome[0]);
    }
}
