/*
 * Runs ExampleGameActivity under Robolectric against a local StandInServer, on the port taken from
 * the config's API_URL, with the game app registered on it. It loops for up to 20 seconds and
 * idles the main looper so that posted callbacks run, until both activity flags are set. When the
 * SDK's sign-in dialog appears with its register button, it fills in a fresh username and password
 * once and clicks register. The server is stopped in finally, even if the loop throws.
 */
package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.garnorio.pay.sdk.user.R;

import java.io.InputStream;
import java.net.URI;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * Starts the stand-in where the example's settings point, lets the example game in, and runs the
 * example Activity under Robolectric, typing a new player into the SDK's sign-in form.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        Properties settings = new Properties();
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("fgsdk_config.properties")) {
            settings.load(in);
        }
        // URI.getPort returns -1 when API_URL has no explicit port.
        StandInServer server = new StandInServer(URI.create(settings.getProperty("API_URL")).getPort());
        server.addGameApp(settings.getProperty("SDK_APP_ID"), settings.getProperty("FG_APP_KEY"));
        try {
            ExampleGameActivity activity = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
            boolean typed = false;
            long end = System.currentTimeMillis() + 20000;
            // The loop ends when both flags are true or the time runs out. Timing out does not
            // fail the test.
            while (!(activity.finishedFlow && activity.finishedGame) && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Dialog form = ShadowDialog.getLatestDialog();
                // typed stops the form from being filled again on later passes while this dialog
                // is still the latest one.
                if (!typed && form != null && form.findViewById(R.id.lion_fg_login_register) != null) {
                    ((EditText) form.findViewById(R.id.lion_fg_login_username)).setText("hero" + end % 1000);
                    ((EditText) form.findViewById(R.id.lion_fg_login_password)).setText("secret1");
                    form.findViewById(R.id.lion_fg_login_register).performClick();
                    typed = true;
                }
                Thread.sleep(10);
            }
        } finally {
            server.stop();
        }
    }
}
