package com.yahoo.mobile.client.share.telemetry;

import android.content.Context;

import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.mobile.client.share.logging.Log;
import com.yahoo.mobile.client.share.util.MapConverter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracking class for Telemetry events.
 * Provides timed and untimed tracking.
 */
public final class TelemetryTracker {

    /**
     * The holder class delays building the singleton until INSTANCE is first read.
     */
    public static final class InstanceHolder {
        public static final TelemetryTracker INSTANCE = new TelemetryTracker();
    }

    /**
     * Stays false until loadEnabled runs, so all tracking is a no-op before that.
     */
    public boolean enabled = false;

    public boolean suppressed = false;
    /**
     * Keys are Patterns when useRegexRates is true and Strings otherwise; each value is that key's
     * sample rate.
     */
    private Map <Object, Float> sampleRates = null;
    private HashMap<Object, Float> matchedRates = null;
    private boolean useRegexRates = false;
    private float sampleRate = 1.0f;
    private String defaultValue = "unknown";
    private Map <String, Long> eventCounts = null;

    private Random random = null;

    /**
     * Runs operations on background thread.
     */
    public Executor executor = null;

    /**
     * Loads the enabled flag from the resources of the given context.
     *
     *
     * @param context The context to read the resources from
     */
    public final void loadEnabled(Context context) {
        enabled = context.getResources().getBoolean(TelemetryResources.BoolResources.ENABLE_TELEMETRY);
    }

