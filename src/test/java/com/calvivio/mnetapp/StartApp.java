package com.calvivio.mnetapp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import contentserver.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a tap on its launcher icon would, with the stand-in servers running: MainActivity
 * with the MAIN/LAUNCHER intent, then the screen it opens. Saves that screen to target/start.png and
 * prints its texts. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The content server runs before the app starts, so the first download reaches it. It is
        // stopped in finally even when a step throws.
        ContentServer server = AppHost.server();
        try {
            AppHost.start();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Activity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
            // MainActivity only routes. The screen shown is whatever it started, built from the
            // class name in that intent's component.
            Intent next = shadowOf(main).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            // Pending work runs for 3000 ms before the capture, so loaded content is on screen.
            AppHost.settle(3000);

            View view = activity.getWindow().getDecorView();
            AppHost.screenshot(activity, "target/start.png");
            System.out.println("== " + screen.getSimpleName() + " (target/start.png)\n" + AppHost.texts(view));
        } finally {
            server.stop();
        }
    }
}
