/*
 * Gives every request test a fresh server, an application Context and a signed-out SDK, plus
 * helpers that send a request and block until its listener answers. Before each test the server
 * starts, the SDK singleton is initialised with its URL and UserManager is cleared; after each
 * test the server stops. send() triggers the request, and Recorder.await() then pumps the
 * Robolectric main looper until a callback arrives. This lets callbacks posted to the main thread
 * run while the test thread waits.
 */
package com.garnorio.ccpay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;



import com.garnorio.ccpay.http.ApiRequest;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.EmptyResponseListener;
import com.garnorio.ccpay.manager.UserManager;
import com.garnorio.ccpay.sdk.SDK;
import com.garnorio.ccsdk.SdkUser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * Starts the stand-in on a free loopback port and points the SDK at it, as a host app does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestBase {

    protected StandInServer server;
    protected Context context;

    @Before
    public void startStandIn() throws Exception {
        server = new StandInServer(0);
        context = RuntimeEnvironment.getApplication();
        SDK.getInstance().init(42, "dev-key", server.url());
        // Clearing the user stops a session from one test leaking into the next through the
        // UserManager singleton.
        UserManager.getInstance().setUser(null);
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** Sends the request and waits for its answer. */
    protected Recorder send(ApiRequest request, Recorder recorder) {
        // The answer is not expected on return from sendRequest(); await() drives the main looper
        // until a callback sets done.
        request.sendRequest();
        return recorder.await();
    }

    /** Registers a fresh account and signs it in. */
    protected SdkUser signIn(String name) {
        Recorder r = new Recorder();
        send(new com.garnorio.ccpay.request.RegisterByUsernameRequest(context, name, "pw123456", r), r);
        // value() throws if registration failed, so signIn never stores a null user.
        SdkUser user = (SdkUser) r.value();
        UserManager.getInstance().setUser(user);
        return user;
    }

    /**
     * Keeps the last callback a request made; the fields are volatile so that writes from another
     * thread are seen by the polling loop in await().
     */
    public static class Recorder extends EmptyResponseListener {
        public volatile Object result;
        public volatile int code;
        public volatile String msg;
        public volatile boolean done;
        public volatile int progressTotal;

        @Override
        public void onSuccess(Object result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onFailure(int code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }

        @Override
        public void onProgress(int total, int now) {
            // Only the total is kept; the upload test compares it with the file length.
            progressTotal = total;
        }

        public Recorder await() {
            // Polls for up to 10 s, idling the main looper each round so posted callbacks run, and
            // sleeping 5 ms so background work can progress.
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            // One more idle after the loop runs anything posted after the last check, such as an
            // answer that arrives right at the deadline.
            shadowOf(Looper.getMainLooper()).idle();
            if (!done) {
                throw new AssertionError("no answer");
            }
            return this;
        }

        /** The parsed value of a success; fails the test on a failure. */
        public Object value() {
            // Success is judged only by result being set; a failure leaves it null, and the
            // message then carries code and msg.
            if (result == null) {
                throw new AssertionError("failed: " + code + " " + msg);
            }
            // Success results are ApiResult objects; second holds the parsed payload that the
            // tests cast to their bean types.
            return ((ApiResult<?>) result).second;
        }
    }
}
