/*
 * Subscribes the device to push topics under the "vguide" app id and reports the outcome to
 * analytics. registerTopics gathers the global topic, a per-user topic from the first value of the
 * cookie subject, and a topic built from the enabled service codes. It hands them to
 * PushService.watchSubscriptions, whose callback logs the result and tracks the subscription.
 * PushMessageCallback also reads the context field from here.
 */
package com.yahoo.mobile.client.android.guide.push;

import android.content.Context;

import com.yahoo.mobile.client.android.guide.receiver.GcmRegistrationReceiver;
import com.yahoo.mobile.client.android.guide.support.BcookieManager;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.share.logging.Log;
import com.yahoo.platform.mobile.crt.service.push.PushError;
import com.yahoo.platform.mobile.crt.service.push.PushService;

import java.util.HashSet;
import java.util.Set;

import rx.functions.Action1;

/**
 * Manages registration of push topics.
 */
public class PushTopicRegistrar {
    public static final String TAG = PushTopicRegistrar.class.getName();
    private static final String APP_ID = "vguide";
    /**
     * Resolves to "/vguide/global".
     */
    public static final String GLOBAL_TOPIC = String.format("/%s/%s", APP_ID, "global");
    private final GuideCore guideCore;
    private final BcookieManager sessionStore;
    final Context context;
    public final PushService pushClient;
    private final Tracker tracker;

    public PushTopicRegistrar(PushService pushClient, GuideCore guideCore, Tracker tracker, Context context,
                              BcookieManager sessionStore) {
        this.pushClient = pushClient;
        this.guideCore = guideCore;
        this.context = context;
        this.tracker = tracker;
        this.sessionStore = sessionStore;
    }

    /**
     * Registers the global topic, the user's topic and the enabled service codes' topic
     * with the push service.
     */
    public final void registerTopics(final boolean enabled) {
        // Filled from the subscribe callback below as well as directly, which is why it is final.
        final Set<PushService.SubscriptionKey> set = new HashSet<>();
        // Always want the global topic key.
        set.add(topicFor(GLOBAL_TOPIC));

        // first() takes only one value, so the user topic reflects the guid at its first emission;
        // an empty or null guid adds no user topic.
        sessionStore.yidCookieSubject
                .first()
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String guid) {
                        if (guid != null && guid.length() > 0) {
                            // For example, guid "abc" yields the topic "/vguide/abc".
                            set.add(topicFor(String.format("/%s/%s", APP_ID, guid)));
                        }
                    }
                });

        String countryFromServiceCodes = guideCore.getEnabledServiceCodesCsv();
        final String publisherCsv = guideCore.getEnabledServicesCsv();

        // Topic built from the enabled service codes, with dots in place of commas.
        String country = countryFromServiceCodes == null || countryFromServiceCodes.length() == 0 ? null :
                String.format("/%s/%s", APP_ID, countryFromServiceCodes.replace(",", "."));

        final PushService.SubscriptionKey country_key = country != null ? topicFor(country) : null;
        // Only add the key if one was built.
        if (country_key != null) {
            set.add(country_key);
        }

        pushClient.watchSubscriptions(set, APP_ID, new PushService.ResultCallback() {
            @Override
            public void onResult(PushError error) {
                // Any error other than ERR_OK is logged at warn level with its message and
                // reported as a failure below.
                if (error == PushError.ERR_OK) {
                    Log.info(TAG, "topics registered");
                } else {
                    Log.warn(TAG, error.message);
                }

                // The country topic is sent as "" when none was built; the last argument is true
                // when registration failed.
                tracker.trackNotificationSubscribe(publisherCsv, country_key != null ? country_key.getTopic() : "",
                        GcmRegistrationReceiver.getRegistrationId(), enabled, error != PushError.ERR_OK);
            }
        });
    }

    /**
     * Every topic key is scoped to APP_ID, including the global one.
     */
    static PushService.SubscriptionKey topicFor(String topic) {
        return new PushService.TopicKey(APP_ID, topic);
    }
}
