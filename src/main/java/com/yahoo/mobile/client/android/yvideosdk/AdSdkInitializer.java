/*
 * Bootstraps the video ad manager once. When run before the manager is bootstrapped, it reads
 * three ad URL templates and two period values from config, each with a built-in default, and
 * packs them with the application context and a fixed ad unit id into an AdRequest. It then passes
 * that request to VideoAdManager.bootstrap. A run after bootstrap has completed does nothing.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import android.content.Context;

import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.AdRequest;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.VideoAdManager;
import com.yahoo.mobile.client.share.logging.Log;

import java.util.HashMap;

public final class AdSdkInitializer implements Runnable {
    final SdkCore sdkCore;

    public AdSdkInitializer(SdkCore sdkCore) {
        this.sdkCore = sdkCore;
    }

    @Override
    public final void run() {
        Log.error(SdkCore.TAG, "Initialize videoAdsSdk");

        // This guard is what makes repeated runs no-ops, so the config is read only before the
        // first bootstrap.
        if (!VideoAdManager.isBootstrapped()) {
            sdkCore.appComponents.getVideoCacheManager();
            Context context = sdkCore.appComponents.getContext();

            ConfigManager configManager = SdkCore.getInstance().getConfig();

            HashMap<String, String> params = new HashMap<>();
            // The bracketed placeholders are left untouched here. Each template goes under its own
            // key: preroll under PREROLLURL, loader under BMPRURL and clubs under CLUBURL.
            String nflUrlPreroll = configManager.getConfig().getString("nfl_url_preroll",
                    "https://pubads.g.doubleclick.net/gampad/ads?sz=640x360&iu=/NETWORK_CODE/acme.[PLATFORM]&ciu_szs=&impl=s&gdfp_req=1&env=vp&output=xml_vast2&unviewed_position_start=1&cust_params=test%3D%26slot%3Dpreroll%26s3%3D[CHANNEL_ID]&url=[referrer_url]&correlator=[timestamp]");
            params.put(AdEnums.AdConfigKey.PREROLLURL.toString(), nflUrlPreroll);
            String nflUrlLoader = configManager.getConfig().getString("nfl_url_loader",
                    "https://pubads.g.doubleclick.net/gampad/ads?sz=640x360&iu=/NETWORK_CODE/acme.[PLATFORM]&ciu_szs=&impl=s&gdfp_req=1&env=vp&output=xml_vast2&unviewed_position_start=1&cust_params=test%3D%26slot%3Donloader%26s3%3D[CHANNEL_ID]&url=[referrer_url]&correlator=[timestamp]");
            params.put(AdEnums.AdConfigKey.BMPRURL.toString(), nflUrlLoader);
            String nflUrlClubs = configManager.getConfig().getString("nfl_url_clubs",
                    "https://pubads.g.doubleclick.net/gampad/ads?sz=640x360&iu=/NETWORK_CODE/team.[CLUB].[PLATFORM]&ciu_szs=&impl=s&gdfp_req=1&env=vp&output=xml_vast2&unviewed_position_start=1&cust_params=test%3D%26slot%3Dpreroll%26s3%3D[CHANNEL_ID]&url=[referrer_url]&correlator=[timestamp]");
            params.put(AdEnums.AdConfigKey.CLUBURL.toString(), nflUrlClubs);

            HashMap<String, Integer> metrics = new HashMap<>();
            // When the config lacks these keys, the defaults are 4*60 = 240 and 60*60 = 3600.
            int freeUserCount = configManager.getConfig().getInt("nfl_period_user_free", 4*60);
            metrics.put(AdEnums.AdConfigKey.FREEUSERPERIOD.toString(), freeUserCount);
            int loaderCount = configManager.getConfig().getInt("nfl_period_onloader", 60*60);
            metrics.put(AdEnums.AdConfigKey.LOADERPERIOD.toString(), loaderCount);


            AdRequest adRequest = new AdRequest();
            // The application context is used so that the request does not hold a shorter-lived
            // context such as an Activity.
            adRequest.context = context.getApplicationContext();
            adRequest.requestParams = params;
            adRequest.metricCounts = metrics;
            adRequest.adUnitId = "NFL";

            VideoAdManager.bootstrap(adRequest);
        }
    }

}
