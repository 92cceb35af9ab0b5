package com.yahoo.mobile.client.android.guide.mood;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.yahoo.mobile.client.android.guide.DetailActivity;
import com.yahoo.mobile.client.android.guide.MoodActivity;
import com.yahoo.mobile.client.android.guide.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.GuideApiStub;
import stubs.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.yahoo.mobile.client.android.guide.Screens.settleUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mood picker (J11) against the guide API stand-in: checked moods and the filter dialog's
 * choices make the features query, the result grid shows the answer, a result opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MoodActivityTest {

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        GuideApiStub.reset();
    }


    /** The titles of the tiles a list shows (each tile describes itself with its title). */
    static List<String> tiles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(String.valueOf(list.getChildAt(i).getContentDescription()));
        }
        return titles;
    }

    @Test
    public void checkedMoodsAndTheFilterMakeTheFeaturesQueryAndAResultOpensItsDetail() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).create().get();
        MoodActivity activity = Robolectric.buildActivity(MoodActivity.class,
                MoodActivity.createIntent(caller, "movie", "subscription")).setup().get();
        final RecyclerView moods = (RecyclerView) activity.findViewById(R.id.ingredientsRecyclerView);
        final RecyclerView results = (RecyclerView) activity.findViewById(R.id.resultsRecyclerView);
        settleUntil(() -> moods.getChildCount() > 1 && tiles(results).size() == 2);

        moods.getChildAt(0).performClick();
        moods.getChildAt(1).performClick();
        settleUntil(() -> tiles(results).size() == 1);
        String enabled = activity.component.getGuideCore().getEnabledServicesCsv();
        assertEquals("{ingredients=Thrilling,Funny, licenses=subscription, services=" + enabled + ", type=movie}",
                MoodFilterRulesTest.lastQuery("/v1/search/features").toString());
        assertEquals("[The Long Harbor]", tiles(results).toString());

        shadowOf(activity).clickMenuItem(R.id.action_filter);
        settleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        CheckBox myServices = (CheckBox) dialog.findViewById(R.id.cbMyServices);
        CheckBox rental = (CheckBox) dialog.findViewById(R.id.cbRental);
        assertTrue(myServices.isChecked());
        rental.performClick();
        assertFalse(myServices.isChecked());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settleUntil(() -> tiles(results).size() == 3);
        assertEquals("{ingredients=Thrilling,Funny, licenses=rental, type=movie}",
                MoodFilterRulesTest.lastQuery("/v1/search/features").toString());
        assertEquals("[The Long Harbor, Orbit Nine, Grandpa's Circus]", tiles(results).toString());

        moods.getChildAt(0).performClick();
        settleUntil(() -> tiles(results).size() == 1);
        assertEquals("[Grandpa's Circus]", tiles(results).toString());

        results.getChildAt(0).findViewById(R.id.image1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("[https://guide.example/v1/movies/m4]",
                Arrays.toString(detail.getStringArrayExtra(DetailActivity.class.getName() + "_videos")));
    }
}
