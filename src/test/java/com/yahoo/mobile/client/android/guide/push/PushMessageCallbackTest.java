package com.yahoo.mobile.client.android.guide.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A push message needs alert.body and meta.topic; one without either is dropped and no
 * notification is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageCallbackTest {

    @Test
    public void messageWithoutTopicOrBodyIsDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PushMessageCallback callback = new PushMessageCallback(new PushTopicRegistrar(null, null, null, app, null));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        callback.onMessage(new JSONObject("{\"alert\":{\"body\":\"No topic\"},\"meta\":{}}"));
        callback.onMessage(new JSONObject("{\"alert\":{\"body\":\"No meta\"},\"deeplink\":\"yvideoguide://x/home\"}"));
        callback.onMessage(new JSONObject("{\"alert\":{},\"meta\":{\"topic\":\"/vguide/global\"}}"));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        callback.onMessage(new JSONObject("{\"alert\":{\"body\":\"Kept\"},\"meta\":{\"topic\":\"/vguide/global\"}}"));
        assertEquals("Kept", shadowOf(shadowOf(manager).getNotification(1)).getContentText());
    }
}
