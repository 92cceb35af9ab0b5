package com.yahoo.mobile.client.android.guide.detail.loader;

import android.net.Uri;

import com.yahoo.mobile.client.android.guide.GuideApplication;
import com.yahoo.mobile.client.android.guide.injection.AppComponent3;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonProfile;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import rx.subscriptions.CompositeSubscription;
import stubs.StubServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The first-install tutorial's rule: only a profile the server did not know passes, and none once
 * the tutorial was shown in this run of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class NewProfileFilterTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    @Test
    public void onlyANewProfilePassesAndOnlyUntilTheTutorialWasShown() {
        AppComponent3 app = GuideApplication.getComponent();
        VideoDetailLoader loader = new VideoDetailLoader(Uri.parse("https://guide.example/v1/movies/m1"), "movie",
                null, new CompositeSubscription(), app.getBcookieManager(), app.getGuideCore(),
                app.getAppSettings(), app.getVideoPlayerManager());
        NewProfileFilter filter = new NewProfileFilter(loader);
        GsonProfile known = new GsonProfile(new ArrayList<GsonBasicVideo>(), new ArrayList<GsonBasicVideo>(),
                Arrays.asList("streamly"));

        assertTrue(filter.call(new GsonProfile()));
        assertFalse(filter.call(known));

        app.getAppSettings().firstInstall = true;
        assertFalse(filter.call(new GsonProfile()));
    }
}
