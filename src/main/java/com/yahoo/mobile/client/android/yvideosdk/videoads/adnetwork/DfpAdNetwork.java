/*
 * Builds the preroll request URL and embeds it in the AdConfig.sessionId template at
 * ${vid_cl_dfpurl}. The network's configured AdServerUrl is used unless the lmsId header equals
 * AdConstants.nflSpaceId. In that case a time- and viewing-based choice picks a loader, club or
 * preroll URL from AdConstants.AdCache and records the choice in AdConfig.countryCode. That choice
 * also reads and updates the shared VideoAdManager.lastAdCallTime. Placeholder tokens in the
 * chosen URL are then filled from AdConfig.cookies, the league id and the clock.
 */
package com.yahoo.mobile.client.android.yvideosdk.videoads.adnetwork;

import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdConstants;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.AdConfig;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.ViewMetrics;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.VideoAdManager;
import com.yahoo.mobile.client.android.yvideosdk.videoads.threading.AdAnalytics;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.AdCallInfo;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.AdUtil;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.Logger;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.MiscUtils;

import java.util.GregorianCalendar;

public final class DfpAdNetwork extends PrerollAdLoader {
  private AdUtil config = new AdUtil();

  @Override
  public final String buildAdUrl(ViewMetrics params) {
    String currPreRollAd = null;
    String nflAdUrl = null;

    // The lmsId header selects the branch: if it is absent, or holds any value other than
    // AdConstants.nflSpaceId, the plain network URL path is taken.
    if (AdConfig.headers.containsKey(AdEnums.AdRequestParam.lmsId.toString()))
      nflAdUrl = AdConfig.headers.get(AdEnums.AdRequestParam.lmsId.toString());
    
    if (nflAdUrl == null || !AdConstants.nflSpaceId.equals(nflAdUrl)) {
    	// Per-network settings live under keys of the form NETWORK.<key>.<name>, where <key> is
    	// what findKeyByValue returns for the value DFP.
    	String networkKey = "NETWORK." + AdUtil.findKeyByValue("DFP") + ".";
        currPreRollAd = toHttps(AdUtil.getEncodedParam(networkKey + "AdServerUrl"));
    }

    else {
      Logger.debug("DFPAdNetwork:selectNFL: videoAdCallMetadata:" + params.toString()
              + "Threshold:" + AdConstants.AdCache.intValues.get("NFL_" + AdEnums.AdConfigKey.FREEUSERPERIOD.toString()), AdEnums.TargetingMode.YAHOO_SENSITIVE);
      GregorianCalendar currentAdCallTime = new GregorianCalendar();
      // adCallPeriod is the window passed to MiscUtils.isExpired, measured from the last recorded
      // loader call time.
      Integer adCallPeriod = AdConstants.AdCache.intValues.get("NFL_" + AdEnums.AdConfigKey.LOADERPERIOD.toString());

      // A missing viewing count yields null, which forces the loader branch below.
      Integer secondsPlayed = params.counts.containsKey(AdEnums.ContentStat.SecondsNFLContentViewed.toString()) ? params.counts.get(AdEnums.ContentStat.SecondsNFLContentViewed.toString()) : null;

      // Checks if its time to send preRoll or nudge the user again using the loader screen.
      if (secondsPlayed == null ||MiscUtils.isExpired(VideoAdManager.lastAdCallTime, currentAdCallTime, adCallPeriod)) {
        // Storing this time makes later expiry checks measure from this call.
        VideoAdManager.lastAdCallTime = currentAdCallTime;
        Logger.debug("DFPAdNetwork:selectNFL: loader Adcall is the currentAdCall",AdEnums.TargetingMode.YAHOO_SENSITIVE);
        currPreRollAd = AdConstants.AdCache.stringValues.get("NFL_" + AdEnums.AdConfigKey.BMPRURL.toString());
        AdConfig.countryCode = "loader";
      } else if (secondsPlayed != null && secondsPlayed.intValue()>AdConstants.AdCache.intValues.get("NFL_" + AdEnums.AdConfigKey.FREEUSERPERIOD.toString())) {
        // The origin cookie decides between the club URL and the general preroll URL.
        if ("CLUBS".equals(AdConfig.cookies.get("origin"))) {
          Logger.debug("DFPAdNetwork:selectNFL: club Adcall is the currentAdCall",AdEnums.TargetingMode.YAHOO_SENSITIVE);
          currPreRollAd = AdConstants.AdCache.stringValues.get("NFL_" + AdEnums.AdConfigKey.CLUBURL.toString());
          AdConfig.countryCode="club";
        } else {
          Logger.debug("DFPAdNetwork:selectNFL: preRoll Adcall is the currentAdCall",AdEnums.TargetingMode.YAHOO_SENSITIVE);
          currPreRollAd = AdConstants.AdCache.stringValues.get("NFL_" + AdEnums.AdConfigKey.PREROLLURL.toString());
          AdConfig.countryCode="preRoll";
        }
      } 

      // No ad call URL is configured for the selected call: report the missing ad call
      if (currPreRollAd == null && !"".equals(AdConfig.countryCode.toString())){
        // The missing URL is reported in two ways: as a no-ad beacon, and as an ad call analytics
        // event carrying the MissingAdCall code.
        VideoAdManager.fireNoAdBeacon(AdEnums.AdType.NoAd, AdEnums.VastErrorCode.MissingAdCall, null);
        AdCallInfo adInfo = new AdCallInfo(null, AdEnums.AdPositionType.PREROLL.value, params);
        AdAnalytics.sendAdCallEvent(adInfo, Integer.toString(AdEnums.VastErrorCode.MissingAdCall.code));
      } else {
        currPreRollAd = toHttps(currPreRollAd);
      }
    }
    
    // A null URL skips all substitution and the method returns null. An empty URL is put into the
    // template as an empty string.
    if(currPreRollAd != null ){
      if(currPreRollAd != null && currPreRollAd.length() != 0){
        if(currPreRollAd.indexOf("[PLATFORM]")!= -1){

          // leagueId picks the platform path. Any value other than Mobile or Tablet leaves
          // [PLATFORM] in place.
          if ("Mobile".equals(AdConstants.NflConstants.leagueId))
            currPreRollAd = currPreRollAd.replace("[PLATFORM]", "nflnow/app/phone/android/yahoo");
          else if ("Tablet".equals(AdConstants.NflConstants.leagueId))
            currPreRollAd = currPreRollAd.replace("[PLATFORM]", "nflnow/app/tablet/android/yahoo");
        }
        if(currPreRollAd.indexOf("[CHANNEL_ID]")!= -1){
          // A missing channel cookie removes the token. Otherwise the cookie value is URL-encoded
          // before it is inserted.
          if(AdConfig.cookies.get("channel")==null)
            currPreRollAd = currPreRollAd.replace("[CHANNEL_ID]", "");
          else
            currPreRollAd = currPreRollAd.replace("[CHANNEL_ID]", AdUtil.urlEncode(AdConfig.cookies.get("channel")));
        }
        if(currPreRollAd.indexOf("[referrer_url]")!= -1){
          currPreRollAd = currPreRollAd.replace("[referrer_url]", "");
        }
        if(currPreRollAd.indexOf("[timestamp]")!= -1){
          // Inserts Unix time in whole seconds, so 1500000000123 ms becomes 1500000000.
          currPreRollAd = currPreRollAd.replace("[timestamp]", Long.toString((new GregorianCalendar()).getTimeInMillis()/1000L));
        }
        if(currPreRollAd.indexOf("[CLUB]")!= -1) {
          if(AdConfig.cookies.get("contentProvider")==null)
            currPreRollAd = currPreRollAd.replace("[CLUB]", "");
          else
            currPreRollAd = currPreRollAd.replace("[CLUB]", AdUtil.urlEncode(AdConfig.cookies.get("contentProvider")));
        }
      }
      else {
        Logger.debug("DFPAdNetwork:substituteParams: currentAdCall is null or the videoAdCallMetadata is null",AdEnums.TargetingMode.YAHOO_SENSITIVE);
        currPreRollAd = "";
      }
      // Only ${vid_cl_dfpurl} is replaced, at every occurrence. Any other tokens in the template
      // pass through unchanged.
      return AdConfig.sessionId.replace("${vid_cl_dfpurl}", currPreRollAd);
    }
    return null;
  }

  // Switches the URL to https when SSL is enabled for the DFP network
  private static String toHttps(String url) {
    String networkKey = "NETWORK." + AdUtil.findKeyByValue("DFP") + ".";
    boolean sslEnabled = AdConfig.params.containsKey(networkKey + "EnableSSL")
            && "true".equals(AdConfig.params.get(networkKey + "EnableSSL"));
    return sslEnabled ? url.replace("http://", "https://") : url;
  }

  @Override
  public final String getExtraParams() {
    // Returns the DFP source name as this loader's extra parameter.
    return AdEnums.AdSource.DFP.toString();
  }
}
