package com.yahoo.platform.mobile.crt.service.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.yahoo.platform.mobile.push.PushLogger;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.PushRegistrationServer;
import stubs.StubServer;

/**
 * The GCM push service as the app uses it, without the app: registration, topic subscriptions
 * kept by the registration server, and a delivered message reaching the watcher.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GcmPushServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Test
    public void registersSubscribesAndDeliversMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushService service = PushServiceFactory.getInstance(app, PushConfig.MessagingChannelType.GCM);
        assertNotNull(service);

        final BlockingQueue<PushError> results = new ArrayBlockingQueue<PushError>(4);
        PushService.ResultCallback callback = new PushService.ResultCallback() {
            @Override
            public void onResult(PushError error) {
                results.add(error);
            }
        };
        Set<PushService.SubscriptionKey> keys = new HashSet<PushService.SubscriptionKey>(Arrays.<PushService.SubscriptionKey>asList(
                new PushService.TopicKey("vguide", "/vguide/global"), new PushService.TopicKey("vguide", "/vguide/nflx")));
        service.watchSubscriptions(keys, "vguide", callback);
        assertEquals(PushError.ERR_OK, results.poll(10, TimeUnit.SECONDS));

        String token = PushPrefs.getInstance(app).getRegistrationId("gcm");
        assertNotNull(token);
        assertEquals(Arrays.asList("/vguide/global", "/vguide/nflx"), PushRegistrationServer.topics(token, "vguide"));
        assertEquals(Arrays.asList(app.getPackageName()), PushRegistrationServer.topics(token, "onepush"));

        keys.remove(new PushService.TopicKey("vguide", "/vguide/nflx"));
        service.watchSubscriptions(keys, "vguide", callback);
        assertEquals(PushError.ERR_OK, results.poll(10, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("/vguide/global"), PushRegistrationServer.topics(token, "vguide"));

        final BlockingQueue<JSONObject> messages = new ArrayBlockingQueue<JSONObject>(4);
        service.watchTopics(null, new PushService.MessageCallback() {
            @Override
            public void onMessage(JSONObject json) {
                messages.add(json);
            }
        });
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("alert", "{\"body\":\"New on Netflix\"}")
                .putExtra("meta", "{\"topic\":\"/vguide/global\"}")
                .putExtra("deeplink", "yvideoguide://x/getMovie?id=7");
        app.sendBroadcast(intent);
        JSONObject message = null;
        for (int i = 0; i < 100 && message == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            message = messages.poll(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull(message);
        assertEquals("New on Netflix", message.getJSONObject("alert").getString("body"));
        assertEquals("/vguide/global", message.getJSONObject("meta").getString("topic"));
        assertEquals("yvideoguide://x/getMovie?id=7", message.getString("deeplink"));
    }

    @Test
    public void controlMessageSetsTheSamplingBucketOnlyWithinZeroToHundredAndIsNotWatched() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushService service = PushServiceFactory.getInstance(app, PushConfig.MessagingChannelType.GCM);
        final BlockingQueue<JSONObject> messages = new ArrayBlockingQueue<JSONObject>(4);
        service.watchTopics(null, new PushService.MessageCallback() {
            @Override
            public void onMessage(JSONObject json) {
                messages.add(json);
            }
        });
        PushLogger.setLogLevel(Log.DEBUG);

        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("ctrl", "{\"bucket\":150}"));
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("ctrl", "{\"bucket\":30}"));
        List<String> lines = null;
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            lines = ywaLog();
            if (lines.contains("setBucketParameter: bucket is 30")) {
                break;
            }
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList("invalid sampling percentage 150", "setBucketParameter: bucket is 30"), lines);
        assertNull(messages.poll(200, TimeUnit.MILLISECONDS));
    }

    private static List<String> ywaLog() {
        List<String> lines = new java.util.ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MessagingYWA")) {
            lines.add(item.msg);
        }
        return lines;
    }
}
