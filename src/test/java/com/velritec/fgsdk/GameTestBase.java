/*
 * Sets up each SDK test: clears the API token, builds a started Activity, runs FGSDKApi.onCreate
 * and opens a server on API_URL's port that accepts the configured app id and key, then stops that
 * server after the test. Subclasses call the SDK and use waitFor to let its asynchronous answers
 * arrive. They use fillSignIn, dialogMessage and register to work its dialogs, and Auth records
 * which UserListener callbacks fired.
 */
package com.velritec.fgsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.garnorio.pay.sdk.user.R;
import com.velritec.fgsdk.api.FGSDKApi;
import com.velritec.fgsdk.module.user.UserApi;
import com.velritec.fgsdk.module.user.bean.RetRecord;
import com.velritec.fgsdk.module.user.impl.UserListener;

import java.net.URI;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * A game Activity that has started the SDK, with the stand-in at the API_URL of the test config.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

    protected StandInServer server;
    protected Activity activity;

    @Before
    public void startGame() throws Exception {
        // Unsets the static API token before onCreate, so a token set by an earlier test in the
        // same process isn't carried over.
        UserApi.setApi_token(null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FGSDKApi.onCreate(activity);
        server = new StandInServer(URI.create(FGSDKApi.getConfig("API_URL")).getPort());
        // The server answers errno 1403 to any sdkappid not added here.
        server.addGameApp(FGSDKApi.getConfig("SDK_APP_ID"), FGSDKApi.getConfig("FG_APP_KEY"));
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /**
     * Polls for up to 10 seconds. Each turn runs the main looper's pending tasks, so callbacks
     * posted there get delivered, then sleeps 5 ms. The final assert fails the test if the
     * condition still doesn't hold.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Fills the SDK's sign-in form that is showing and presses the button. */
    protected static void fillSignIn(String name, String password, int button) {
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.lion_fg_login_username)).setText(name);
        ((EditText) form.findViewById(R.id.lion_fg_login_password)).setText(password);
        form.findViewById(button).performClick();
    }

    protected static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lion_fg_dialog_message)).getText()
                .toString();
    }

    /** Registers a player through the SDK's own form. */
    protected RetRecord register(String name) {
        Auth auth = new Auth();
        FGSDKApi.login(auth);
        // The fixed password has 7 characters, enough for the server's 6-character minimum on
        // register.
        fillSignIn(name, "secret1", R.id.lion_fg_login_register);
        waitFor(() -> auth.record != null);
        return auth.record;
    }

    /**
     * Fields are volatile because waitFor reads them on the test thread while the SDK may call
     * back from another.
     */
    public static class Auth implements UserListener {
        public volatile RetRecord record;
        public volatile boolean before, doAuth;

        @Override
        public void beforeAuth() {
            before = true;
        }

        @Override
        public void doAuth() {
            doAuth = true;
        }

        @Override
        public void afterAuth(RetRecord retRecord) {
            record = retRecord;
        }
    }
}
