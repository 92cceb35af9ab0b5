package com.yahoo.mobile.client.android.guide.state;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yahoo.android.yconfig.internal.YConfigImpl;
import com.yahoo.mobile.client.android.guide.FeedActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.yvideosdk.SdkViewController;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import stubs.ConfigServer;
import stubs.GuideApiStub;
import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * With video clips on in the config (video_clip_experiment maps the feed's videos to a clip), the
 * home feed gets clip rows whose player asks the stream resolver for the clip and plays it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class FeedClipPlaybackTest {

    private static Path configFile;

    @BeforeClass
    public static void startServers() throws Exception {
        configFile = ConfigServer.dataFile;
        ConfigServer.dataFile = Paths.get("stubs/server/data/vsdk/config-clips.json");
        StubServer.start();
        // The config manager lives for the process: this test's application starts a fresh one.
        ReflectionHelpers.setStaticField(YConfigImpl.class, "instance", null);
    }

    @AfterClass
    public static void restoreConfig() {
        ConfigServer.dataFile = configFile;
        ReflectionHelpers.setStaticField(YConfigImpl.class, "instance", null);
    }

    private static SdkViewController clipPlayer(View view) {
        if (view.getId() == R.id.video_view && view instanceof FrameLayout
                && AutoPlayManager.findPresentationByLayout((FrameLayout) view) != null) {
            return AutoPlayManager.findPresentationByLayout((FrameLayout) view).presentationHost;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SdkViewController player = clipPlayer(((ViewGroup) view).getChildAt(i));
                if (player != null) {
                    return player;
                }
            }
        }
        return null;
    }

    @Test
    public void aClipRowOfTheFeedPlaysItsClip() throws Exception {
        GuideApiStub.reset();
        // The clips come with the application's own config fetch at start: let it finish first.
        Object config = ReflectionHelpers.getStaticField(YConfigImpl.class, "instance");
        for (int i = 0; i < 200 && (Boolean) ReflectionHelpers.getField(config, "fetching"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        final FeedActivity activity = Robolectric.buildActivity(FeedActivity.class, new Intent()).setup().get();
        SdkViewController player = null;
        for (int i = 0; i < 100 && (player == null || player.isCurrentStreamAd || player.getPlayerPosition() == 0
                || !player.isPlaying()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(30);
            player = clipPlayer(activity.getWindow().getDecorView());
        }

        assertTrue(GuideApiStub.requests.contains("GET /v1/video/videos/m1-clip2"));
        assertTrue(GuideApiStub.requests.contains("GET /v1/video/sapi/streams/m1-clip2"));
        assertNotNull(player);
        assertEquals("m1-clip2", player.getVideoUuid());
        assertFalse(player.isCurrentStreamAd);
        assertTrue(player.isPlaying());
        assertTrue(player.getPlayerPosition() > 0);
    }
}
