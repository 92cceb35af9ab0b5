package com.yahoo.platform.mobile.crt.service.push;

import android.content.Context;
import android.os.Bundle;

/**
 * The subscriptions of the TCP agent, whose token is the app token the agent hands out
 * (AppTokenSubscription). The token is asked for when the first request needs it.
 */
final class TcpSubscriptionManager extends SubscriptionManager {
    private final AppTokenSubscription appTokenSubscription;

    TcpSubscriptionManager(Context context, int environment, PushListener listener) {
        super(context, PushImpl.registerUrls[environment - 1], BasePushAgent.tcpTransportName);
        this.appTokenSubscription = new AppTokenSubscription(context, environment, listener);
    }

    @Override
    void requestToken() {
        if (appTokenSubscription.appToken != null) {
            setToken(appTokenSubscription.appToken);
        } else if (!appTokenSubscription.pending) {
            appTokenSubscription.subscribe();
        }
    }

    @Override
    void onAppTokenResponse(Bundle extras) {
        appTokenSubscription.onResult(extras);
        setToken(appTokenSubscription.appToken);
    }

    /**
     * The agent was reset: its app token is no longer valid, so a new one is asked for.
     */
    void reset() {
        appTokenSubscription.clearAppToken();
        setToken(null);
        appTokenSubscription.subscribe();
    }

    void onConnectivityChanged() {
        if (appTokenSubscription.appToken == null && !appTokenSubscription.pending) {
            appTokenSubscription.subscribe();
        }
    }
}
