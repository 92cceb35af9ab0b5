package com.yahoo.mobile.client.android.guide.services;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.yahoo.mobile.client.android.guide.CreditsActivity;
import com.yahoo.mobile.client.android.guide.FeedActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubs.GuideApiStub;
import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * J25: a screen resumed five minutes or more after the last pause asks the stand-in's services
 * metadata and goes home when its uri changed; a shorter pause asks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceRefreshOnResumeTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    @Before
    public void reset() {
        GuideApiStub.reset();
    }

    @Test
    public void resumeAfterFiveMinutesGoesHomeWhenTheServicesChanged() throws Exception {
        ActivityController<CreditsActivity> controller = Robolectric.buildActivity(CreditsActivity.class).setup();
        settle();
        int asked = metadataRequests();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        JsonObject metadata = GuideApiStub.servicesMetadata();
        metadata.addProperty("uri", "https://guide.example/v1/metadata/services?version=2");
        controller.pause();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4));
        controller.resume();
        settle();
        assertEquals(asked, metadataRequests());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.pause();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        controller.resume();
        settle();
        assertEquals(asked + 1, metadataRequests());
        Intent home = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(FeedActivity.class.getName(), home.getComponent().getClassName());
    }

    private static int metadataRequests() {
        int n = 0;
        for (String request : GuideApiStub.requests) {
            n += request.startsWith("GET /v1/metadata/services") ? 1 : 0;
        }
        return n;
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
