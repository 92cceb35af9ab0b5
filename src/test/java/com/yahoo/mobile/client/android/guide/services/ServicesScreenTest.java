package com.yahoo.mobile.client.android.guide.services;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.FeedActivity;
import com.yahoo.mobile.client.android.guide.GuideApplication;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.ServicesActivity;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.GuideApiStub;
import stubs.PushRegistrationServer;
import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J3 (first-launch onboarding) and J4 (manage my services) on ServicesActivity, with the app from the
 * manifest and the guide API stand-in; then the rules the screen rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesScreenTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    @Before
    public void reset() {
        GuideApiStub.reset();
    }

    @Test
    public void firstLaunchOnboardingContinuesHomeWithTheChosenServices() throws Exception {
        ActivityController<FeedActivity> feed = Robolectric.buildActivity(FeedActivity.class).setup();
        settle();
        Intent onboarding = shadowOf(feed.get()).getNextStartedActivity();
        assertEquals(ServicesActivity.class.getName(), onboarding.getComponent().getClassName());

        ServicesActivity screen = Robolectric.buildActivity(ServicesActivity.class, onboarding).setup().get();
        settle();
        assertEquals(View.GONE, screen.findViewById(R.id.navigation_view).getVisibility());
        assertEquals("[Top Services, Streamly+, ShowHub+, Streaming, Cinebox, Rent or Buy, RentIt]", rows(screen).toString());
        View continueButton = screen.findViewById(R.id.continueButton);
        assertEquals(View.VISIBLE, continueButton.getVisibility());

        toggle(screen, "Streamly");
        toggle(screen, "ShowHub");
        assertFalse(continueButton.isEnabled());
        toggle(screen, "Cinebox");
        toggle(screen, "RentIt");
        assertTrue(continueButton.isEnabled());
        continueButton.performClick();

        assertTrue(screen.isFinishing());
        assertTrue(prefs().getBoolean("key_services_checked", false));
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(FeedActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(FeedActivity.class, home).setup();
        settle();
        assertTrue(GuideApiStub.requests.toString(), GuideApiStub.requests.contains("GET /v1/feeds/home?services=cinebox,rentit"));
    }

    @Test
    public void servicesFromTheDrawerChangeTheFeedsServices() throws Exception {
        ActivityController<ServicesActivity> controller = Robolectric.buildActivity(ServicesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServicesActivity.class)).setup();
        ServicesActivity screen = controller.get();
        settle();
        assertNotEquals(View.GONE, screen.findViewById(R.id.navigation_view).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.continueButton).getVisibility());
        assertEquals("My Services", screen.getSupportActionBar().getTitle().toString());

        toggle(screen, "ShowHub");
        assertEquals("[Top Services, Streamly+, ShowHub, Streaming, Cinebox, Rent or Buy, RentIt]", rows(screen).toString());
        controller.pause().stop();
        settle();

        assertEquals("streamly", core().getEnabledServicesCsv());
        assertTrue(GuideApiStub.requests.toString(), GuideApiStub.requests.contains("POST /v1/users/services"));
        for (int i = 0; i < 100 && !vguideTopics().contains("/vguide/stl"); i++) {
            settle();
        }
        assertTrue(vguideTopics().toString(), vguideTopics().contains("/vguide/stl"));
        assertFalse(vguideTopics().toString(), vguideTopics().contains("/vguide/shb.stl"));
    }

    @Test
    public void stopWithoutNotificationCodesPostsNothing() throws Exception {
        ActivityController<ServicesActivity> controller = Robolectric.buildActivity(ServicesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServicesActivity.class)).setup();
        ServicesActivity screen = controller.get();
        settle();
        toggle(screen, "Cinebox");
        toggle(screen, "Streamly");
        toggle(screen, "ShowHub");
        assertEquals("", core().getEnabledServiceCodesCsv());

        controller.pause().stop();
        settle();

        assertEquals("cinebox", core().getEnabledServicesCsv());
        assertFalse(GuideApiStub.requests.toString(), GuideApiStub.requests.contains("POST /v1/users/services"));
    }

    /** The push topics this install holds at the registration stand-in. */
    private static List<String> vguideTopics() {
        List<String> topics = new ArrayList<String>();
        for (String token : PushRegistrationServer.devices.keySet()) {
            topics.addAll(PushRegistrationServer.topics(token, "vguide"));
        }
        return topics;
    }

    private static GuideCore core() {
        return GuideApplication.getComponent().getGuideCore();
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(
                "com.yahoo.mobile.client.android.guide.settings", 0);
    }

    /** The list's rows: group titles, and service names with "+" when the service is on. */
    private static List<String> rows(ServicesActivity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(android.R.id.list);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            CheckBox checkBox = (CheckBox) row.findViewById(R.id.checkbox);
            rows.add(checkBox == null ? ((TextView) row.findViewById(android.R.id.text1)).getText().toString()
                    : checkBox.getContentDescription() + (checkBox.isChecked() ? "+" : ""));
        }
        return rows;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void toggle(ServicesActivity screen, String service) throws InterruptedException {
        RecyclerView list = (RecyclerView) screen.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            CheckBox checkBox = (CheckBox) row(list, i).findViewById(R.id.checkbox);
            if (checkBox != null && service.contentEquals(checkBox.getContentDescription())) {
                checkBox.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no row " + service);
    }

    /** Runs the main looper while the stand-in's answers come back on other threads. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(5);
        }
    }
}
