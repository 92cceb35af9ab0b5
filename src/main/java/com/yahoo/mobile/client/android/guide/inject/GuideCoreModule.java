/*
 * Builds a GuideCore by passing the given Android Context and OkHttpClient straight to
 * GuideCore.create.
 */
package com.yahoo.mobile.client.android.guide.inject;

import android.content.Context;

import okhttp3.OkHttpClient;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

public class GuideCoreModule {

    GuideCore createGuideCore(Context context, OkHttpClient okHttpClient) {
        return GuideCore.create(context, okHttpClient);
    }
}
