/*
 * Reads a JSON file bundled in the app's assets and maps it with Gson onto the requested class. It
 * returns null instead of throwing when the asset cannot be opened or parsed.
 */
package com.yahoo.mobile.client.android.guide_core;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.yahoo.mobile.client.share.logging.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/* package */ class AssetUtils {

    public AssetUtils() {}

    <T> T readJsonAsset(Context context, String assetName, Class<T> className) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(assetName, AssetManager.ACCESS_BUFFER);
        } catch (IOException e) {
            e.printStackTrace();
        }

        T asset = null;

        // A failed open leaves the stream null, so parsing is skipped and null is returned.
        if (inputStream != null) {
            try {
                asset = new Gson().fromJson(new BufferedReader(new InputStreamReader(inputStream, "UTF-8")), className);
            } catch (Exception e) {
                Log.logErrorThrowable(context.getString(R.string.app_name), e);
            } finally {
                // Closing in finally releases the asset stream whether parsing succeeded or threw.
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return asset;
    }
}
