/*
 * Reads one string from a parcel and parses it as a JSONObject, returning null when the text is
 * not valid JSON.
 */
package com.yahoo.mobile.client.android.yvideosdk.data.serialization;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParcelJson {

    public static JSONObject readJson(final Parcel parcel) {
        JSONObject json = null;
        try {
            json = new JSONObject(parcel.readString());
        } catch (JSONException ignored) {
        }
        return json;
    }
}
