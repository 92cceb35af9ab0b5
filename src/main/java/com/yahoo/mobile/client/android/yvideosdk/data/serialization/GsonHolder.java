/*
 * Holds one Gson instance, built with default settings, in a public field.
 */
package com.yahoo.mobile.client.android.yvideosdk.data.serialization;

import com.google.gson.Gson;

public final class GsonHolder {
    public Gson gson = new Gson();
}
