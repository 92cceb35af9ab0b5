package com.yahoo.mobile.client.android.guide.navigation;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.yahoo.android.yconfig.ui.OptInActivity;
import com.yahoo.mobile.client.android.guide.CreditsActivity;
import com.yahoo.mobile.client.android.guide.MoodActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.SearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    @Test
    public void footerOpensTheLegalDialog() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        activity.findViewById(R.id.yahoo_footer).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        DialogFragment legal = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("options");
        assertNotNull(legal);
        assertTrue(legal.getDialog().isShowing());

        ListView items = ((AlertDialog) legal.getDialog()).getListView();
        items.performItemClick(null, 2, 2);
        Intent credits = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreditsActivity.class.getName(), credits.getComponent().getClassName());
    }

    @Test
    public void creditsShowTheCreditsPageAndBackLeaves() {
        CreditsActivity activity = Robolectric.buildActivity(CreditsActivity.class, new Intent()).setup().get();
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.content);
        WebView page = (WebView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("file:///android_asset/credits.html", shadowOf(page).getLastLoadedUrl());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** A drawer item starts its screen once the drawer has closed. */
    private static Intent choose(SearchActivity activity, int item) {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawerLayout);
        drawer.openDrawer(GravityCompat.START, false);
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(item, 0);
        drawer.closeDrawer(GravityCompat.START, false);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerItemsOpenWhatTheyName() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();

        assertEquals(MoodActivity.class.getName(),
                choose(activity, R.id.navigation_item_mood_picker).getComponent().getClassName());
        assertEquals(OptInActivity.class.getName(),
                choose(activity, R.id.navigation_item_settings).getComponent().getClassName());
        Intent help = choose(activity, R.id.navigation_item_help);
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertTrue(help.getDataString().startsWith("https://help.example/"));
        Intent feedback = choose(activity, R.id.navigation_item_feedback);
        assertEquals("https://feedback.example/", feedback.getDataString());
    }
}
