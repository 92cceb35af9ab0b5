package com.yahoo.uda.yi13n;

import com.yahoo.mobile.client.android.snoopy.YSNEventFactory;
import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.mobile.client.android.snoopy.partner.PartnerManager;
import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Test support: the tracking singletons live for the process, while Robolectric gives every test
 * a new application (and new files). Call from @BeforeClass, before the application starts, so
 * the next start sets tracking up afresh.
 */
public final class TrackingReset {

    private TrackingReset() {
    }

    public static void reset() throws Exception {
        Yi13nClient client = (Yi13nClient) get(Yi13nClient.class, "instance");
        if (client != null && client.eventStore != null) {
            client.eventStore.running = false;
            // wakes its worker, which then stops without a flush of its own into the next test
            client.eventStore.queue.offer(new Beacon(Beacon.BeaconType.DUMMY, 0, 0, null));
        }
        set(Yi13nClient.class, "instance", null);
        set(YSNSnoopy.class, "instance", null);
        set(YSNEventFactory.class, "instance", null);
        set(PartnerManager.class, "instance", null);
        set(DeviceInfo.class, "instance", null);
        set(LocationTracker.class, "instance", null);
        set(TrackingClient.class, "initialized", false);
        set(TrackingClient.class, "globalParams", null);
        ((AtomicInteger) get(TrackingClient.class, "batchCounter")).set(1);
        TrackingClient.setSending(false);
        TelemetryTracker.InstanceHolder.INSTANCE.enabled = false;
    }

    private static Object get(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
