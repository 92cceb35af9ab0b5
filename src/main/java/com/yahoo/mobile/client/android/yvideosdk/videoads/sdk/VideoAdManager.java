/*
 * Keeps SDK-wide state in static fields and runs the video ad flow through it. bootstrap validates
 * an init request and caches its URLs and time periods under keys built from the ad unit id.
 * adCall picks a refresh rule and an ad network from the parsed request, fetches and stores the
 * ad, and returns its call responses. fireBeacon maps playback events for a stored ad to tracking
 * URLs and hands them to EventManager, using the appContext that bootstrap set. adCall returns an
 * empty map until bootstrap has succeeded. adCall also resets playerTimedOut and the call
 * counters, which the fetch methods below then advance to step through multiple ad responses.
 */
package com.yahoo.mobile.client.android.yvideosdk.videoads.sdk;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdConstants;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adnetwork.AdNetworkSlotSelector;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adnetwork.DfpAdNetwork;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adnetwork.FreeWheelAdNetwork;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adnetwork.MmeAdNetwork;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adnetwork.PrerollAdLoader;
import com.yahoo.mobile.client.android.yvideosdk.videoads.cache.AdStore;
import com.yahoo.mobile.client.android.yvideosdk.videoads.rules.ContentLengthRule;
import com.yahoo.mobile.client.android.yvideosdk.videoads.rules.NflFreeUserRule;
import com.yahoo.mobile.client.android.yvideosdk.videoads.rules.PositionRefreshRule;
import com.yahoo.mobile.client.android.yvideosdk.videoads.rules.RefreshRule;
import com.yahoo.mobile.client.android.yvideosdk.videoads.parser.MvidResponseParser;
import com.yahoo.mobile.client.android.yvideosdk.videoads.parser.VastResponseParser;
import com.yahoo.mobile.client.android.yvideosdk.videoads.threading.AdAnalytics;
import com.yahoo.mobile.client.android.yvideosdk.videoads.threading.EventManager;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.AdCallInfo;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.AdUtil;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.ListUtils;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.Logger;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.MultipleAdRequests;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.Placeholder;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * VideoAdManager class manages the init call, ad call, begin tracking the playback of video ads.
 */
public final class VideoAdManager {

  /**
   * Set to true only at the end of a successful bootstrap; adCall returns an empty map while it is
   * false.
   */
  private static Boolean       bootstrapped     = false;
  public static Calendar       lastAdCallTime   = null;

  /**
   * Context from the last bootstrap that passed the context check; used for the telephony lookup,
   * passed to fetchAd and handed to EventManager with every beacon list.
   */
  public static Context        appContext       = null;

  /**
   * Replaced by the request's adFetcher whenever bootstrap receives a non-null one.
   */
  public static VastResponseParser   adConfig         = new VastResponseParser();

  public static AdUtil         adUrlBuilder     = new AdUtil();

  public static MvidResponseParser       mvidParser       = new MvidResponseParser();

  public static Placeholder       adTimer          = new Placeholder();

  /**
   * Loader period cached by bootstrap when the time metadata yields no LOADERPERIOD value.
   */
  public static final Integer  defaultLoaderPeriod = 14400;

  // Multiple ads support
  public static Integer adCallCounter    = 1;
  /**
   * Asked to retrieve ads for the current adCallCounter after an adCall with ordered entries and
   * after each fetch method below.
   */
  public static MultipleAdRequests adCallTracker    = new MultipleAdRequests();
  /**
   * Set by fireBeacon when a TimeOut event arrives without an ad key; adCall clears it before
   * fetching and checks it afterwards.
   */
  public static boolean            playerTimedOut   = false;
  public static Integer            adCallSequence   = 1;

