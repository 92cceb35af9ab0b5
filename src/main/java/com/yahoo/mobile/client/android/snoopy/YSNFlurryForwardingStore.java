/*
 * An event store that sends snoopy events to FlurryAgent. The constructor builds FlurryAgent with
 * the API key. On every Flurry session start it copies Flurry's session id into a Yi13nClient
 * property. recordEvent converts the params to strings, picks a Flurry call by event type and
 * skips lifecycle events. It then checks the parameter count against the limit of 10. Batch values
 * are not kept as shared state here; each one is sent to Flurry as its own GlobalParam event.
 */
package com.yahoo.mobile.client.android.snoopy;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.yahoo.mobile.client.android.snoopy.util.SnoopyUtils;
import com.yahoo.uda.yi13n.Yi13nClient;

import java.util.HashMap;
import java.util.Map;

public class YSNFlurryForwardingStore implements YSNEventStore {

    private YSNSnoopy.YSNEnvironment environment;

    private static final int FLURRY_MAX_PARAM_LIMIT = 10;

    public YSNFlurryForwardingStore(Context context, String apiKey, YSNSnoopy.YSNLogLevel logLevel, YSNSnoopy.YSNEnvironment environment, boolean debugging) {

        this.environment = environment;

        // When apiKey is null, FlurryAgent is never built, but environment is already set, so
        // recordEvent can still use it.
        if (apiKey == null) {
            // Log exception, throw IllegalArgumentException if development environment
            SnoopyUtils.logException(new IllegalArgumentException("Cannot initialize without API key"), environment);
        } else {
            // Flurry logging is turned on only at YSNLogLevelBasic or above, comparing the levels'
            // integer values.
            boolean flurryLogEnabled = logLevel.level.intValue() >= YSNSnoopy.YSNLogLevel.YSNLogLevelBasic.level.intValue();
            FlurryAgent.setVersionName(getAppVersion(context));

            new FlurryAgent.Builder()
                    .withLogEnabled(flurryLogEnabled).withPulseEnabled(debugging)
                    .withListener(new FlurryAgentListener() {
                        @Override
                        public void onSessionStarted() {
                            Yi13nClient.getInstance();
                            // Every Flurry session start passes FlurryAgent's session id to
                            // Yi13nClient.setProperty under "_flsess".
                            Yi13nClient.setProperty("_flsess", FlurryAgent.getSessionId());
                        }
                    })
                    .build(context, apiKey);
        }
    }

    @Override
    public final void recordEvent(YSNEvent event) {
        // An empty map replaces a null result, so the puts and size checks below always have a map
        // to work with.
        Map<String,String> params = SnoopyUtils.toStringMap(event.params);
        params = params == null ? new HashMap<String, String>() : params;

        switch (event.type) {
            case STANDARD:
            case NOTIFICATION:
                FlurryAgent.logEvent(event.name, params);
                break;

            case SCREENVIEW:
                // Add screen name to params
                params.put("screen_name", event.name);
                FlurryAgent.logEvent("ScreenView", params);
                break;

            case LIFECYCLE:
                // Do not forward lifecycle events to FlurryAgent
                break;

            // A TIMED_START event that is not a YSNTimedEvent is dropped. Otherwise its running
            // flag is passed as Flurry's timed argument.
            case TIMED_START:
                if (event instanceof YSNTimedEvent) {
                    YSNTimedEvent timedEvent = (YSNTimedEvent) event;
                    FlurryAgent.logEvent(event.name, params, timedEvent.running);
                }
                break;

            case TIMED_END:
                FlurryAgent.endTimedEvent(event.name, params);
                break;
        }

        // The check runs after the Flurry call, so the event is handed to Flurry before any
        // exception. It also runs for LIFECYCLE events, even though those were not sent. For
        // example, 11 params causes logException to be called, and in DEVELOPMENT the call ends
        // with an IllegalArgumentException.
        boolean exceedFlurryParamLimit = false;
        if ((params != null) && (params.size() > FLURRY_MAX_PARAM_LIMIT)) {
            SnoopyUtils.logException(new IllegalArgumentException("Flurry does not accept more than " + FLURRY_MAX_PARAM_LIMIT + " parameters"),
                    environment);
            exceedFlurryParamLimit = true;
        }

        if ((exceedFlurryParamLimit) && (environment == YSNSnoopy.YSNEnvironment.DEVELOPMENT)) {
            throw new IllegalArgumentException("Flurry does not accept more than " + FLURRY_MAX_PARAM_LIMIT +
                    " parameters. These events may not be logged and dropped by Flurry");
        }
    }

    /**
     * Each call logs a separate GlobalParam event with a single key. A null value sends a null map
     * instead of an empty one.
     */
    @Override
    public final void addBatchString(String key, String value) {
        Map<String, String> params = null;
        if(value != null) {
            params = new HashMap<>();
            params.put(key, value);
        }
        FlurryAgent.logEvent("GlobalParam", params);
    }

    @Override
    public final void addBatchInteger(String key, Integer value) {
        // Works like addBatchString, but the Integer is turned into text with String.valueOf
        // before it is sent.
        Map<String, String> params = null;
        if(value != null) {
            params = new HashMap<>();
            params.put(key, String.valueOf(value));
        }
        FlurryAgent.logEvent("GlobalParam", params);
    }

    @Override
    public final int getStoreType() {
        return 1;
    }

    // Returns the app version formatted for Flurry, or null if it cannot be determined
    private static String getAppVersion(Context context) {
        String appVersion = null;
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
                    if (pInfo != null) {
                        // For example, versionName "2.1" with versionCode 34 gives "2.1 (34)". A
                        // versionCode of 0 returns the versionName alone, which may be null. A
                        // non-zero code with a null name leaves the result null.
                        if (pInfo.versionName != null && pInfo.versionCode != 0) {
                            appVersion = pInfo.versionName + " (" + pInfo.versionCode + ")";
                        } else if (pInfo.versionCode == 0) {
                            appVersion = pInfo.versionName;
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return appVersion;
    }
}
