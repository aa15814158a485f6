/*
 * Launches MainActivity under Robolectric, with native graphics on a 360x720 dp screen, and saves
 * a PNG of the drawn window. The test video decoder is registered first so that the player can get
 * past loading.
 */
package de.alrimex.gebaerdenlernende;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the device's part and no more. It launches MainActivity as the launcher does,
 * lets the main looper run a few seconds and writes the screen to target/launch.png. Not part of
 * the test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class AppStart {
    @Test
    public void start() throws Exception {
        // This must come before launch, so the decoder is already listed when the first clip is
        // prepared.
        VideoDecoder.register();
        Activity activity = Screen.launch().get();
        // Advances the fake clock by three seconds, so queued player callbacks and layout run
        // before the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        View screen = activity.getWindow().getDecorView();
        // The bitmap is sized to the laid-out decor view.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, otherwise FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
