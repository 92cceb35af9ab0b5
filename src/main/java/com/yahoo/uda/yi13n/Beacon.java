/*
 * Holds one analytics record: its type, space id, send time split into seconds and milliseconds,
 * sequence number, an optional event payload, optional error details, location and telemetry.
 * Constructors only fill the core fields, and callers set the optional parts afterwards. toJson
 * turns the record into a JSONObject keyed by short names, adding each optional part only when it
 * is present.
 */
package com.yahoo.uda.yi13n;

import org.json.JSONException;
import org.json.JSONObject;

public final class Beacon {

    public enum BeaconType {

        PAGEVIEW, // pageviews - pv
        EVENT, // eventlogging - ev
        CLICK, // click - cl
        LINKVIEWS, // linkviews - lv
        DUMMY,
        EXCEPTION, // send out exception
        ORIENTATION_CHANGE,
        TELEMETRY; // send out telemetry

        /**
         * Supplies the short code written under key "t" in toJson; the polling loop drops DUMMY
         * beacons instead of sending them.
         */
        @Override
        public String toString() {
            switch (this) {
            case PAGEVIEW:
                return "pv";
            case EVENT:
                return "ev";
            case CLICK:
                return "cl";
            case LINKVIEWS:
                return "lv";
            case DUMMY:
                return "dummy";
            case EXCEPTION:
                return "exception";
            case ORIENTATION_CHANGE:
                return "orient_change";
            case TELEMETRY:
                return "telemetry";
            default:
                return "";
            }
        }
    }

    public BeaconType type;

    // when set, a flush is requested as soon as the beacon has been sent (if connected)
    public boolean urgent;
    public long spaceId = 0;
    public int timestampSec = 0;
    public int timestampMs = 0;
    public int sequence;

    public DirectEvent payload = null;

    public String errorStack = null;
    public String errorName = null;
    public String errorReason = null;

    public LocationData location = null;
    public LogCallback telemetry = null;

    /**
     * Replaces location with the tracker's current data; toJson writes it under "_loc" only when
     * it is non-null.
     */
    protected final void loadLocation() {
        this.location = LocationTracker.getInstance().getLocationInfo();
        boolean isLocalLoggingEnabled = Yi13nClient.getInstance().consoleLoggingEnabled;
    }

    public Beacon(BeaconType type, long spaceid, int next_sequence, DirectEvent de) {
        this.urgent = false;
        // Splits the current epoch milliseconds into whole seconds and the remainder; for example,
        // 12345 ms gives 12 s and 345 ms.
        long now = System.currentTimeMillis();
        int now_sec = (int)  (now / 1000L);
        int now_ms = (int)  (now % 1000L);
        init(type, spaceid, next_sequence, de, now_sec, now_ms);
    }

    /**
     * Takes the timestamp from the caller instead of the clock.
     */
    public Beacon(BeaconType type, long spaceid, int next_sequence, DirectEvent de, int now_sec, int now_ms) {
        this.urgent = false;
        init(type, spaceid, next_sequence, de, now_sec, now_ms);
    }

    private void init(BeaconType type, long spaceid, int next_sequence, DirectEvent de, int now_sec, int now_ms) {
        this.type = type;
        this.spaceId = spaceid;
        this.timestampSec = now_sec;
        this.timestampMs = now_ms;
        this.sequence = next_sequence;
        this.payload = de;
    }

    /**
     * Keys are "t" for the type code, "s" for the space id, "_ts" and "_ms" for the time, then
     * "pp", "lv" and "ci" from the payload's page params, link views and custom info. Error
     * details go under "_err_st", "_err_nm" and "_err_rs", followed by "_loc" and "_telemetry".
     * sequence and urgent are not written.
     */
    public final JSONObject toJson() {
        JSONObject ret = new JSONObject();

        try {
            ret.put("t", type.toString());
            ret.put("s", spaceId);
            ret.put("_ts", timestampSec);
            ret.put("_ms", timestampMs);

            if (payload != null && payload.pageParams != null)
                ret.put("pp", new JSONObject(payload.pageParams.values));
            if (payload != null && payload.linkViews != null)
                ret.put("lv", payload.linkViews.toJson());
            if (payload != null && payload.customInfo != null)
                ret.put("ci", new JSONObject(payload.customInfo.values));

            if (errorStack != null) {
                ret.put("_err_st", errorStack);
            }

            if (errorName != null) {
                ret.put("_err_nm", errorName);
            }

            if (errorReason != null) {
                ret.put("_err_rs", errorReason);
            }

            if (location != null) {
                ret.put("_loc", location.toJson());
            }

            if (telemetry != null) {
                ret.put("_telemetry", telemetry.toJson());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;

    }
}
