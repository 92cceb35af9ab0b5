package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.yahoo.mobile.client.android.yvideosdk.SdkViewController;
import com.yahoo.mobile.client.android.yvideosdk.VideoState;
import com.yahoo.mobile.client.android.yvideosdk.YVideoInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import stubs.StubServer;

/**
 * An inline clip from the stand-in stream resolver plays through the player stand-in, and its
 * fullscreen toggle hands the running player to FullscreenVideoActivity by its instance id.
 */
@RunWith(RobolectricTestRunner.class)
public class FullscreenHandoffTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    /** Runs the main looper while the stand-in server answers on its own threads. */
    private static void settle(long ms) throws Exception {
        for (long i = 0; i < ms; i += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static SdkViewController playInline(FragmentActivity activity, WindowedPresentation presentation)
            throws Exception {
        SdkViewController controller = SdkViewController.create(activity);
        controller.enterIdleState();
        presentation.setHost(controller);
        controller.setVideoInfo(YVideoInfo.fromVideoId("m1", 0));
        controller.loadVideo2();
        controller.play();
        settle(3000);
        // The preroll of the clip's ad rules (15 s) plays first.
        for (int i = 0; i < 40 && controller.isCurrentStreamAd; i++) {
            settle(1000);
        }
        settle(3000);
        return controller;
    }

    @Test
    public void fullscreenToggleHandsThePlayingPlayerToTheFullscreenActivity() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        WindowedPresentation presentation = new WindowedPresentation(activity, frame, "inline");
        SdkViewController controller = playInline(activity, presentation);

        assertTrue(controller.isPlaying());
        assertEquals(120000, controller.getDuration());
        long inlinePosition = controller.getPlayerPosition();
        assertTrue(inlinePosition > 0);

        presentation.getWindowedPresentation().view.getFullScreenToggle().performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullscreenVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(controller.instanceId, intent.getLongExtra("yahoo.video_player_id", -1));
        assertEquals("inline", intent.getStringExtra("yahoo.video_player_expn"));

        FullscreenVideoActivity fullscreen =
                Robolectric.buildActivity(FullscreenVideoActivity.class, intent).setup().get();
        fullscreen.onWindowFocusChanged(true);
        settle(1000);

        // The same player goes on from where it was, now shown by the fullscreen presentation.
        assertFalse(fullscreen.isFinishing());
        assertTrue(controller.activeControls instanceof FullscreenPlayer);
        assertTrue(controller.isPlaying());
        assertTrue(controller.getPlayerPosition() > inlinePosition);

        // The handed-over player is taken once: a second activity for that id has nothing to show.
        FullscreenVideoActivity again =
                Robolectric.buildActivity(FullscreenVideoActivity.class, intent).create().get();
        assertTrue(again.isFinishing());
    }

    @Test
    public void withoutItsPlayerTheActivityRebuildsOneFromTheSavedState() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        SdkViewController inline = playInline(activity, new WindowedPresentation(activity, frame, "inline"));
        VideoState state = inline.buildPlaybackEvent(0);
        assertTrue(state.isPlaying());
        Bundle saved = new Bundle();
        state.saveToBundle(saved, false);

        Intent intent = new Intent(activity, FullscreenVideoActivity.class)
                .putExtra("yahoo.video_player_id", 999L)
                .putExtra("yahoo.video_player_state", saved);
        FullscreenVideoActivity fullscreen =
                Robolectric.buildActivity(FullscreenVideoActivity.class, intent).setup().get();
        fullscreen.onWindowFocusChanged(true);
        settle(3000);

        assertFalse(fullscreen.isFinishing());
        FullscreenPlayer player = (FullscreenPlayer) fullscreenField(fullscreen);
        assertNotNull(player.presentationHost);
        assertNotSame(inline, player.presentationHost);
        assertSame(player, player.presentationHost.activeControls);
        assertEquals("m1", player.presentationHost.getVideoUuid());
        // The saved state said playing, so the rebuilt player plays on from the saved position.
        assertTrue(player.presentationHost.isPlaying());
        assertTrue(player.presentationHost.getPlayerPosition() >= state.getVideoPosition());
    }

    private static Object fullscreenField(FullscreenVideoActivity activity) throws Exception {
        java.lang.reflect.Field field = FullscreenVideoActivity.class.getDeclaredField("player");
        field.setAccessible(true);
        return field.get(activity);
    }
}
