package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter.LightboxAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.GuideApiStub;
import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The lightbox opened for a video id fetches that video, then its related videos from the video
 * API stand-in, and lists the video first, followed by the related ones.
 */
@RunWith(RobolectricTestRunner.class)
public class LightboxRelatedTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    @Test
    public void theLightboxListsTheVideoThenItsRelatedVideos() throws Exception {
        GuideApiStub.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LightboxActivity.class)
                .putExtra("yahoo.video_id", "m1");
        LightboxActivity activity = Robolectric.buildActivity(LightboxActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.yahoo_videosdk_lightbox_recycler_view);
        for (int i = 0; i < 60 && list.getAdapter().getItemCount() < 7; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(30);
        }

        assertTrue(GuideApiStub.requests.contains("GET /v1/video/sapi/streams/m1"));
        assertTrue(GuideApiStub.requests.contains("GET /v1/video/alias/channels/wf-channel=related-videos"));
        List<String> ids = new ArrayList<>();
        for (YVideo video : ((LightboxAdapter) list.getAdapter()).getVideos()) {
            ids.add(video.getSiteId());
        }
        assertEquals(Arrays.asList("m1", "m2", "m3", "m4", "s1", "s2", "m1-clip2"), ids);
    }
}
