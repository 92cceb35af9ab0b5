package com.yahoo.mobile.client.android.yvideosdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.yahoo.mobile.client.ServerSetting;
import com.yahoo.mobile.client.android.yvideosdk.ClientInfo;
import com.yahoo.mobile.client.android.yvideosdk.SdkCore;
import com.yahoo.mobile.client.android.yvideosdk.api.data.InputOptions;
import com.yahoo.mobile.client.android.yvideosdk.api.data.VideoResponse;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.di.DaggerAppComponent;
import com.yahoo.mobile.client.android.yvideosdk.di2.AppModule;
import com.yahoo.mobile.client.android.yvideosdk.di2.ProvidersModule;
import com.yahoo.mobile.client.android.yvideosdk.network.retrofit.YVideoFetchRequest;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubServer;

/**
 * The SAPI stream request the SDK makes for a list of video ids, answered by the stream resolver
 * stand-in and read back into videos: one per id, in order, a known id with its stream and ad
 * rules, an unknown one with its error status; and the related videos of a video (the lightbox's
 * list), fetched as a page and then resolved to their streams.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoRequestsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** The SDK set up as the application does it: its components and the client info. */
    private static void startSdk(Application app) {
        SdkCore sdk = SdkCore.getInstance();
        DaggerAppComponent.Builder builder = DaggerAppComponent.builder();
        builder.appModule = new AppModule(sdk, app);
        builder.providersModule = new ProvidersModule();
        sdk.appComponents = new DaggerAppComponent(builder, (byte) 0);
        sdk.clientInfo = new ClientInfo(app);
        sdk.clientInfo.locale = "video-guide";
    }

    @Test
    public void streamsOfTheRequestedIdsComeBackAsVideos() throws Exception {
        startSdk(RuntimeEnvironment.getApplication());
        InputOptions options = InputOptions.builder().videoUUidList(Arrays.asList("m1", "gone"))
                .experienceName("feed").build();
        final AtomicReference<List<YVideo>> fetched = new AtomicReference<>();

        YVideoFetchRequest request = VideoRequests.fetchVideos(options, new VideoListCallback() {
            @Override
            public void onVideosFetched(List<YVideo> videos) {
                fetched.set(videos);
            }
        }, 1, null);
        for (int i = 0; i < 100 && fetched.get() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        Uri asked = Uri.parse(request.getUrl());
        assertEquals("/v1/video/sapi/streams/m1,gone", asked.getPath());
        assertEquals("video-guide", asked.getQueryParameter("site"));
        assertEquals("m3u8", asked.getQueryParameter("format"));
        List<YVideo> videos = fetched.get();
        assertNotNull(videos);
        assertEquals(2, videos.size());
        YVideo found = videos.get(0);
        assertEquals("m1", found.getSiteId());
        assertEquals(VideoResponse.SAPI_OK, found.getTitle());
        assertTrue(found.getPublisher(), found.getPublisher().contains("/m1.m3u8?duration=120"));
        assertTrue(found.getSeriesName().contains("breakType=\"preroll\""));
        assertEquals("gone", videos.get(1).getSiteId());
        assertEquals("404", videos.get(1).getTitle());
    }

    @Test
    public void aFetchThatCannotReachTheServerIsAnsweredWithNoVideos() throws Exception {
        startSdk(RuntimeEnvironment.getApplication());
        InputOptions options = InputOptions.builder().videoUUid("m1").experienceName("feed").build();
        final AtomicReference<List<YVideo>> fetched = new AtomicReference<>();
        String server = System.getProperty(ServerSetting.PROPERTY);
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }

        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + closedPort);
        try {
            VideoRequests.fetchVideos(options, new VideoListCallback() {
                @Override
                public void onVideosFetched(List<YVideo> videos) {
                    fetched.set(videos);
                }
            }, 1, null);
        } finally {
            System.setProperty(ServerSetting.PROPERTY, server);
        }
        for (int i = 0; i < 100 && fetched.get() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertNotNull(fetched.get());
        assertTrue(fetched.get().isEmpty());
    }

    @Test
    public void relatedVideosComeBackResolvedToTheirStreams() throws Exception {
        startSdk(RuntimeEnvironment.getApplication());
        InputOptions options = InputOptions.builder().videoUUid("m1").experienceName("lightbox").build();
        final AtomicReference<List<YVideo>> fetched = new AtomicReference<>();

        VideoRequests.fetchVideosPaged(options, new VideoListCallback() {
            @Override
            public void onVideosFetched(List<YVideo> videos) {
                fetched.set(videos);
            }
        }, null, 0, 3);
        for (int i = 0; i < 100 && fetched.get() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        List<YVideo> videos = fetched.get();
        assertNotNull(videos);
        assertEquals(3, videos.size());
        assertEquals("m2", videos.get(0).getSiteId());
        assertEquals("m4", videos.get(2).getSiteId());
        assertTrue(videos.get(0).getPublisher().contains("/m2.m3u8?duration=120"));
    }
}
