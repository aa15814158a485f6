/*
 * Tests the player in MainActivity, with the fake decoder registered before each test. It covers
 * loading asset clips from row taps, switching speed, touch-to-replay, the spinner and replay
 * icon, the error snackbar, and releasing and rebuilding the player across pause and resume. Waits
 * go through Screen.waitUntil because the player works on its own thread.
 */
package de.alrimex.gebaerdenlernende;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    private static final int HUND = 8;

    @Before
    public void registerDecoder() {
        // Runs before each test, so the decoder is listed before MainActivity builds its player.
        VideoDecoder.register();
    }

    @Test
    public void tappingAnExpressionPlaysItsClipAndRemembersIt() throws InterruptedException {
        MainActivity activity = Screen.launch().get();
        ListView listView = activity.findViewById(R.id.listView);

        // Row 14 is Hund, because positions also count the section headers.
        shadowOf(listView).performItemClick(14);
        // The media item is set at once, while the ready state arrives later from the player
        // thread.
        assertEquals("asset:///videos/hund.mp4", activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        Screen.waitUntil(() -> activity.player.getPlaybackState() == Player.STATE_READY);
        assertTrue(activity.player.isPlaying());
        assertEquals("Hund", Screen.videoLabel(activity));
        assertEquals(14, listView.getCheckedItemPosition());

        // Row 15 is the [O] header, so the tap plays nothing and the label stays on Hund.
        shadowOf(listView).performItemClick(15);
        assertEquals("Hund", Screen.videoLabel(activity));
        // A new launch reads the remembered expression and shows Hund again.
        assertEquals("Hund", Screen.videoLabel(Screen.launch().get()));
    }

    @Test
    public void speedSwitchesToSlowAndBackAndSlowHoldsForTheNextClips() {
        ActivityController<MainActivity> controller = Screen.launch();
        MainActivity activity = controller.get();
        TextView speedLabel = activity.findViewById(R.id.speedLabel);
        ImageView slowSpeedButton = activity.findViewById(R.id.slowSpeedButton);
        int enabled = ContextCompat.getColor(activity, R.color.colorVideoOverlayButtonEnabled);

        // Tapping the label switches to half speed. The label uses a decimal comma.
        speedLabel.performClick();
        assertEquals(0.5f, activity.player.getPlaybackParameters().speed, 0f);
        assertEquals("0,5x", speedLabel.getText().toString());
        assertEquals(enabled, speedLabel.getCurrentTextColor());
        // While slow speed is on, the slow button is tinted with the enabled colour.
        assertEquals(new PorterDuffColorFilter(enabled, PorterDuff.Mode.SRC_ATOP), slowSpeedButton.getColorFilter());

        // Pause and resume rebuild the player, and half speed must carry over and apply to the
        // next clip.
        controller.pause().resume();
        Screen.tapExpression(activity, HUND);
        assertEquals(0.5f, activity.player.getPlaybackParameters().speed, 0f);

        // The slow button switches back to normal speed and the label back to the disabled colour.
        slowSpeedButton.performClick();
        assertEquals(1f, activity.player.getPlaybackParameters().speed, 0f);
        assertEquals("1x", speedLabel.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.colorVideoOverlayButtonDisabled), speedLabel.getCurrentTextColor());
    }

    @Test
    public void touchingAnEndedOrPausedVideoPlaysItAgainFromOneSecond() throws InterruptedException {
        ActivityController<MainActivity> controller = Screen.launch();
        MainActivity activity = controller.get();
        View videoView = activity.findViewById(R.id.videoView);
        // Launch plays hallo to its end, after which the replay icon shows.
        Screen.waitUntil(() -> activity.player.getPlaybackState() == Player.STATE_ENDED);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.replayIcon).getVisibility());

        touch(videoView);
        assertTrue(activity.player.getPlayWhenReady());
        // A touch restarts the clip from VIDEO_START_OFFSET_MS rather than from zero.
        assertEquals(MainActivity.VIDEO_START_OFFSET_MS, activity.player.getCurrentPosition());
        // Getting past 1200 ms shows that playback has moved on, so the next touch visibly does
        // not seek.
        Screen.waitUntil(() -> activity.player.getCurrentPosition() > 1200);

        // A playing video goes on where it is.
        touch(videoView);
        assertTrue(activity.player.getCurrentPosition() > 1200);

        // After resume the player is prepared but paused, the other case in which a touch replays
        // the clip.
        controller.pause().resume();
        Screen.waitUntil(() -> activity.player.getPlaybackState() == Player.STATE_READY);
        assertFalse(activity.player.getPlayWhenReady());
        touch(videoView);
        assertTrue(activity.player.getPlayWhenReady());
        assertEquals(MainActivity.VIDEO_START_OFFSET_MS, activity.player.getCurrentPosition());
    }

    @Test
    public void spinnerAndReplayIconFollowThePlayer() throws InterruptedException {
        ActivityController<MainActivity> controller = Screen.launch();
        MainActivity activity = controller.get();
        View progressBar = activity.findViewById(R.id.progressBar);
        View replayIcon = activity.findViewById(R.id.replayIcon);

        Screen.tapExpression(activity, HUND);
        // While the clip is loading, the spinner shows and the replay icon is hidden.
        assertEquals(View.VISIBLE, progressBar.getVisibility());
        assertEquals(View.GONE, replayIcon.getVisibility());

        Screen.waitUntil(() -> activity.player.getPlaybackState() == Player.STATE_READY);
        assertEquals(View.GONE, progressBar.getVisibility());
        assertEquals(View.GONE, replayIcon.getVisibility());

        controller.pause().resume();
        Screen.waitUntil(() -> activity.player.getPlaybackState() == Player.STATE_READY);
        // Being ready but paused after resume brings the replay icon back.
        assertEquals(View.VISIBLE, replayIcon.getVisibility());
    }

    @Test
    public void aPlaybackErrorShowsTheMessage() throws InterruptedException {
        MainActivity activity = Screen.launch().get();
        // Points HUND at a video name with no clip, so loading it fails.
        activity.videoNames.set(HUND, "missing");

        Screen.tapExpression(activity, HUND);
        Screen.waitUntil(() -> activity.player.getPlayerError() != null);
        // The snackbar shows the msg_video_error text, a colon and the error's details.
        assertTrue(Screen.snackbarText(activity).startsWith(activity.getString(R.string.msg_video_error) + ": "));
    }

    @Test
    public void pauseReleasesThePlayerAndResumePreparesTheLastExpression() throws InterruptedException {
        ActivityController<MainActivity> controller = Screen.launch();
        MainActivity activity = controller.get();
        Screen.tapExpression(activity, HUND);

        controller.pause();
        // Pause releases the player and sets the field to null.
        assertNull(activity.player);

        controller.resume();
        assertEquals("asset:///videos/hund.mp4", activity.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // Resume prepares the last clip without starting it.
        assertFalse(activity.player.getPlayWhenReady());
        Screen.waitUntil(() -> activity.player.getPlaybackState() == Player.STATE_READY);
        assertEquals("Hund", Screen.videoLabel(activity));
        // The last played expression is stored under lastPlayedExpression by its text.
        assertEquals("Hund", activity.getSharedPreferences(MainActivity.PREFS_NAME, Context.MODE_PRIVATE)
                .getString("lastPlayedExpression", ""));
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (10, 10) is enough for the video view to react; no ACTION_UP is
        // sent.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }
}
