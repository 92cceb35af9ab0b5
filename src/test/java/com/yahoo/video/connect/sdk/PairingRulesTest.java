package com.yahoo.video.connect.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.yahoo.mobile.client.android.guide.Screens.waitFor;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Pair;

import com.yahoo.video.connect.sdk.net.ClientPreferences;
import com.yahoo.video.connect.sdk.network.CastEvent;
import com.yahoo.video.connect.sdk.network.CastService;
import com.yahoo.video.connect.sdk.network.nsd.JmdnsServiceRegistry;
import com.yahoo.video.connect.sdk.network.nsd.MdnsServiceDiscovery;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import rx.Observable;
import rx.observers.TestSubscriber;

import stubs.StubServer;
import stubs.TvStandIn;

/**
 * The rules under casting: the device list follows found and removed devices, SRP pairing only
 * succeeds with the code the TV shows, and what a paired client sends and receives is encrypted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the rules run on a device manager of their own, without the app
public class PairingRulesTest {

    private static TvStandIn tv;
    private DeviceManager manager;
    private CastEventHandler handler;
    private final List<Set<Device>> changes = new ArrayList<>();

    @BeforeClass
    public static void startServers() throws Exception {
        StubServer.start();
        tv = TvStandIn.awaitShared();
        assertNotNull(tv);
    }

    @Before
    public void freshManager() throws Exception {
        Field instance = DeviceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        manager = DeviceManager.getInstance(RuntimeEnvironment.getApplication());
        handler = new CastEventHandler(manager);
        manager.addListener(new DeviceManager.DeviceListener() {
            @Override
            public void onDevicesChanged(Set<Device> devices) {
                changes.add(devices);
            }
        });
    }

    @Test
    public void plainDevicesAreListedOnceAndRemovedByName() {
        handler.call(Pair.create(CastEvent.CAST_FOUND, device("Kitchen", 8008, false)));
        handler.call(Pair.create(CastEvent.CAST_FOUND, device("Kitchen", 8008, false)));
        assertEquals(1, manager.getDevices().size());
        assertEquals(1, changes.size());

        handler.call(Pair.create(CastEvent.CAST_REMOVED, device("Kitchen", 9009, false)));
        assertTrue(manager.getDevices().isEmpty());
        assertTrue(changes.get(1).isEmpty());
    }

    @Test
    public void discoveryGoesOnForTheNewerSubscriberWhenTheFirstLeaves() {
        MdnsServiceDiscovery discovery = new MdnsServiceDiscovery(
                (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE),
                ReflectionHelpers.callConstructor(JmdnsServiceRegistry.class), null);
        TestSubscriber<Pair<CastEvent, Device>> first = new TestSubscriber<>();
        TestSubscriber<Pair<CastEvent, Device>> second = new TestSubscriber<>();
        Observable.create(discovery).subscribe(first);
        Observable.create(discovery).subscribe(second);
        first.unsubscribe();

        final ServiceInfo den = ServiceInfo.create("_yahooguide._tcp.local.", "Den", 8008, "");
        ServiceListener listener = ReflectionHelpers.getField(discovery, "yahooGuideListener");
        listener.serviceResolved(new ServiceEvent(discovery) {
            @Override public JmDNS getDNS() { return null; }
            @Override public String getType() { return den.getType(); }
            @Override public String getName() { return den.getName(); }
            @Override public ServiceInfo getInfo() { return den; }
        });
        List<String> heard = new ArrayList<>();
        for (Pair<CastEvent, Device> event : second.getOnNextEvents()) {
            heard.add(event.second.getName());
        }
        second.unsubscribe();
        // The TV stand-in may be found too, as discovery runs on this machine.
        assertTrue(heard.toString(), heard.contains("Den"));
    }

    @Test
    public void aTvIsListedWithItsAppsAndUnregisteredWhenItGoes() throws Exception {
        final Device found = foundTv();
        assertEquals(2, found.services.size());
        assertTrue(found.services.contains(Service.ofType("streamly-app")));
        assertFalse(found.paired);

        handler.call(Pair.create(CastEvent.CAST_REMOVED, device(tv.name, tv.port(), true)));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return manager.getDevices().isEmpty();
            }
        });
        assertFalse(manager.nsdClient.hasClient(found));
    }

    @Test
    public void onlyTheShownCodePairsAndThenBodiesAreEncrypted() throws Exception {
        final Device found = foundTv();
        CastService client = manager.nsdClient.getClient(found);
        ClientPreferences preferences = new ClientPreferences(RuntimeEnvironment.getApplication());
        String clientUuid = preferences.getClientUuid().toString();
        final List<String> outcomes = new ArrayList<>();

        // Unpaired, the TV refuses to play.
        manager.launchDeepLink(media("streamly-app"), found, callback(outcomes));
        waitFor(sizeIs(outcomes, 1));
        assertEquals("unauthorized", outcomes.get(0));

        assertEquals(200, result(client.scan()).statusCode());
        String code = tv.code();
        assertEquals(401, result(client.pair(code.equals("0000") ? "1111" : "0000")).statusCode());
        assertFalse(found.paired);
        assertFalse(preferences.contains(tv.uid));
        assertFalse(tv.isPaired(clientUuid));

        assertEquals(200, result(client.pair(code)).statusCode());
        assertTrue(found.paired);
        assertTrue(preferences.contains(tv.uid));
        assertTrue(tv.isPaired(clientUuid));

        // The TV reads the encrypted form only with the key both sides derived, and answers encrypted.
        int before = tv.played().size();
        manager.launchDeepLink(media("streamly-app"), found, callback(outcomes));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tv.played().size() > before;
            }
        });
        assertEquals("streamly://watch/7", tv.played().get(before).url);
        assertEquals("Seven", tv.played().get(before).title);
        manager.launchDeepLink(media("other-app"), found, callback(outcomes));
        waitFor(sizeIs(outcomes, 2));
        assertEquals("not found", outcomes.get(1));

        // Found again, the encrypted device info still reads as paired.
        handler.call(Pair.create(CastEvent.CAST_FOUND, device(tv.name, tv.port(), true)));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Device again = manager.getDevices().iterator().next();
                return again != found && again.paired;
            }
        });
    }

    private Device foundTv() throws Exception {
        handler.call(Pair.create(CastEvent.CAST_FOUND, device(tv.name, tv.port(), true)));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return manager.getDevices().size() == 1;
            }
        });
        Device found = manager.getDevices().iterator().next();
        assertTrue(manager.nsdClient.hasClient(found));
        return found;
    }

    private Device device(String name, int port, boolean connectEnabled) {
        return new YVGDevice.YVGDeviceBuilder().setName(name).setUid(connectEnabled ? tv.uid : null)
                .setAddress("127.0.0.1").setPort(port).setConnectEnabled(connectEnabled).build();
    }

    private static CastDevice media(String provider) {
        return new YVGMediaInfo.Builder().setProvider(provider).setDeepLinkUrl("streamly://watch/7")
                .setPosterUrl("https://img.example/7.png").setTitle("Seven").build();
    }

    private static DeviceManager.DeepLinkCallback callback(final List<String> outcomes) {
        return new DeviceManager.DeepLinkCallback() {
            @Override
            public void onUnauthorized() {
                outcomes.add("unauthorized");
            }

            @Override
            public void onNotFound() {
                outcomes.add("not found");
            }

            @Override
            public void onNotImplemented() {
                outcomes.add("not implemented");
            }

            @Override
            public void onError() {
                outcomes.add("error");
            }
        };
    }

    private static CastService.NetworkResult result(rx.Observable<CastService.NetworkResult> call) throws Exception {
        final List<CastService.NetworkResult> results = new ArrayList<>();
        call.subscribe(new rx.functions.Action1<CastService.NetworkResult>() {
            @Override
            public void call(CastService.NetworkResult result) {
                results.add(result);
            }
        });
        waitFor(sizeIs(results, 1));
        return results.get(0);
    }

    private static Callable<Boolean> sizeIs(final List<?> list, final int size) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.size() == size;
            }
        };
    }
}
