package com.yahoo.mobile.client.android.guide.state;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import com.google.gson.Gson;
import com.yahoo.mobile.client.android.guide.DetailActivity;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.yvideosdk.SdkViewController;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import java.time.Duration;
import java.util.Collections;
import stubs.GuideApiStub;
import stubs.StubServer;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class EndProbeTest {
    @BeforeClass public static void s() throws Exception { StubServer.start(); }
    @Test public void probe() throws Exception {
        GuideApiStub.reset();
        GsonBasicVideo movie = new Gson().fromJson("{\"uri\":\"" + GuideApiStub.PUBLIC_BASE + "movies/m1\",\"type\":\"movie\"}", GsonBasicVideo.class);
        Intent intent = DetailActivity.createIntentForVideos(Robolectric.buildActivity(Activity.class).get(), Collections.singletonList(movie), 0, null);
        final DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        SdkViewController p = null;
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(10);
            if (p == null) {
                try {
                    p = ((PagerVideoView) AutoPlayManager.findPresentationByLayout((FrameLayout) TrailerPlaybackTestAccess.trailer(activity))).presentationHost;
                } catch (Exception e) { }
                continue;
            }
            if (i % 10 == 0) System.out.println("PROBE " + i + " ad=" + p.isCurrentStreamAd + " pos=" + p.getPlayerPosition() + " dur=" + p.getDuration()
                + " id=" + p.getVideoUuid() + " buf=" + p.isBuffering() + " ts=" + p.toolboxState + " pl=" + (p.playlist == null ? null : p.playlist.playList == null ? "nopl" : p.playlist.playList.queue.size())
                + " locked=" + p.isControlsVisible() + " pres=" + p.activeControls + " ps=" + (p.activeControls == null ? -9 : p.activeControls.getPresenter().playState) + " ov=" + (p.activeControls instanceof com.yahoo.mobile.client.android.yvideosdk.ui.presentation.WindowedPresentation ? ((com.yahoo.mobile.client.android.yvideosdk.ui.presentation.WindowedPresentation) p.activeControls).notifyDismissed().currentType : null) + " reqs=" + GuideApiStub.requests.size());
        }
        for (String r : GuideApiStub.requests) System.out.println("REQ " + r);
    }
}
