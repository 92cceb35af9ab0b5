package com.yahoo.mobile.client.android.guide;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.yahoo.mobile.client.android.yvideosdk.SdkCore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J1 and the first-install path of J2: the application's start, then the onboarding the home screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    @Test
    public void firstStartInjectsEnablesTopServicesAndSetsUpTheVideoSdk() {
        GuideApplication app = (GuideApplication) RuntimeEnvironment.getApplication();

        assertSame(app, GuideApplication.getInstance());
        assertNotNull(GuideApplication.getComponent());
        assertNotNull(app.core);
        assertFalse(app.preferences.prefs.getBoolean("key_first_install", true));
        assertFalse(app.preferences.prefs.getBoolean("key_services_checked", true));
        assertTrue(app.firstLaunchPending);
        assertFalse(app.core.getEnabledServices().isEmpty());
        assertTrue(SdkCore.getInstance().initialized);
    }

    @Test
    public void homeOnAFirstInstallOpensOnboardingWhoseContinueReturnsToTheFeed() throws Exception {
        FeedActivity feed = Robolectric.buildActivity(FeedActivity.class, new Intent()).setup().get();
        Intent onboarding = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ServicesActivity.class.getName(), onboarding.getComponent().getClassName());
        assertTrue(feed.isFinishing() || !GuideApplication.getInstance().firstLaunchPending);

        ServicesActivity services = Robolectric.buildActivity(ServicesActivity.class, onboarding).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Button next = (Button) services.findViewById(R.id.continueButton);
        assertTrue(next.isEnabled());
        next.performClick();

        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(services.isFinishing());
        assertTrue(((GuideApplication) RuntimeEnvironment.getApplication()).preferences.prefs
                .getBoolean("key_services_checked", false));
    }
}
