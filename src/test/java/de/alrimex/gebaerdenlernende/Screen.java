/*
 * Shared helpers with which the Robolectric tests stand in for the launcher, the user's taps and
 * the passing of time. Each helper drives MainActivity through its views and then advances the
 * paused main looper so the posted callbacks run.
 */
package de.alrimex.gebaerdenlernende;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do as a user and a device would: start the app from the launcher, wait for the
 * player, tap rows and read the snackbar.
 */
final class Screen {
    static ActivityController<MainActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup runs create, start and resume and makes the activity visible, so its views get
        // sizes.
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * The player works on its own thread and reports on the main looper, which runs here, with the
     * clock going on, until the condition holds.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 500 rounds of 10 ms, about five seconds in all. The real sleep gives the
        // player thread time to work, and idleFor runs what it posted to the main looper.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Checks again at the end, so a timeout fails the test instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }

    static void tapExpression(MainActivity activity, int expressionIdx) {
        ListView listView = activity.findViewById(R.id.listView);
        // Converts the expression index to its list position, which is different because section
        // rows sit in between.
        shadowOf(listView).performItemClick(activity.expressionAdapter.getViewPositionByExpressionIdx(expressionIdx));
    }

    static String videoLabel(Activity activity) {
        return ((TextView) activity.findViewById(R.id.videoLabel)).getText().toString();
    }

    /**
     * Draws the screen for a second of frames, as a device does: the drawer slides only while
     * frames are drawn.
     */
    static void drawFrames(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms each, about one second at 60 frames per second.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    static String snackbarText(Activity activity) {
        // Runs pending main-looper work, so a snackbar that was just posted is attached before the
        // lookup.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(R.id.snackbar_text);
        // Returns null when no snackbar is shown.
        return text == null ? null : text.getText().toString();
    }
}
