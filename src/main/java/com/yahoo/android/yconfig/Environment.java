package com.yahoo.android.yconfig;

import android.content.Context;

import com.yahoo.mobile.client.ServerSetting;
import com.yahoo.mobile.client.share.logging.Log;

/**
 * The config server environments; each reads its endpoint from the app's config strings.
 */
public enum Environment {
    PRODUCTION(YConfigIds.StringIds.TRAFFIC_SPLITTER_URL_PRODUCTION),
    STAGING(YConfigIds.StringIds.TRAFFIC_SPLITTER_URL_STAGING),
    DEV(YConfigIds.StringIds.TRAFFIC_SPLITTER_URL_DEV);

    private final int urlId;

    Environment(final int urlId) {
        this.urlId = urlId;
    }

    /**
     * The endpoint of this environment; with debug on, it is logged.
     */
    public String getEndpoint(final boolean debug, final Context context) {
        final String endpoint = ServerSetting.rewrite(context.getString(urlId));
        if (debug) {
            Log.debug("YCONFIG", name() + " endpoint: " + endpoint);
        }
        return endpoint;
    }
}