  /**
   * Api used to bootstrap or initialize SDK and cache the essential values.
   *
   * @param  adRequest       Init request holding the context, identifier, parameters and time details
   * @return                 True for successful initialize, otherwise false
   */
  public static Boolean bootstrap(AdRequest adRequest) {
    // A null id or one outside nflLeagues is rejected before anything is cached, so a bad request
    // leaves earlier bootstrap state as it was.
    if (adRequest.adUnitId == null || !AdConstants.NflConstants.nflLeagues.contains(adRequest.adUnitId)) {
      Logger.error("VideoAdsSDK:bootstrapSDK: Initialization Identifier unknown",
          AdEnums.TargetingMode.YAHOO_SENSITIVE);
      return false;
    } else {
    	
       	// The context is checked before it is stored, so a failed call here keeps any previous
       	// appContext.
       	if (adRequest.context == null) {
            Logger.error("VideoAdsSDK:bootstrapSDK: Initialization Context is null",
                AdEnums.TargetingMode.YAHOO_SENSITIVE);
            return false;
        }
    	appContext = adRequest.context;
      	final String idString = adRequest.adUnitId;
    	
       	// Without an adFetcher the current adConfig instance is kept.
       	if(adRequest.adFetcher != null){
       		adConfig = adRequest.adFetcher;
       	}
       	
       	final HashMap<String, String> requestParams = adRequest.requestParams;
        // Both a null and an empty parameter map end bootstrap here with false.
        if (ListUtils.isNullOrEmpty(requestParams)) {
          Logger.error("VideoAdsSDK:bootstrapSDK: Initialization metadata is null or empty",
              AdEnums.TargetingMode.YAHOO_SENSITIVE);

          return false;
        }

	    // Each required URL is cached under the ad unit id, an underscore and the key's string,
	    // e.g. id X gives X_ followed by PREROLLURL's string. A null result aborts bootstrap, but
	    // URLs cached before that point stay in the cache.
	    String preRollUrl = AdUtil.extractRequiredString(AdEnums.AdConfigKey.PREROLLURL.toString(), idString, requestParams);
	    if (preRollUrl == null) {
	        return false;
	    }
	    AdConstants.AdCache.stringValues.put(idString + "_" + AdEnums.AdConfigKey.PREROLLURL.toString(), preRollUrl);
	
	    String bmprUrl = AdUtil.extractRequiredString(AdEnums.AdConfigKey.BMPRURL.toString(), idString, requestParams);
	    if (bmprUrl == null) {
	        return false;
	    }
	    AdConstants.AdCache.stringValues.put(idString + "_" + AdEnums.AdConfigKey.BMPRURL.toString(), bmprUrl);
	
	    String clubUrl = AdUtil.extractRequiredString(AdEnums.AdConfigKey.CLUBURL.toString(), idString, requestParams);
	    if (clubUrl == null) {
	        return false;
	    }
	    AdConstants.AdCache.stringValues.put(idString + "_" + AdEnums.AdConfigKey.CLUBURL.toString(), clubUrl);
	
	    //Parse the Time Fields
	    HashMap<String, Integer> timeMetaData = adRequest.metricCounts;
	    // When time metadata is missing, the data cached so far for this id is cleared through
	    // clearCachedAdData before returning false.
	    if (ListUtils.isNullOrEmpty(timeMetaData)) {
	        Logger.error("VideoAdsSDK:bootstrapSDK: Initialization timeMetaData is null or empty",
	                AdEnums.TargetingMode.YAHOO_SENSITIVE);
	        AdUtil.clearCachedAdData(idString);
	        return false;
	    }
	    // The free-user period is required; a null result fails bootstrap, and the URLs cached
	    // above remain.
	    Integer freeuserperiod = AdUtil.extractAdTimePeriod(AdEnums.AdConfigKey.FREEUSERPERIOD.toString(),
	            timeMetaData);
	    if (freeuserperiod == null) {
	        return false;
	    }
	    AdConstants.AdCache.intValues.put(idString + "_" + AdEnums.AdConfigKey.FREEUSERPERIOD.toString(),
	            freeuserperiod);
	    Integer loaderperiod = AdUtil.extractAdTimePeriod(AdEnums.AdConfigKey.LOADERPERIOD.toString(),
	            timeMetaData);
	    // The loader period is optional; a null result falls back to defaultLoaderPeriod, 14400.
	    if (loaderperiod == null) {
	       
	        AdConstants.AdCache.intValues.put(idString + "_" + AdEnums.AdConfigKey.LOADERPERIOD.toString(),
	                defaultLoaderPeriod);
	    } else {
	        AdConstants.AdCache.intValues.put(idString + "_" + AdEnums.AdConfigKey.LOADERPERIOD.toString(),
	                loaderperiod);
	    }
	    // PHONE_TYPE_NONE, a device without a voice radio, is labelled Tablet and any other phone
	    // type Mobile; the label goes into the shared leagueId field.
	    TelephonyManager tManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
	    int phoneType = tManager.getPhoneType();
	    if (phoneType == TelephonyManager.PHONE_TYPE_NONE) {
	        AdConstants.NflConstants.leagueId  = "Tablet";
	    } else {
	        AdConstants.NflConstants.leagueId  = "Mobile";
	    }
	    // Reached only after every required value has been cached, so isBootstrapped reports true
	    // only for a complete setup.
	    bootstrapped = true;
      }
    return true;
  }

