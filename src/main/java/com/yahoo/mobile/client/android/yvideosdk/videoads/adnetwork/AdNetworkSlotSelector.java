/*
 * Picks a preroll ad for a placement from the ad break stored in AdConfig.adsById, rather than
 * building a request URL itself. fetchAd walks the break's sources, hands each URL and content
 * type to the inherited parseAdObject, and returns the first non-null AdTracking with its source
 * tag and duration filled in, or null if none parses.
 */
package com.yahoo.mobile.client.android.yvideosdk.videoads.adnetwork;

import android.content.Context;

import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;
import com.yahoo.mobile.client.android.yvideosdk.videoads.parser.AdBreak;
import com.yahoo.mobile.client.android.yvideosdk.videoads.parser.AdBreakSource;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.AdConfig;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.AdTracking;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.ViewMetrics;

import java.util.List;
import java.util.Map;

public final class AdNetworkSlotSelector extends PrerollAdLoader {

  // Tries the sources of the placement's ad break in order until one yields an ad
  @Override
  public final AdTracking fetchAd(ViewMetrics params, Context context) {
    // A null map, or a placement with no ad break, ends the call with null before any source is
    // tried.
    final Map<String, AdBreak> adsById = AdConfig.adsById;
    if (adsById == null)
      return null;
    final AdBreak adBreak = adsById.get(params.placement);
    if (adBreak == null)
      return null;
    AdTracking result = null;
    List<AdBreakSource> adSources = adBreak.adSources;
    // Sources are tried strictly in list order. A null entry is skipped, and an empty list leaves
    // result null.
    for (int i=0;i<adSources.size();i++)
    {
      AdBreakSource adSource = adSources.get(i);
      if (adSource == null)
        continue;
      String url = adSource.url;
      String contentType = adSource.type;
      result = parseAdObject(context, contentType, AdEnums.AdPositionType.PREROLL.value, url);
      if (result != null)
      {
        // extra becomes the REFRESH source name followed by the winning source's suffix, so a
        // suffix "_2" is appended directly after that name.
        String extraInfo = AdEnums.AdSource.REFRESH.toString();
        if (adSource != null)
          result.extra = extraInfo + adSource.suffix;
        else
          result.extra = extraInfo;
        result.duration = adSource.duration;
        // Stops at the first source that parsed, so later sources are never requested.
        break;
      }
    }

    return result;
  }
}
