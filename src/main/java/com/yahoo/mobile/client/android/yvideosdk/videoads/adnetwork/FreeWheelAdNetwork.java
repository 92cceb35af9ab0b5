/*
 * Builds a preroll request URL by filling ${...} tokens in the AdConfig.sessionId template with
 * settings stored under NETWORK.<key>. for the network value FREEWHEEL_VAST. Most tokens take a
 * network parameter from AdUtil.getEncodedParam. The rest come from the clock, AdConfig.locale and
 * AdConfig.region. Each replace stands alone, so a token absent from the template is simply
 * skipped.
 */
package com.yahoo.mobile.client.android.yvideosdk.videoads.adnetwork;

import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.AdConfig;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.ViewMetrics;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.AdUtil;

import java.util.GregorianCalendar;

public final class FreeWheelAdNetwork extends PrerollAdLoader {
  /**
   * Value looked up by findKeyByValue to locate this network's configuration keys.
   */
  private String networkType = "FREEWHEEL_VAST";
  private AdUtil config = new AdUtil();

  @Override
  public final String buildAdUrl(ViewMetrics params) {
    String result = AdConfig.sessionId;
    // Every parameter name below gets this prefix, so a lookup returning 3 gives names like
    // NETWORK.3.AdServerUrl.
    String networkKey = "NETWORK." + AdUtil.findKeyByValue(this.networkType) + ".";

    // Network configuration parameters
    if(AdConfig.params.containsKey(networkKey + "EnableSSL") && "true".equals(AdConfig.params.get(networkKey + "EnableSSL")))
      result = result.replace("${vid_ap_fw_server_url}", AdUtil.getEncodedParam(networkKey + "AdServerUrl").replace("http://","https://"));
    else
      result = result.replace("${vid_ap_fw_server_url}", AdUtil.getEncodedParam(networkKey + "AdServerUrl"));
    // Each replace fills every occurrence of its token, so a token repeated in the template gets
    // the same value each time.
    result = result.replace("${vid_ap_fwnw}", AdUtil.getEncodedParam(networkKey + "YahooNetworkId"));
    result = result.replace("${vid_ap_fwmetr}" , AdUtil.getEncodedParam(networkKey + "CapabilitySupportFlags"));
    result = result.replace("${vid_ap_fwresp}" , AdUtil.getEncodedParam(networkKey + "ResponseType"));
    result = result.replace("${vid_ap_fwsfid}" , AdUtil.getEncodedParam(networkKey + "SiteSectionFallbackId"));
    result = result.replace("${vid_ap_fwssnw}" , AdUtil.getEncodedParam(networkKey + "SiteSectionNetworkId"));

    // Network level configuration for particular player setup
    long timestamp = (new GregorianCalendar()).getTimeInMillis() / 1000L;
    // One seconds timestamp fills both ${vid_ap_fwpvrn} and ${vid_ap_fwvprn}, so the two always
    // match within one URL.
    result = result.replace("${vid_ap_fwpvrn}" , Long.toString(timestamp));
    // A null locale clears the token rather than leaving the literal ${vid_cl_fwcaid} in the URL.
    if(AdConfig.locale == null)
      result = result.replace("${vid_cl_fwcaid}" , "");
    else
      result = result.replace("${vid_cl_fwcaid}" , AdConfig.locale);
    // Site section comes from a non-empty AdConfig.region first. Failing that, SiteSectionMapping
    // is used only when OverrideSAPI is exactly "true". Otherwise the value is empty.
    if(AdConfig.region != null && !"".equals(AdConfig.region))
      result = result.replace("${vid_cl_fwcsid}" , AdConfig.region);
    else 
    if(AdConfig.params.containsKey(networkKey + "OverrideSAPI") && "true".equals(AdConfig.params.get(networkKey + "OverrideSAPI")))
      result = result.replace("${vid_cl_fwcsid}" , AdUtil.getEncodedParam(networkKey + "SiteSectionMapping"));
    else
      result = result.replace("${vid_cl_fwcsid}", ""); 

    // Ad-Server specific settings
    result = result.replace("${vid_ap_fwcrtp}", AdUtil.getEncodedParam(networkKey + "CustomResponseType"));
    result = result.replace("${vid_ap_fwvprn}", Long.toString(timestamp));
    result = result.replace("${vid_ap_fwafid}", AdUtil.getEncodedParam(networkKey + "VideoAssetFallbackId"));
    result = result.replace("${vid_ap_fwflag}", AdUtil.getEncodedParam(networkKey + "ImpressionFlags"));
    result = result.replace("${vid_ap_fwasnw}", AdUtil.getEncodedParam(networkKey + "VideoAssetNetworkId"));
    result = result.replace("${vid_ap_fwprof}", AdUtil.getEncodedParam(networkKey + "PlayerProfile"));

    // Ad related specific settings
    result = result.replace("${vid_ap_fwtpcl}", AdUtil.getEncodedParam(networkKey + "SlotTimePositionClass"));
    result = result.replace("${vid_ap_fwslau}", AdUtil.getEncodedParam(networkKey + "CustomAdUnitName"));
    result = result.replace("${vid_ap_fwslid}", AdUtil.getEncodedParam(networkKey + "SlotCustomId"));
    result = result.replace("${vid_ap_fwptgt}", AdUtil.getEncodedParam(networkKey + "SlotType"));
    result = result.replace("${vid_ap_fwtpos}", AdUtil.getEncodedParam(networkKey + "SlotTimePosition"));
    // Tokens with a trailing digit, such as ${vid_ap_fwflag1}, are distinct from their unnumbered
    // forms, because the closing brace keeps ${vid_ap_fwflag} from matching inside them.
    result = result.replace("${vid_ap_fwflag1}", AdUtil.getEncodedParam(networkKey + "SlotFlags"));
    result = result.replace("${vid_ap_fwslid2}", AdUtil.getEncodedParam(networkKey + "SlotCustomId2"));
    result = result.replace("${vid_ap_fwptgt2}", AdUtil.getEncodedParam(networkKey + "SlotType2"));
    result = result.replace("${vid_ap_fwtpos2}", AdUtil.getEncodedParam(networkKey + "SlotTimePosition2"));
    result = result.replace("${vid_ap_fwflag2}", AdUtil.getEncodedParam(networkKey + "SlotFlags2"));
    result = result.replace("${vid_ap_fww2}", AdUtil.getEncodedParam(networkKey + "SlotWidth2"));
    result = result.replace("${vid_ap_fwh2}", AdUtil.getEncodedParam(networkKey + "SlotHeight2"));
    result = result.replace("${vid_ap_addlslot}", AdUtil.getEncodedParam(networkKey + "AdditionalSlotParams"));
    // The result is the template with the listed tokens filled. Tokens not named above pass
    // through unchanged.
    return result;
  }

  @Override
  public final String getExtraParams() {
    // Reports FREEWHEEL_VAST as the source name, the same value as networkType.
    return AdEnums.AdSource.FREEWHEEL_VAST.toString();
  }
}