  /**
   * Api for requesting video ads.
   *
   * @param  videoAdCallMetadata    Request meta parameters for the video ad request
   * @return                        LinkedHashMap of video ad call responses, empty when no ad is
   *                                available and null when no ad network matches
   */
  public static LinkedHashMap<String, VideoAdCallResponse> adCall(ViewMetrics videoAdCallMetadata)  {

    // The empty map is what callers get when bootstrap is missing, Mvid parsing fails or no ad
    // opportunity exists; null is returned only when no network matches.
    LinkedHashMap<String, VideoAdCallResponse> adTrackingsResponse = new LinkedHashMap<String, VideoAdCallResponse>();
    PrerollAdLoader vastParser = null;
    RefreshRule refreshRule = null;
    String key = null;

    Logger.debug("VideoAdsSDK:adCall: videoAdCallMetadata is " + videoAdCallMetadata.toString(),
            AdEnums.TargetingMode.YAHOO_SENSITIVE);

    // Step -1  Validating the SDK for initialization with Vam Sdk
    if (!bootstrapped || appContext == null) {
      Logger
              .error("VideoAdsSDK:adCall: VideoAdsSDK is not bootstrapped",
                      AdEnums.TargetingMode.YAHOO_SENSITIVE);
      return adTrackingsResponse;
    }

    // Step - 0 Reset stuff
    AdConfig.reset();
    // Per-call state is cleared before parsing, so ads stored by an earlier call are gone and
    // fireBeacon with an old key finds nothing.
    AdStore.clear();
    playerTimedOut   = false;
    // Both counters restart at 1, so fetchAdCallByCounter first serves position 1 of the new call.
    adCallSequence = 1;
    adCallCounter  = 1;

    // Step 1. Parse Mvid object
    if (!MvidResponseParser.parseAdObject(videoAdCallMetadata.adUnit)) {
      // Parse failure fires the MvidParsingError no-ad beacon with a null key and returns the
      // empty map.
      Logger.debug("VideoAdsSDK:adCall: mvidParsing has error",
              AdEnums.TargetingMode.YAHOO_SENSITIVE);
      fireNoAdBeacon(AdEnums.AdType.NoAd, AdEnums.VastErrorCode.MvidParsingError, null);
      return adTrackingsResponse;
    }
    // Step 3e: Use the NFL free user rule if the lmsId header matches the NFL space id
    if ((AdConfig.headers != null && AdConfig.headers.get(AdEnums.AdRequestParam.lmsId.toString()) != null)
        && AdConfig.headers.get(AdEnums.AdRequestParam.lmsId.toString()) != null &&
        AdConfig.headers.get(AdEnums.AdRequestParam.lmsId.toString()).equals(AdConstants.nflSpaceId)) {
      refreshRule = new NflFreeUserRule();
    } else if (AdConfig.getAppVersion() != null  && AdEnums.AdSource.REFRESH.toString()
            .equals(AdConfig.getAppVersion())) {
      Logger.debug("Proceed to RefreshRuleEvaluator: ",
              AdEnums.TargetingMode.YAHOO_SENSITIVE);
      // The app version doubles as the ad-source selector: the REFRESH value that picks this rule
      // also picks AdNetworkSlotSelector below. Any other value falls through to
      // ContentLengthRule.
      refreshRule = new PositionRefreshRule();
    }else{
      refreshRule = new ContentLengthRule();
    }
    // Step 3a. Check if Ad Opportunity exists
    if (!refreshRule.isEligible(videoAdCallMetadata)) {
      Logger.debug("VideoAdsSDK:adCall: Ad Oppurtunity does not exist",
              AdEnums.TargetingMode.YAHOO_SENSITIVE);
      // With no opportunity only a PREROLL opportunity event is tracked; no network is contacted
      // and the map stays empty.
      AdAnalytics.trackAdOpportunity(new AdCallInfo(AdEnums.AdPositionType.PREROLL.value));
    } else {

      Logger.debug("VideoAdsSDK:adCall: Ad Oppurtunity does exist",
              AdEnums.TargetingMode.YAHOO_SENSITIVE);
      Logger.debug("VideoAdsSDK:adCall_CHECK: "+ AdConfig.sessionId+ 
    		   " || "+ AdConfig.getAppVersion(), AdEnums.TargetingMode.YAHOO_SENSITIVE);
      // Step 3b. Ad Network Slot Selection - Choose the right network
      if (AdEnums.AdSource.REFRESH.toString().equals(AdConfig.getAppVersion())) {
        // The four source strings map one-to-one to networks; any other app version leaves
        // vastParser null.
        vastParser = new AdNetworkSlotSelector();
      } else if (AdEnums.AdSource.MME.toString().equals(AdConfig.getAppVersion())) {
        vastParser = new MmeAdNetwork();
      } else if (AdEnums.AdSource.FREEWHEEL_VAST.toString().equals(AdConfig.getAppVersion())) {
        vastParser = new FreeWheelAdNetwork();
      } else if (AdEnums.AdSource.DFP.toString().equals(AdConfig.getAppVersion())) {
    	vastParser = new DfpAdNetwork();
      }

      if (vastParser != null) {
        // Step 3c.Create and Cache Ad object.
        AdTracking vastResponse = vastParser.fetchAd(videoAdCallMetadata, appContext);
        // storeAd returns the cache key under which the fetched ad is kept; the same key is used
        // later in fireBeacon calls.
        key = AdStore.storeAd(vastResponse);
        // Step 3d. Update the response handler with video ads requested
        adTrackingsResponse = AdStore.getCallResponse(key);
        // Because the flag was cleared at step 0, true here means a time-out was reported while
        // fetchAd ran; the TimeOut beacon is then fired against the newly stored key.
        if (playerTimedOut) {
          fireBeacon(AdEnums.VastErrorCode.TimeOut.toString(), key,
                  videoAdCallMetadata.pageUrl, videoAdCallMetadata.userAgent, videoAdCallMetadata.deviceId);
        }
        // Ordered entries mean multiple ad requests were set up, so the tracker is started at the
        // current counter, 1.
        if (AdConfig.orderedEntries != null && !AdConfig.orderedEntries.isEmpty()) {
          adCallTracker.retrieveMultipleAds(adCallCounter);
        }
      } else {
        adTrackingsResponse = null;
      }
    }

    return adTrackingsResponse;
  }

