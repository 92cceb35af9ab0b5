package com.yahoo.platform.mobile.crt.service.push;

import android.content.Context;

/**
 * The subscription every push agent keeps: the "onepush" topics, which carry the SDK's own
 * messages to this app (its package name is the topic).
 */
final class SubscriptionDefaults {
    static final String EVENT_TYPE = "onepush";

    private SubscriptionDefaults() {
    }

    static PushService.BaseSubscription create(Context context) {
        return new PushService.TopicSubscription(EVENT_TYPE);
    }
}
