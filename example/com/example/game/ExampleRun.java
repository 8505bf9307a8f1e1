package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Starts the stand-in on the port the example's settings name and runs the example Activity
 * under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        StandInServer server = new StandInServer(18610);
        try {
            ExampleGameActivity activity = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
            long end = System.currentTimeMillis() + 20000;
            while (!activity.finishedFlow && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            server.stop();
        }
    }
}
