/*
 * Implements GuideApplication.StethoEnabler with empty methods, so neither the application nor the
 * OkHttp client is altered.
 */
package com.yahoo.mobile.client.android.guide.stetho;

import okhttp3.OkHttpClient;
import com.yahoo.mobile.client.android.guide.GuideApplication;

public class StethoController implements GuideApplication.StethoEnabler {
    @Override
    public void initialize(GuideApplication application) {
        // no-op
    }

    @Override
    public void configureClient(OkHttpClient httpClient) {
        // no-op
    }
}
