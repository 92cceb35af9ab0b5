package com.yahoo.android.yconfig.internal;

import android.content.Context;

import com.yahoo.android.yconfig.internal.transport.ConfigTransport;
import com.yahoo.mobile.client.share.logging.Log;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the defaults the app ships, the asset yconfig_defaults.json ({configName: {key: value}}),
 * into the given data; without the asset there are none.
 */
final class ConfigDataLoader {

    static final String DEFAULTS_ASSET = "yconfig_defaults.json";

    final ConfigData data;

    ConfigDataLoader(final Context context, final ConfigTransport transport, final ConfigData data) {
        this.data = data;
        try {
            final InputStream in = context.getAssets().open(DEFAULTS_ASSET);
            try {
                final String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                data.defaults.putAll(new JSONObject(text));
            } finally {
                in.close();
            }
        } catch (FileNotFoundException e) {
            Log.debug("YCONFIG", "No bundled defaults.");
        } catch (Exception e) {
            Log.warnWithThrowable("YCONFIG", "Invalid bundled defaults.", e);
        }
    }
}