    /**
     * Tracks a network event using Snoopy.
     *
     *
     * @param name The name used for the event
     * @param stms Start time
     * @param dur The duration of the event
     * @param url The destination URL for the event
     * @param bytesRecv Bytes received at the end of the call
     * @param httpStatus A status code
     * @param retries Number of retries
     * @param nwt The network type
     */
    public final void trackNetworkEvent(final String name, final long stms, final long dur, final String url, final long bytesRecv, final String httpStatus, final int retries, final String nwt) {
        // Only network events also honour suppressed; trackEvent and trackTimedEvent check enabled
        // alone.
        if (enabled && !suppressed) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (shouldSample(url)) {
                        NetworkTelemetry.sendNetworkEvent(null, null, name, stms, dur, url, bytesRecv, httpStatus, retries, nwt);
                    }
                }
            });
        }
    }

    /**
     * Test to see whether to keep this Telemetry event.
     *
     *
     * @param name The name of the event to test
     * @return True if event should be kept, False otherwise
     */
    final boolean shouldSample(String name) {
        // Returns true to keep the event. A rate of 0.25 keeps about one event in four: a roll of
        // 0.6 is above 0.25, so that event is dropped.
        boolean result = true;
        float localSampleRate = sampleRate;
        if (sampleRates != null) {
            // The rates are copied under the lock so matching below does not hold it.
            synchronized (sampleRates) {
                matchedRates.clear();
                for (Map.Entry<Object, Float> entry : sampleRates.entrySet()) {
                    matchedRates.put(entry.getKey(), entry.getValue());
                }
            }

            // The first matching entry wins. HashMap order is unspecified, so overlapping keys may
            // resolve either way.
            if (useRegexRates) {
                for (Map.Entry<Object, Float> entry : matchedRates.entrySet()) {
                    if (((Pattern) entry.getKey()).matcher(name).matches()) {
                        localSampleRate = entry.getValue();
                        break;
                    }
                }
            } else {
                int sidx;
                for (Map.Entry<Object, Float> entry : matchedRates.entrySet()) {
                    // Non-regex keys match anywhere in the name as a substring.
                    sidx = name.indexOf((String) entry.getKey());
                    if (sidx != -1) {
                        localSampleRate = entry.getValue();
                        break;
                    }
                }
            }

            // A rate above 1 keeps the event without rolling. A negative rate is clamped to 0,
            // which drops every event unless the roll is exactly 0.
            if (localSampleRate > 1.0) {
                return result;
            } else if (localSampleRate < 0.0) {
                localSampleRate = 0.0f;
            }
        }

        // A rate of exactly 1 skips the roll. nextFloat returns a value in [0, 1).
        if (localSampleRate != 1.0) {
            float diceRoll = random.nextFloat();
            if (diceRoll > localSampleRate) {
                result = false;
                if (Log.logLevel <= 5) {
                    Log.debug("Telemetry", "Skipping event - dice roll: " + diceRoll);
                    Log.debug("Telemetry", "Name: " + name);
                }
            }
        }
        return result;
    }

    /**
     * Tracks an untimed event.
     *
     * @param name The name of the event
     * @param params Event values
     */
    public final void trackEvent(final String name, final Map<String, String> params) {
        if (enabled) {
            executor.execute(new Runnable() { //SUPPRESS CHECKSTYLE
                @Override
                public void run() {
                    if (shouldSample(name)) {
                        Map<String, String> sanitizedParams = null;
                        try {
                            // If sanitizing throws, the event is still sent, only without params.
                            sanitizedParams = MapConverter.convert(params);
                        } catch (Exception e) {
                            //Avoid crash when sanitizing parameters
                        }
                        final String name1 = name;
                        final Map<String, String> params1 = sanitizedParams;

                        JSONObject event = new JSONObject();
                        try {
                            event.put("ver", "0.3");
                            event.put("name", name1);
                            if (null != params1) {
                                Iterator<Map.Entry<String, String>> iter = params1.entrySet().iterator();
                                while (iter.hasNext()) {
                                    Map.Entry<String, String> pairs = iter.next();
                                    // Param keys get a "c-" prefix so they cannot overwrite "ver"
                                    // or "name".
                                    event.put("c-" + pairs.getKey(), pairs.getValue());
                                }
                            }
                        } catch (JSONException e) {
                            Log.errorWithThrowable("Telemetry", "Error encoding Telemetry", e);
                            return;
                        }

                        // Untimed events are logged with the Timeable type too.
                        YSNSnoopy.getInstance().logTelemetry(
                                YSNSnoopy.YSNTelemetryEventType.YSNTelemetryEventTypeTimeable, event.toString());
                        if (Log.logLevel <= 5) {
                            Log.debug("Telemetry", event.toString());
                        }
                    }
                }
            });
        }
    }

    /**
     * Tracks a timed event.
     *
     * @param eventName The name of the event
     * @param durationMs The duration of the event
     * @param networkType The network type, may be null
     */
    public final void trackTimedEvent(final String eventName, final long durationMs, final String networkType) {
        if (enabled) {
            executor.execute(new Runnable() { //SUPPRESS CHECKSTYLE
                final String eventName1 = eventName;
                final long durationMs1 = durationMs;
                final String networkType1 = networkType;

                @Override
                public void run() {
                    if (shouldSample(eventName1)) {
                        Map<String, String> sanitizedParams = null;
                        try {
                            sanitizedParams = MapConverter.convert(null);
                        } catch (Exception e) {
                            //Avoid crash when sanitizing parameters
                        }
                        final String name1 = eventName1;
                        final long duration1 = durationMs1;
                        final String nwt = networkType1;
                        final Map<String, String> params1 = sanitizedParams;

                        JSONObject event = new JSONObject();
                        try {
                            event.put("ver", "0.3");
                            event.put("name", name1);
                            event.put("dur", String.valueOf(duration1));
                            // nwt is optional and is omitted when null.
                            if (null != nwt) {
                                event.put("nwt", nwt);
                            }
                            if (null != params1) {
                                Iterator<Map.Entry<String, String>> iter = params1.entrySet().iterator();
                                while (iter.hasNext()) {
                                    Map.Entry<String, String> pairs = iter.next();
                                    event.put("c-" + pairs.getKey(), pairs.getValue());
                                }
                            }
                        } catch (JSONException e) {
                            Log.errorWithThrowable("Telemetry", "Error encoding Telemetry", e);
                            return;
                        }

                        YSNSnoopy.getInstance().logTelemetry(
                                YSNSnoopy.YSNTelemetryEventType.YSNTelemetryEventTypeTimeable, event.toString());
                        if (Log.logLevel <= 5) {
                            Log.debug("Telemetry", event.toString());
                        }
                    }
                }
            });
        }
    }

    /**
     * Private constructor.
     */
    private TelemetryTracker() {
        // A single thread runs tracking tasks one at a time in submission order.
        executor = Executors.newSingleThreadExecutor();
        // Seeded from the clock, so sampling outcomes differ between runs.
        random = new Random(System.currentTimeMillis());
        matchedRates = new HashMap<Object, Float>();
        eventCounts = new HashMap<String, Long>();
    }
}