  /**
   * Collects the tracking URLs for one event on a stored ad and sends them in a single
   * processEvent call. Each event block below is tested independently against the event string,
   * and several remove the ad, so later events for that key find nothing and send nothing.
   */
  public static void fireBeacon(String eventType, String adKey, String pageUrl, String ua, String did) {
    LinkedList<String> eventBeacons  = new LinkedList<String>();

    Logger.debug("VideoAdsSDK:fireBeacon: event Type:adKey" + eventType + ":" + adKey,
            AdEnums.TargetingMode.YAHOO_SENSITIVE);

    // A null or empty event type returns before any lookup or beacon.
    if (eventType == null || eventType.equals("")) {
      Logger.error("VideoAdsSDK:fireBeacon: FireBeacon eventType is null",
              AdEnums.TargetingMode.YAHOO_SENSITIVE);
      return;
    }

    // Without an ad key only the time-out event is recorded
    if (adKey == null) {
      // With a null key, a TimeOut only sets playerTimedOut for adCall to act on; any other event
      // just logs an error.
      if(!AdEnums.VastErrorCode.TimeOut.toString().equals(eventType)) {
        Logger.error("VideoAdsSDK:fireBeacon: FireBeacon adkey is null and EventType is not TimeOut",
                AdEnums.TargetingMode.YAHOO_SENSITIVE);
      } else {
            playerTimedOut = true;
      }
      return;
    }


    AdTracking existingAdTracking = AdStore.getAd(adKey);
    // A key that splits on underscores into exactly five tokens yields the fifth as the tag URL
    // for analytics; e.g. a_b_c_d_tag gives tag, and any other count leaves unknown.
    String[] tokens    = adKey.split("_");
    String vastTagUrl    = "unknown";
    if (tokens.length == 5) {
      vastTagUrl = tokens[4];
    }

    // A key not found in AdStore sends nothing, not even an empty list.
    if(existingAdTracking != null) {
      //Logic for TimeOut Ad Tracking Event.
      if (adKey != null  && AdEnums.VastErrorCode.TimeOut.toString().equals(eventType)){
        // A keyed time-out fires PlayerTimeOut error URLs, records the ad call as a success
        // followed by an error, then drops the stored ad.
        eventBeacons.addAll(AdUtil.buildErrorTrackingUrls(adKey, AdEnums.VastErrorCode.PlayerTimeOut));
        AdAnalytics.trackAdCall(new AdCallInfo(existingAdTracking, vastTagUrl, ua, pageUrl, did),
                AdEnums.AdPositionType.ADCALL_SUCCESS.value);
        AdAnalytics.trackAdError(new AdCallInfo(existingAdTracking, vastTagUrl, ua, pageUrl, did),
                AdEnums.VastErrorCode.PlayerTimeOut.code);
        AdStore.removeAd(adKey);
      }

      // Logic for Impression tracking
      if (AdEnums.VastEventType.Impression.toString().equals(eventType)) {
        // Impression sends the ad's tracking URLs plus its pageUrl when one is set.
        eventBeacons.addAll(AdUtil.buildTrackingUrls(adKey));
        if (existingAdTracking.pageUrl != null) {
        	  eventBeacons.add(existingAdTracking.pageUrl);
        	}
        AdAnalytics.trackAdCall(new AdCallInfo(existingAdTracking, vastTagUrl, ua, pageUrl, did),
                AdEnums.AdPositionType.ADCALL_SUCCESS.value);

        AdCallInfo adCallInfo = new AdCallInfo(existingAdTracking, vastTagUrl, ua, pageUrl, did);
        // The ad_dlv event carries common parameters, ad info and cache info built from the same
        // call details.
        HashMap<String, Object> dict = new HashMap<String, Object>();
        AdAnalytics.addCommonParams(dict);
        AdAnalytics.addAdInfo(adCallInfo, dict);
        AdAnalytics.addCacheInfo(adCallInfo, dict);
        AdAnalytics.sendSnoopyEvent("ad_dlv", dict);

      }

      // Logic for No Ad tracking
      if (AdEnums.VastEventType.NoAd.toString().equals(eventType)) {
        // Non-empty extraParams classify the empty result as a third-party no-ad with its own
        // error URLs; otherwise the plain tracking URLs are sent as an ad call failure.
        if ((existingAdTracking.extraParams != null) && (!existingAdTracking.extraParams.isEmpty())) {
          eventBeacons.addAll(AdUtil.buildErrorTrackingUrls(adKey, AdEnums.VastErrorCode.ThirdPartyNoAd));
          AdAnalytics.trackAdCall(new AdCallInfo(existingAdTracking, vastTagUrl, ua, pageUrl, did),
                  AdEnums.AdPositionType.THIRD_PARTY_NO_AD.value);
        } else {
          eventBeacons.addAll(AdUtil.buildTrackingUrls(adKey));
          AdAnalytics.trackAdCall(new AdCallInfo(existingAdTracking, vastTagUrl, ua, pageUrl, did),
                  AdEnums.AdPositionType.ADCALL_FAILURE.value);
        }
        AdStore.removeAd(adKey);
      }

      // Logic for Error Tracking
      if (AdEnums.VastErrorCode.PlayBackError.toString().equals(eventType)) {
        // Playback errors are recorded as a successful call followed by a PlayBackError error,
        // then the ad is removed.
        eventBeacons.addAll(AdUtil.buildErrorTrackingUrls(adKey, AdEnums.VastErrorCode.PlayBackError));
        AdAnalytics.trackAdCall(new AdCallInfo(existingAdTracking, vastTagUrl, ua, pageUrl, did),
                AdEnums.AdPositionType.ADCALL_SUCCESS.value);
        AdAnalytics.trackAdError(new AdCallInfo(existingAdTracking, vastTagUrl,  ua, pageUrl, did),
                AdEnums.VastErrorCode.PlayBackError.code);
        AdStore.removeAd(adKey);
      }

      // Logic for Quartile Event FireBeacon
      if (AdEnums.VastEventType.QuartileEvent.isKnownQuartile(eventType)) {
        // Quartile URLs come from trackingEvents under the event name itself.
        eventBeacons.addAll(AdUtil.getListValue(existingAdTracking.trackingEvents, eventType));
        // Get creative view if it is for Start events
        if (AdEnums.VastEventType.QuartileEvent.start.toString().equals(eventType)) {
          // Start also carries the creativeView and fullscreen URLs, so those fire together with
          // the first quartile beacon.
          eventBeacons.addAll(AdUtil.getListValue(existingAdTracking.trackingEvents, "creativeView"));
          eventBeacons.addAll(AdUtil.getListValue(existingAdTracking.trackingEvents, "fullscreen"));
        }
        if (AdEnums.VastEventType.QuartileEvent.complete.toString().equals(eventType)) {
          // Removing the ad on complete means any later events for this key send nothing.
          AdStore.removeAd(adKey);
        }
      }

      // Logic for player action tracking events
      if (AdEnums.VastEventType.PlayerAction.isKnownAction(eventType)) {
        // Player actions read eventUrls rather than trackingEvents.
        eventBeacons.addAll(AdUtil.getListValue(existingAdTracking.eventUrls, eventType));
      }

      // Logic for ClickTracking
      if (AdEnums.VastEventType.ClickTracking.toString().equals(eventType)){
        // Click tracking sends viewableUrls; a null list is replaced with an empty one so addAll
        // does not fail.
        eventBeacons.addAll(existingAdTracking.viewableUrls == null ? new LinkedList<String>() 
    	      : existingAdTracking.viewableUrls);
      }
      // Final processing of Fire Events onto beacon aggregrator
      Logger.debug("VideoAdsSDK:fireBeacon: FireBeaconSubmitted eventType is " + eventType +
              " beacons are" + eventBeacons, AdEnums.TargetingMode.YAHOO_SENSITIVE);
      // Send Beacons
      EventManager.getInstance().processEvent(appContext, eventBeacons);
    }
  }

