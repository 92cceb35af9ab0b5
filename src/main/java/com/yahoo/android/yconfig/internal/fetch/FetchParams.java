package com.yahoo.android.yconfig.internal.fetch;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import com.yahoo.android.yconfig.internal.SdkInfo;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a fetch tells the server: the app, this install's id (which decides its experiment
 * buckets), the SDKs, the scope, the tracked data and the version of the experiments it has.
 */
public final class FetchParams {

    public enum FetchScope {
        /** The experiments this install is in. */
        ACTIVE,
        /** Every experiment with all its variants, for choosing one by hand. */
        ALL
    }

    private final Context context;
    private final List<SdkInfo> sdkInfos;
    private final FetchScope scope;
    private final Map<String, String> trackedData;
    private final String version;

    public FetchParams(final Context context, final List<SdkInfo> sdkInfos, final Map<String, String> trackedData,
                       final String version) {
        this(context, sdkInfos, FetchScope.ACTIVE, trackedData, version);
    }

    public FetchParams(final Context context, final List<SdkInfo> sdkInfos, final FetchScope scope,
                       final Map<String, String> trackedData, final String version) {
        this.context = context;
        this.sdkInfos = sdkInfos;
        this.scope = scope;
        this.trackedData = trackedData;
        this.version = version;
    }

    JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("appId", context.getPackageName());
        try {
            json.put("appVersion", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            json.put("appVersion", "");
        }
        json.put("deviceId", getDeviceId());
        json.put("os", "android");
        json.put("osVersion", Build.VERSION.RELEASE);
        final JSONArray sdks = new JSONArray();
        for (final SdkInfo sdk : sdkInfos) {
            sdks.put(new JSONObject().put("name", sdk.name).put("version", sdk.version));
        }
        json.put("sdks", sdks);
        json.put("scope", scope.name());
        json.put("tracked", new JSONObject(trackedData));
        json.put("version", version);
        return json;
    }

    /**
     * A random id made on the first fetch and kept, so an install stays in its buckets.
     */
    private String getDeviceId() {
        final SharedPreferences prefs = context.getSharedPreferences("yconfig_meta", Context.MODE_PRIVATE);
        String id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("deviceId", id).apply();
        }
        return id;
    }
}
