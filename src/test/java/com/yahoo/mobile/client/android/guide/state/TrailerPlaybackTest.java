package com.yahoo.mobile.client.android.guide.state;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.gson.Gson;
import com.yahoo.mobile.client.android.guide.DetailActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.detail.DetailFragment;
import com.yahoo.mobile.client.android.guide.detail.MoviePagerAdapter;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.yvideosdk.SdkViewController;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;
import com.yahoo.mobile.client.android.yvideosdk.player.ExoVideoPlayer;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.FullscreenPlayer;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.FullscreenVideoActivity;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.WindowedPresentation;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

import stubs.GuideApiStub;
import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J21 through the app: a detail page's trailer row asks the stream resolver stand-in for its
 * video id, the preroll of its ad rules (VMAP -> ad stand-in's VAST) plays first through the
 * player stand-in, then the content plays; pause, play and seek change the state the SDK tracks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class TrailerPlaybackTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    private static void settleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(30);
        }
    }

    private static View trailer(DetailActivity activity) {
        DetailFragment page = ((MoviePagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpager))
                .getAdapter()).getFragment(0);
        return page == null || page.getView() == null ? null : page.getView().findViewById(R.id.video_view);
    }

    /** The player that plays the detail page's trailer. */
    private static SdkViewController player(DetailActivity activity) {
        return ((PagerVideoView) AutoPlayManager
                .findPresentationByLayout((FrameLayout) trailer(activity))).presentationHost;
    }

    private static DetailActivity openDetail() throws Exception {
        GuideApiStub.reset();
        GsonBasicVideo movie = new Gson().fromJson("{\"uri\":\"" + GuideApiStub.PUBLIC_BASE
                + "movies/m1\",\"type\":\"movie\"}", GsonBasicVideo.class);
        Intent intent = DetailActivity.createIntentForVideos(Robolectric.buildActivity(Activity.class).get(),
                Collections.singletonList(movie), 0, null);
        final DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        settleUntil(() -> trailer(activity) != null
                && AutoPlayManager.findPresentationByLayout((FrameLayout) trailer(activity)) != null);
        return activity;
    }

    @Test
    public void trailerPlaysThePrerollThenTheContent() throws Exception {
        final DetailActivity activity = openDetail();

        final SdkViewController player = player(activity);
        settleUntil(() -> player.isCurrentStreamAd && player.getPlayerPosition() > 0);
        assertTrue(GuideApiStub.requests.contains("GET /v1/video/sapi/streams/m1"));
        assertTrue(GuideApiStub.requests.contains("GET /gampad/ads?sz=640x360&iu=/NETWORK_CODE/acme"
                + "&output=xml_vast2&slot=preroll&vid=m1"));
        // The preroll (15 s) plays before the trailer and fires its start beacon.
        assertTrue(player.isCurrentStreamAd);
        assertEquals(15000, player.getDuration());
        settleUntil(() -> GuideApiStub.requests.contains("GET /ads/beacon?e=start"));
        assertTrue(GuideApiStub.requests.contains("GET /ads/beacon?e=start"));

        // At the ad's end the content stream of the resolver plays.
        settleUntil(() -> !player.isCurrentStreamAd && player.getPlayerPosition() > 0);
        assertFalse(player.isCurrentStreamAd);
        assertEquals(120000, player.getDuration());
        assertEquals("m1", player.getVideoUuid());
        assertTrue(player.isPlaying());

        player.pause();
        settleUntil(() -> !player.isPlaying());
        assertFalse(player.isPlaying());
        long paused = player.getPlayerPosition();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(paused, player.getPlayerPosition());
        player.play();
        settleUntil(() -> player.getPlayerPosition() > paused);
        assertTrue(player.isPlaying());

        // Seeking moves the position the SDK tracks.
        player.seekTo(60000);
        settleUntil(() -> player.getPlayerPosition() >= 60000);
        assertTrue(player.getPlayerPosition() >= 60000);

        // At the end of the stream a single trailer has no playlist to go on to: its presenter
        // reports completion and the player stays at the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        settleUntil(() -> !player.isPlaying());
        assertEquals(120000, player.getPlayerPosition());
        assertFalse(player.isPlaylistReady());
        WindowedPresentation presentation = (WindowedPresentation) player.activeControls;
        assertEquals(5, presentation.getPresenter().playState);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(player.isPlaying());
    }

    @Test
    public void aPlayerErrorInThePrerollMovesOnToTheContent() throws Exception {
        final DetailActivity activity = openDetail();
        final SdkViewController player = player(activity);
        settleUntil(() -> player.isCurrentStreamAd && player.getPlayerPosition() > 0);

        ((ExoVideoPlayer) player.mediaPlayer).onPlayerError(
                new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE, new IOException("stream gone")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(player.isCurrentStreamAd);
        settleUntil(() -> player.getPlayerPosition() > 0);
        assertEquals(120000, player.getDuration());
    }

    @Test
    public void fullscreenTakesTheTrailerAndBackReturnsItWhereItWas() throws Exception {
        final DetailActivity activity = openDetail();
        final SdkViewController player = player(activity);
        settleUntil(() -> !player.isCurrentStreamAd && player.getPlayerPosition() > 3000);
        final PagerVideoView inline = (PagerVideoView) player.activeControls;

        inline.getWindowedPresentation().view.getFullScreenToggle().performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullscreenVideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(player.instanceId, intent.getLongExtra("yahoo.video_player_id", -1));

        ActivityController<FullscreenVideoActivity> fullscreen =
                Robolectric.buildActivity(FullscreenVideoActivity.class, intent).setup();
        fullscreen.get().onWindowFocusChanged(true);
        settleUntil(() -> player.activeControls instanceof FullscreenPlayer);
        assertTrue(player.activeControls instanceof FullscreenPlayer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        final long fullscreenPosition = player.getPlayerPosition();

        fullscreen.get().onBackPressed();
        fullscreen.pause().stop().destroy();
        settleUntil(() -> player.activeControls == inline);
        assertTrue(player.activeControls == inline);
        assertFalse(player.isCurrentStreamAd);
        assertTrue(player.getPlayerPosition() >= fullscreenPosition);
    }
}