  /**
   * Handles Error code tracking for the error cases. Fires the error tracking beacons
   * for a no-ad result.
   *
   * @param   adType                  Object of enum type contains value as No ad
   * @param   errorCode               Error code of appropriate enum type
   * @param   adKey                   Map index key of response stored in cache
   */
  public static void fireNoAdBeacon(AdEnums.AdType adType, AdEnums.VastErrorCode errorCode,
                                    String adKey) {

    // Beacons are sent even when adKey is null, as adCall does after a parse failure.
    LinkedList<String> eventBeacons  = new LinkedList<String>();

    // Only the NoAd type adds error URLs; any other type still passes an empty list to
    // processEvent.
    if (AdEnums.AdType.NoAd == adType) {
      eventBeacons.addAll(AdUtil.buildErrorTrackingUrls(adKey, errorCode));
    }
    EventManager.getInstance().processEvent(appContext, eventBeacons);
  }


  /**
   * Returns whether video ads SDK has been initialized
   *
   * @return   boolean value for initialization of video ads SDK
   */
  public static Boolean isBootstrapped() {
    return bootstrapped;
  }

  /**
   * Returns adKeyMap (order of dispatched multiple video ad calls and their response)
   *
   * @return   LinkedHashMap
   */
  public static LinkedHashMap<Integer, String> getAdKeyMap() {
    // The shared orderedEntries map itself is returned when it has entries; otherwise each call
    // gets a new empty map.
    if (AdConfig.orderedEntries != null && !AdConfig.orderedEntries.isEmpty()) {
      return AdConfig.orderedEntries;
    }
    LinkedHashMap<Integer, String> ordering = new LinkedHashMap<Integer, String>();
    return ordering;
  }

  public static LinkedHashMap<String, VideoAdCallResponse> fetchAdCallByCounter() {
    // Returns the responses for the current position, then advances and prefetches the next. E.g.
    // right after adCall the counter is 1: position 1 is returned, the counter becomes 2 and the
    // tracker is asked for 2.
    LinkedHashMap<String, VideoAdCallResponse> orderedAds = AdStore.getCallResponsesByPosition(adCallCounter);
    adCallCounter += 1;
    adCallTracker.retrieveMultipleAds(adCallCounter);
    return orderedAds;
  }

  public static LinkedHashMap<String, VideoAdCallResponse> fetchAllAdCalls() {
    // All stored responses are returned at once, yet the counter still advances and the next
    // position is requested, just as in fetchAdCallByCounter.
    LinkedHashMap<String, VideoAdCallResponse> orderedAds = AdStore.getAllCallResponses();
    adCallCounter += 1;
    adCallTracker.retrieveMultipleAds(adCallCounter);
    return orderedAds;
  }
}
