package com.yahoo.video.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.yahoo.android.yconfig.ConfigReader;
import com.yahoo.android.yconfig.YConfigManager;
import com.yahoo.android.yconfig.internal.YConfigImpl;
import com.yahoo.mobile.client.android.guide.GuideApplication;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.video.connect.dialog.DeviceChooserDialog;
import com.yahoo.video.connect.dialog.PairingDialog;
import com.yahoo.video.connect.sdk.Device;
import com.yahoo.video.connect.sdk.DeviceManager;
import com.yahoo.video.connect.sdk.Service;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.ConfigServer;
import stubs.StubServer;
import stubs.TvStandIn;

/**
 * J20 under GuideApplication, with enable_yvg_connect on in the config data: the app's device
 * manager discovers the TV stand-in, the chooser lists it with "Play locally", it pairs with the
 * code it shows and keeps the media played on it.
 */
@RunWith(RobolectricTestRunner.class)
public class CastToTvTest {

    private static TvStandIn tv;
    private static Path data;
    private DeviceManager manager;
    private String tvName;
    private Activity activity;
    private boolean playedLocally;

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
        long deadline = System.currentTimeMillis() + 20000;
        while (TvStandIn.shared == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        tv = TvStandIn.shared;
        assertNotNull("the TV stand-in started", tv);
        forgetManagers();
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

    /**
     * The app's own device manager. The app reads enable_yvg_connect from the config its session
     * started with (the one fetched last time), so on this first session the test turns discovery
     * on through the app's PlayerController, as the config listener does on a later start.
     */
    @Before
    public void discover() throws Exception {
        Field field = GuideApplication.class.getDeclaredField("telemetry");
        field.setAccessible(true);
        final PlayerController controller = (PlayerController) field.get(GuideApplication.getInstance());
        manager = controller.connectSdk;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return controller.pendingSubscription != null;
            }
        });
        assertTrue(YConfigManager.getInstance(RuntimeEnvironment.getApplication())
                .getReader(ConfigReader.LoadMode.PRIMARY_THEN_FALLBACK).getBoolean("enable_yvg_connect", false));
        controller.setSuspended(true);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tvDevice() != null;
            }
        });
        tvName = tvDevice().getName();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopDiscovery() throws Exception {
        forgetManagers();
    }

    /**
     * The device manager and the config live for the process: forget them (discovery stopped)
     * before the next application starts, so it makes its own, from config data with connect on.
     */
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
        DeviceChooserDialog chooser = openChooser();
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
        assertEquals("streamly://watch/42", media.url);
        assertEquals("https://img.example/poster.png", media.posterUrl);
        assertEquals("The Title", media.title);
        assertTrue(tvDevice().paired);
        assertFalse(chooser.isShowing());
        assertFalse(playedLocally);
    }

    @Test
    public void aWrongCodeIsRefusedAndTheCodeCanBeEnteredAgain() throws Exception {
        DeviceChooserDialog chooser = openChooser();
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
    public void playLocallyGoesBackToTheHost() throws Exception {
        DeviceChooserDialog chooser = openChooser();
        rowButton(chooser, "Play locally").performClick();
        idle();
        assertTrue(playedLocally);
        assertFalse(chooser.isShowing());
    }

    private DeviceChooserDialog openChooser() throws Exception {
        DeviceChooserDialog chooser = new DeviceChooserDialog(activity, new DeviceChooserDialog.Callback2() {
            @Override
            public void onPlayLocally() {
                playedLocally = true;
            }
        }, Service.ofType("streamly-app"), "The Title", "streamly://watch/42", "https://img.example/poster.png");
        chooser.show();
        idle();
        return chooser;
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

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        assertNull("condition not met in time", condition);
    }
}
