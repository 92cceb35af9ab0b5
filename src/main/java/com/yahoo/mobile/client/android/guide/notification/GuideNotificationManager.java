/*
 * Subscribes the app to push topics and routes incoming push messages to NotificationHandler. The
 * constructor immediately calls registerTopics(), which builds a set from the global topic plus,
 * when available, a topic from YIDCookie.getYid() and a locale topic from GuideCore. It subscribes
 * to that set under one namespace and registers a listener that turns each message's JSON payload
 * into a system notification.
 */
package com.yahoo.mobile.client.android.guide.notification;

import android.content.Context;

import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.snoopy.YIDCookie;
import com.yahoo.mobile.client.share.logging.Log;
import com.yahoo.platform.mobile.crt.service.push.PushService;
import com.yahoo.platform.mobile.crt.service.push.PushStatus;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * Handles push notifications.
 */
public class GuideNotificationManager {

    private final PushService pushService;
    private final GuideCore guideCore;
    private final Context context;

    /**
     * Evaluates to "/vguide/global"; the YID and locale topics follow the same "/vguide/<value>"
     * shape.
     */
    public static final String GLOBAL_TOPIC = String.format("/%s/global", "vguide");

    public static final String TAG = GuideNotificationManager.class.getName();

    public GuideNotificationManager(
            PushService pushService,
            GuideCore guideCore,
            Context context) {
        this.pushService = pushService;
        this.guideCore = guideCore;
        this.context = context;
        // Registration runs inside the constructor, so topics are subscribed as soon as the
        // manager exists; calling registerTopics() again repeats both the subscription and the
        // listener registration.
        registerTopics();
    }

    /**
     * Registers to receive vguide notifications.
     */
    public void registerTopics() {
        // The global topic is always added, while null or empty YID and locale values are skipped,
        // so the set holds one to three topics.
        Set<PushService.Topic> topics = new HashSet<>();

        topics.add(buildTopic(GLOBAL_TOPIC));
        addYidTopic(topics);
        addLocaleTopic(topics);

        pushService.subscribe(topics, "vguide", new PushService.SubscribeListener() {
            @Override
            public void onResult(PushStatus status) {
                // Only ERR_OK counts as success; any other status is logged with its message, and
                // nothing is retried.
                if (status == PushStatus.ERR_OK) {
                    Log.i(TAG, "topics registered");
                } else {
                    Log.e(TAG, status.getMessage());
                }
            }
        });

        PushService.MessageListener messageListener = new PushService.MessageListener() {
            @Override
            public void onMessage(String topic, String message, JSONObject json) {
                NotificationHandler.showNotification(context, json);
            }
        };

        // The listener ignores the topic and message strings and uses only the JSON payload.
        pushService.registerMessageListener(null, messageListener);
    }

    private void addLocaleTopic(Set<PushService.Topic> topics) {
        String locale = guideCore.getLocale();
        if (locale != null && locale.length() > 0) {
            // Commas become dots, so a locale of "en,US" yields the topic "/vguide/en.US".
            topics.add(buildTopic(String.format("/%s/%s",
                    "vguide",
                    locale.replace(",", "."))));
        }
    }

    private void addYidTopic(Set<PushService.Topic> topics) {
        String yid = YIDCookie.getYid();
        if (yid != null && yid.length() > 0) {
            topics.add(buildTopic(String.format("/%s/%s",
                    "vguide",
                    yid)));
        }
    }

    private PushService.Topic buildTopic(String topicName) {
        // Every topic uses the same "vguide" namespace string that is passed to subscribe().
        return new PushService.SimpleTopic("vguide", topicName);
    }
}
