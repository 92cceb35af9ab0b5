package com.yahoo.mobile.client.android.guide.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.yahoo.mobile.client.android.guide.DeepLinkActivity;
import com.yahoo.mobile.client.android.guide.GuideApplication;
import com.yahoo.mobile.client.android.guide.receiver.GcmRegistrationReceiver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.PushRegistrationServer;
import stubs.StubServer;

/**
 * J17: at start the app registers with GCM and the registration server holds its topics; a
 * change of services changes them; a GCM message shows a notification whose tap opens
 * DeepLinkActivity with the message's deep link.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationJobTest {

    /**
     * The push service, its preferences and the last registration id live for the process: forget
     * an earlier application's before this test's application starts.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
        set(Class.forName("com.yahoo.platform.mobile.crt.service.push.PushServiceFactory"), "gcmService");
        set(Class.forName("com.yahoo.platform.mobile.crt.service.push.PushPrefs"), "instance");
        set(GcmRegistrationReceiver.class, "registrationId");
    }

    private static void set(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    @Test
    public void startSubscribesTopicsAndAMessageShowsANotificationOpeningTheDeepLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final String token = await(new Callable<String>() {
            @Override
            public String call() {
                return GcmRegistrationReceiver.getRegistrationId();
            }
        });
        // The user's topic is the B cookie the app holds. An earlier application in this process
        // registered the same token, so its topics may still be held until this one's arrive.
        final String user = "/vguide/" + GuideApplication.getComponent().getBcookieManager().yidCookieSubject.getValue();
        List<String> topics = await(new Callable<List<String>>() {
            @Override
            public List<String> call() {
                List<String> held = PushRegistrationServer.topics(token, "vguide");
                return held.contains(user) ? held : null;
            }
        });
        assertEquals(sorted(user, "/vguide/global", "/vguide/stl"), topics);

        GuideApplication.getComponent().getGuideCore().setServiceEnabled("showhub", true);
        GuideApplication.getComponent().getPushTopicRegistrar().registerTopics(true);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PushRegistrationServer.topics(token, "vguide").contains("/vguide/shb.stl") ? true : null;
            }
        });
        assertEquals(sorted(user, "/vguide/global", "/vguide/shb.stl"), PushRegistrationServer.topics(token, "vguide"));

        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("alert", "{\"body\":\"New this week on Showhub\"}")
                .putExtra("meta", "{\"topic\":\"/vguide/shb.stl\"}")
                .putExtra("deeplink", "yvideoguide://guide/getMovie?id=42"));
        final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = await(new Callable<Notification>() {
            @Override
            public Notification call() {
                return shadowOf(manager).getNotification(1);
            }
        });
        assertEquals("New this week on Showhub", shadowOf(notification).getContentText());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DeepLinkActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("yvideoguide://guide/getMovie?id=42", tap.getDataString());
        assertTrue(tap.getBooleanExtra(PushMessage.EXTRA_IS_FROM_NOTIFICATION, false));
    }

    private static List<String> sorted(String... topics) {
        List<String> list = new ArrayList<String>(Arrays.asList(topics));
        Collections.sort(list);
        return list;
    }

    /** Runs the main looper until the value is there (the push work runs on other threads). */
    private static <T> T await(Callable<T> value) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(50);
        }
        T result = value.call();
        assertNotNull(result);
        return result;
    }
}
