package com.yahoo.uda.yi13n;

import android.location.Location;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A location fix and the Wi-Fi networks seen with it, sent as "_loc".
 */
final class LocationData {

    private final Location location;
    private final JSONArray wifi;

    LocationData(Location location, JSONArray wifi) {
        this.location = location;
        this.wifi = wifi;
    }

    final JSONObject toJson() throws JSONException {
        JSONObject ret = new JSONObject();
        ret.put("lat", location.getLatitude());
        ret.put("lon", location.getLongitude());
        ret.put("acc", location.getAccuracy());
        ret.put("ts", location.getTime() / 1000);
        ret.put("wifi", wifi);
        return ret;
    }
}
