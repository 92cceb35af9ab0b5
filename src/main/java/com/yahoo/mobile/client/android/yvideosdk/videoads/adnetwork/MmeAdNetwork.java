/*
 * Preroll loader whose request URL is the AdConfig.sessionId template returned as is, with no
 * token substitution. getExtraParams labels its ads with the MME source name.
 */
package com.yahoo.mobile.client.android.yvideosdk.videoads.adnetwork;

import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.AdConfig;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.ViewMetrics;

public final class MmeAdNetwork extends PrerollAdLoader {

  @Override
  public final String buildAdUrl(ViewMetrics params) {
    String result = AdConfig.sessionId;

    return result;
  }

  @Override
  public final String getExtraParams() {
    return AdEnums.AdSource.MME.toString();
  }
}
