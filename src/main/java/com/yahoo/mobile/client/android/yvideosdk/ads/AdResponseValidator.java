package com.yahoo.mobile.client.android.yvideosdk.ads;

import android.text.TextUtils;

import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.VideoAdCallResponse;

public final class AdResponseValidator {

    /**
     * Check to see if the ad response is valid. current validation includes:
     * 1. null reference
     * 2. non-empty URL
     *
     * @param response {@link VideoAdCallResponse}
     * @return true if response is valid, false if invalid
     */
    public static boolean isValid(VideoAdCallResponse response) {
        // A callUrl that prints as an empty string counts as invalid, the same as a missing one,
        // and the container fires NoAd for it.
        if (null == response ||
                (null == response.callUrl) ||
                TextUtils.isEmpty(response.callUrl.toString())) {
            return false;
        }
        return true;
    }
}
