package com.yahoo.android.yconfig.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.yahoo.android.yconfig.ConfigReader;
import com.yahoo.android.yconfig.YConfigIds;
import com.yahoo.android.yconfig.YConfigManager;
import com.yahoo.android.yconfig.internal.ConfigEntry;
import com.yahoo.android.yconfig.internal.YConfigImpl;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

/**
 * J15: the opt-in screen lists the server's experiments and variants; OK keeps the pick, the
 * default clears it, Cancel closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class OptInActivityTest {

    private OptInActivity activity;
    private ListView list;

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
    }

    @Before
    public void openScreen() throws Exception {
        resetManager();
        // The app made the manager at start; its setup is done by the time the screen opens.
        YConfigManager.getInstance(RuntimeEnvironment.getApplication()).getDefaultReader();
        activity = Robolectric.buildActivity(OptInActivity.class).setup().get();
        list = (ListView) activity.findViewById(YConfigIds.ExperimentIds.experiment_list);
        for (int i = 0; i < 200 && list.getChildCount() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void resetManager() throws Exception {
        Field instance = YConfigImpl.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private void pick(String label) {
        ViewGroup variants = (ViewGroup) list.getChildAt(0).findViewById(YConfigIds.ExperimentIds.variant_selection_group);
        for (int i = 0; i < variants.getChildCount(); i++) {
            CheckBox box = (CheckBox) variants.getChildAt(i);
            if (box.getText().toString().equals(label)) {
                box.setChecked(true);
            }
        }
        activity.findViewById(YConfigIds.ExperimentIds.btn_ok).performClick();
    }

    private String userExperiment(ConfigReader reader) throws Exception {
        return reader.getJSONObject("user_experiments").getJSONArray("feed_ranking").getString(0);
    }

    @Test
    public void listsExperimentsAndKeepsThePick() throws Exception {
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        assertEquals("feed_ranking", ((TextView) row.findViewById(YConfigIds.ExperimentIds.experiment_name)).getText().toString());
        ViewGroup variants = (ViewGroup) row.findViewById(YConfigIds.ExperimentIds.variant_selection_group);
        assertEquals("control (default)", ((CheckBox) variants.getChildAt(0)).getText().toString());
        assertEquals("b1", ((CheckBox) variants.getChildAt(1)).getText().toString());

        YConfigImpl manager = (YConfigImpl) YConfigManager.getInstance(activity);
        ConfigReader reader = manager.getDefaultReader();
        pick("b1");
        ConfigEntry experiment = manager.getExperiments().get("feed_ranking");
        assertEquals("b1", experiment.selectedVariant);
        assertEquals("b1", userExperiment(reader));

        pick("control (default)");
        assertNull(experiment.selectedVariant);
        assertEquals("control", userExperiment(reader));
    }

    @Test
    public void cancelFinishes() {
        activity.findViewById(YConfigIds.ExperimentIds.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
