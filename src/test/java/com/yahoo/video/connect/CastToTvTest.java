package com.yahoo.video.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.yahoo.mobile.client.android.guide.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.yahoo.android.yconfig.internal.YConfigImpl;
import com.yahoo.android.yconfig.internal.data.IOUtils;
import com.yahoo.mobile.client.android.guide.DetailActivity;
import com.yahoo.mobile.client.android.guide.GuideApplication;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.WatchActivity;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.video.connect.dialog.DeviceChooserDialog;
import com.yahoo.video.connect.dialog.PairingDialog;
import com.yahoo.video.connect.sdk.Device;
import com.yahoo.video.connect.sdk.DeviceManager;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.ConfigServer;
import stubs.GuideApiStub;
import stubs.StubServer;
import stubs.TvStandIn;

/**
 * J20 under GuideApplication, with enable_yvg_connect on in the config data: on its next start the
 * app discovers the TV stand-in, a viewing-options row of a service the TV offers opens the chooser
 * listing it with "Play locally", the TV pairs with the code it shows and keeps the media played on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CastToTvTest.NextStart.class)
public class CastToTvTest {

    /**
     * The app reads enable_yvg_connect from the config its session starts with, the one the last
     * session fetched and cached: this start finds the config data cached, as a second start does.
     */
    public static class NextStart extends GuideApplication {
        @Override
        public void onCreate() {
            try {
                forgetManagers();
                IOUtils.init(this);
                IOUtils.writeToCache(new JSONObject(new String(Files.readAllBytes(ConfigServer.dataFile),
                        StandardCharsets.UTF_8)));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            super.onCreate();
        }
    }

    private static TvStandIn tv;
    private static Path data;
    private DeviceManager manager;
    private String tvName;

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
        tv = TvStandIn.awaitShared();
        assertNotNull("the TV stand-in started", tv);
        data = ConfigServer.dataFile;
        Path connectOn = Files.createTempFile("config", ".json");
        Files.write(connectOn, new String(Files.readAllBytes(data), StandardCharsets.UTF_8)
                .replace("\"enable_yvg_connect\": false", "\"enable_yvg_connect\": true").getBytes(StandardCharsets.UTF_8));
        ConfigServer.dataFile = connectOn;
    }

    @AfterClass
    public static void restoreConfig() {
        ConfigServer.dataFile = data;
    }

    /** The app's own device manager finds the TV once its config setup has finished. */
    @Before
    public void discover() throws Exception {
        Field field = GuideApplication.class.getDeclaredField("telemetry");
        field.setAccessible(true);
        manager = ((PlayerController) field.get(GuideApplication.getInstance())).connectSdk;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tvDevice() != null;
            }
        });
        tvName = tvDevice().getName();
    }

    /**
     * The device manager and the config live for the process: forget them (discovery stopped)
     * before the next application starts, so it makes its own from its cached config.
     */
    @After
    public void stopDiscovery() throws Exception {
        forgetManagers();
    }

    private static void forgetManagers() throws Exception {
        Field instance = DeviceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((DeviceManager) instance.get(null)).stopDiscovery();
        }
        instance.set(null, null);
        Field config = YConfigImpl.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
    }

    @Test
    public void pairsWithTheShownCodeAndPlaysOnTheTv() throws Exception {
        DeviceChooserDialog chooser = openChooser(watchOptions());
        String rows = rows(chooser);
        // Only this machine's TVs are found (a TV of another run here may show too).
        assertTrue(rows, rows.startsWith(tvName + "|") || rows.contains("|" + tvName + "|"));
        assertTrue(rows, rows.endsWith("|Play locally|Help"));

        rowButton(chooser, tvName).performClick();
        Dialog pairing = ShadowDialog.getLatestDialog();
        assertTrue(pairing instanceof PairingDialog);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tv.code() != null;
            }
        });
        int before = tv.played().size();
        enterCode(pairing, tv.code());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tv.played().size() > before;
            }
        });

        TvStandIn.Media media = tv.played().get(before);
        assertEquals("streamly-app", media.app);
        assertEquals("https://streamly.example/tv/m1", media.url);
        assertEquals(GuideApiStub.PUBLIC_BASE + "images/m1-wide.png", media.posterUrl);
        assertEquals("The Long Harbor", media.title);
        assertTrue(tvDevice().paired);
        assertFalse(chooser.isShowing());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheCodeCanBeEnteredAgain() throws Exception {
        DeviceChooserDialog chooser = openChooser(watchOptions());
        rowButton(chooser, tvName).performClick();
        final Dialog pairing = ShadowDialog.getLatestDialog();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tv.code() != null;
            }
        });
        final String code = tv.code();
        enterCode(pairing, code.equals("0000") ? "1111" : "0000");
        // The refused code shakes the fields, which clear for a new attempt when the animation ends.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((EditText) pairing.findViewById(R.id.character4)).getText().length() == 0;
            }
        });
        assertTrue(pairing.isShowing());
        assertTrue(((EditText) pairing.findViewById(R.id.character1)).isEnabled());
        assertFalse(tvDevice().paired);

        enterCode(pairing, code);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tvDevice().paired;
            }
        });
        assertFalse(pairing.isShowing());
    }

    @Test
    public void playLocallyGoesOnWithTheViewingOptionsChain() throws Exception {
        WatchActivity watch = watchOptions();
        DeviceChooserDialog chooser = openChooser(watch);
        rowButton(chooser, "Play locally").performClick();
        idle();
        assertFalse(chooser.isShowing());
        // Streamly is not installed and its link is not http, so the chain opens its fallback page.
        Intent play = shadowOf(watch).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("https://streamly.example/watch", play.getDataString());
    }

    /** The streaming options of the movie, opened from its detail screen. */
    private static WatchActivity watchOptions() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        final DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, DetailActivity.createIntentForUri(
                from, Uri.parse(GuideApiStub.PUBLIC_BASE + "movies/m1"), "movie")).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.stream) != null;
            }
        });
        detail.findViewById(R.id.stream).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        final WatchActivity watch = Robolectric.buildActivity(WatchActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) watch.findViewById(R.id.recycler_view)).getChildCount() > 0;
            }
        });
        return watch;
    }

    /** Taps the first row, the streaming service the TV offers. */
    private static DeviceChooserDialog openChooser(WatchActivity watch) {
        ((RecyclerView) watch.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof DeviceChooserDialog);
        return (DeviceChooserDialog) dialog;
    }

    private Device tvDevice() {
        for (Device device : manager.getDevices()) {
            if (device.getPort() == tv.port() && !device.services.isEmpty()) {
                return device;
            }
        }
        return null;
    }

    private static String rows(Dialog dialog) {
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i) instanceof TextView ? (TextView) list.getChildAt(i)
                    : (TextView) list.getChildAt(i).findViewById(R.id.button);
            texts.add(text.getText().toString());
        }
        return String.join("|", texts);
    }

    private static Button rowButton(Dialog dialog, String text) {
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            Button button = (Button) list.getChildAt(i).findViewById(R.id.button);
            if (button != null && button.getText().toString().equals(text)) {
                return button;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(dialog));
    }

    private static void enterCode(Dialog pairing, String code) {
        int[] fields = {R.id.character1, R.id.character2, R.id.character3, R.id.character4};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) pairing.findViewById(fields[i])).setText(code.substring(i, i + 1));
        }
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
}
