/*
 * Prepares each outgoing SAPI request and times it. It sets the User-Agent from configuration and
 * rebuilds the shared cookie list from the current identity cookies to form the Cookie header. It
 * then adds to the response a Latency header, which SapiCallbackListener parses.
 */
package com.yahoo.mobile.client.android.yvideosdk.network.retrofit;

import android.os.SystemClock;

import com.yahoo.mobile.client.android.snoopy.YIDCookie;
import com.yahoo.mobile.client.android.yvideosdk.ClientInfo;
import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the user agent and cookie headers to requests and records the request latency.
 */
public class VideoHttpInterceptor implements Interceptor {
    public static final String USER_AGENT = "User-Agent";
    public static final String COOKIE = "Cookie";
    public static final String LATENCY = "Latency";
    private ConfigManager mFeatureManager;
    private ClientInfo mConfig;

    public VideoHttpInterceptor(ConfigManager featureManager, ClientInfo config) {
        this.mFeatureManager = featureManager;
        mConfig = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder requestBuilder = original.newBuilder();
        // header() replaces any User-Agent already on the request; the long string is used only
        // when the config has no sapi_user_agent value.
        requestBuilder.header(USER_AGENT, mFeatureManager.getConfig()
                .getString("sapi_user_agent",
                        "Mozilla/5.0 (Linux; Android 4.4; Nexus 5 Build/KRT16M) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36 SampleVideoApp/74 (Android Screen; 1.0.0) (hammerhead;LGE;Nexus 5;4.4/KRT16M)"));
        String cookieHeaderString;
        // The cookie list lives on the shared ClientInfo. The clear, refill and header build all
        // happen under its lock so that concurrent requests never see a half-built list.
        synchronized (mConfig.cookies) {
            mConfig.cookies.clear();
            if (YIDCookie.getBcookieObject() != null) {
                mConfig.cookies.add(YIDCookie.getBcookieObject());
            }
            if (YIDCookie.getSessionCookie() != null) {
                mConfig.cookies.add(YIDCookie.getSessionCookie());
            }
            cookieHeaderString = ClientInfo.buildCookieHeader(mConfig.cookies);
        }
        requestBuilder.header(COOKIE, cookieHeaderString);
        Request request = requestBuilder.build();
        long startTime = SystemClock.elapsedRealtime();
        Response response = chain.proceed(request);
        // Milliseconds spent in the rest of the chain, network included; for example, a start of
        // 1000 and an end of 1250 give the header value "250".
        long latency = SystemClock.elapsedRealtime() - startTime;
        return response.newBuilder().header(LATENCY, Long.toString(latency)).build();
    }
}
