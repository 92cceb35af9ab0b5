/*
 * Turns an ad-server response into an AdTracking object. parseAdObject either parses the first
 * VAST ad found in the response text or, when there is none, starts from a caller-supplied
 * urlTemplate. In both cases resolveRedirects then follows wrapper URLs hop by hop through the
 * shared HttpHandler, parsing each fetched VAST document into the same AdTracking. A second pass
 * over the full response adds tracking events. A parse or redirect failure fires a no-ad beacon
 * and an analytics event, and the method returns null.
 */
package com.yahoo.mobile.client.android.yvideosdk.videoads.adnetwork;

import android.content.Context;
import android.text.TextUtils;

import com.yahoo.mobile.client.ServerSetting;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;
import com.yahoo.mobile.client.android.yvideosdk.videoads.parser.VastResponseParser;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.AdTracking;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.VideoAdManager;
import com.yahoo.mobile.client.android.yvideosdk.videoads.threading.AdAnalytics;
import com.yahoo.mobile.client.android.yvideosdk.videoads.threading.HttpHandler;
import com.yahoo.mobile.client.android.yvideosdk.videoads.threading.NetworkResponse;
import com.yahoo.mobile.client.android.yvideosdk.videoads.threading.RequestClient;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.AdCallInfo;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.AdUtil;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.Logger;

import java.io.StringReader;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class AdParser {

    /**
     * Shared singleton client; its createRequest blocks the calling thread until a reply arrives
     * or one of its 3-second timeouts expires.
     */
    RequestClient httpHandler = HttpHandler.getInstance();

    // Helper class responsible for methods like trimming urls, extracting domain etc
    AdUtil stringHelper;
    VastResponseParser vastParser;
    public AdParser() {
        stringHelper = new AdUtil();
        vastParser = new VastResponseParser();
    }


    /**
     * Resolve the redirected GET requests and attach the url and domain buckets to the AdTracking object
     *
     * @param oAd: AdTracking object
     * @throws Exception
     */
    private void resolveRedirects(Context context, AdTracking oAd) throws Exception {
        // Each pass treats the current URL as one wrapper hop: it records the domain, fetches the
        // URL and parses the body into the same oAd, so later hops add to what earlier hops built.
        // The loop ends when getUrlWithTimestamp is empty or a fetch fails; parse exceptions
        // propagate to parseAdObject.
        String sDomain = "";
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // With DOCTYPE declarations disallowed, a fetched document that contains one makes parse
        // throw, which parseAdObject reports as an XML parsing error.
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        DocumentBuilder b = f.newDocumentBuilder();
        NetworkResponse response = null;
        InputSource input;
        // startOffset counts fetch attempts. It is reset here and incremented before each request,
        // so two hops followed by a failed third fetch leave it at 3.
        oAd.startOffset = 0;
        while (!TextUtils.isEmpty(oAd.getUrlWithTimestamp())) {
            oAd.startOffset++;
            sDomain = AdUtil.extractDomain(oAd.getUrlWithTimestamp());
            if (null == oAd.extraParams) {
                oAd.extraParams = new HashMap<String, String>();
            }
            // Whichever domain is stored first stays under dmn_1, and each later hop overwrites
            // dmn_n. Hops to a.com, b.com and c.com leave dmn_1=a.com and dmn_n=c.com.
            if (!oAd.extraParams.containsKey("dmn_1")) {
                oAd.extraParams.put("dmn_1", sDomain);
            } else {
                oAd.extraParams.put("dmn_n", sDomain);
            }
            Logger.debug("VastXMLResponseParser:getAdObject: extractAdObjectDetails redirectUrl:"
                            + oAd.getUrlWithTimestamp(),
                    AdEnums.TargetingMode.YAHOO_SENSITIVE
            );

            String newUrl = oAd.getUrlWithTimestamp();
            // java.net.URI rejects these characters, and HttpHandler.fetchFromString turns a
            // URISyntaxException into an unsuccessful response, so they are percent-encoded first.
            // For example, ?k=a|b becomes ?k=a%7Cb. '%' itself is left alone, so sequences that
            // are already encoded pass through unchanged.
            newUrl = newUrl.replace("|", "%7C");
            newUrl = newUrl.replace("\"", "%22");
            newUrl = newUrl.replace("<", "%3C");
            newUrl = newUrl.replace(">", "%3E");
            newUrl = newUrl.replace("#", "%23");
            newUrl = newUrl.replace("{", "%7B");
            newUrl = newUrl.replace("}", "%7D");
            newUrl = newUrl.replace("[", "%5B");
            newUrl = newUrl.replace("]", "%5D");

            response = httpHandler.createRequest(ServerSetting.rewrite(newUrl));
            // HttpHandler yields null for a non-200 reply and a 404-status wrapper for an empty or
            // unparsable URL. Either one stops the chain and keeps what earlier hops parsed.
            if (response != null && response.isSuccessful()) {
                String vastResponse = response.getBody();
                input = new InputSource(new StringReader(vastResponse));
                Document xmlDoc = b.parse(input);

                // urlTemplate is cleared before the fetched document is parsed, so any template
                // present afterwards was set while parsing this hop's response.
                oAd.urlTemplate = "";
                VastResponseParser.extractAdObjectDetails(xmlDoc, oAd);
            } else {
                break;
            }

        }
    }


    /**
     * Parse the Vmap/Vast xml document to create an Ad Object along with the redirect url handling
     *
     * @param responseBuffer: Response, could be vmap or vast xml
     * @param adCallUrl:      Ad call url, reported with parsing errors
     * @param urlTemplate:    If vmap was retrieved successfully, the redirect url, viewMetrics vmapUrl(http or filtered url)
     * @return AdObject
     */

    public final AdTracking parseAdObject(Context context, String responseBuffer, String adCallUrl, String urlTemplate) {
        // The inline VAST path wins when it is present; urlTemplate is used only when the response
        // holds no usable VAST ad.
        AdTracking oAd = null;
        String THE_AD_CALL = "";

        // Only the span from the first "<VAST" to the first "</Ad>" is kept and then closed again.
        // <VAST><Ad>x</Ad><Ad>y</Ad></VAST> is reduced to <VAST><Ad>x</Ad></VAST>, dropping every
        // ad after the first.
        if ((responseBuffer != null) && (responseBuffer.indexOf("</Ad>") != -1)
                && (responseBuffer.indexOf("<VAST") != -1)) {
            THE_AD_CALL =
                    responseBuffer.substring(responseBuffer.indexOf("<VAST"),
                            responseBuffer.indexOf("</Ad>"));
            THE_AD_CALL = new StringBuffer().append(THE_AD_CALL).append("</Ad></VAST>").toString();
        }

        if (responseBuffer != null) {
            Logger.debug("VideoAdsSDK: THE_AD_CALL_IS :" + THE_AD_CALL + " xml is " + responseBuffer, AdEnums.TargetingMode.YAHOO_SENSITIVE);
        }

        if (((responseBuffer != null) && !"".equals(THE_AD_CALL))) {
            //If vast xml wasnt null, make an ad request and parse the vast xml
            oAd = new AdTracking();

            Logger.debug("VideoAdsSDK: making the adCall :" + THE_AD_CALL, AdEnums.TargetingMode.YAHOO_SENSITIVE);
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            DocumentBuilder b;
            InputSource input;

            try {
                f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                b = f.newDocumentBuilder();
                input = new InputSource(new StringReader(THE_AD_CALL));
                Document xmlDoc = b.parse(input);

                // The redirect chain starts from whatever URL this parse left on oAd.
                VastResponseParser.extractAdObjectDetails(xmlDoc, oAd);
                // handle redirect case here
                resolveRedirects(context, oAd);
            } catch (Exception e) {
                Logger.error("VastXMLResponseParser:getAdObject: parsing getAdObject had an error", AdEnums.TargetingMode.YAHOO_SENSITIVE);
                // A failure in the trimmed-ad parse or in any redirect hop discards the ad. One
                // no-ad beacon and one analytics event carrying the XML parsing error code are
                // sent, then the method returns null.
                VideoAdManager.fireNoAdBeacon(AdEnums.AdType.NoAd, AdEnums.VastErrorCode.XMLParsingError, null);
                AdAnalytics.sendAdCallEvent(new AdCallInfo(oAd, adCallUrl, null), Integer.toString(AdEnums.VastErrorCode.XMLParsingError.code));
                return null;
            }

            // A second pass over the whole response, not the trimmed ad, collects Tracking/Event
            // entries. If it fails, the error is only logged and the ad built above is still
            // returned.
            f = DocumentBuilderFactory.newInstance();

            try {
                f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                b = f.newDocumentBuilder();
                input = new InputSource(new StringReader(responseBuffer));
                Document xmlDoc = b.parse(input);
                VastResponseParser.extractTagDetails(xmlDoc, AdEnums.TrackingEvent.Tracking.value.toString(), AdEnums.TrackingEvent.Event.value.toString(), oAd);
            } catch (Exception e) {
                Logger.error("VastXMLResponseParser:getAdObject: parsing vmap parameters had an error", AdEnums.TargetingMode.YAHOO_SENSITIVE);
            }


        } else if (urlTemplate != null) {
            //If Vast XML was empty, check if the Vmap call had a successful vmap with redirect url.
            //If so make the redirect call and parse the vast
            oAd = new AdTracking();
            // With no inline ad, the template is the starting URL for the redirect chain.
            oAd.urlTemplate = urlTemplate;

            try {
                // handle redirect case here
                resolveRedirects(context, oAd);

            } catch (Exception e) {
                Logger.error("VastXMLResponseParser:getAdObject: parsing getAdObject had an error", AdEnums.TargetingMode.YAHOO_SENSITIVE);
                VideoAdManager.fireNoAdBeacon(AdEnums.AdType.NoAd, AdEnums.VastErrorCode.XMLParsingError, null);
                AdAnalytics.sendAdCallEvent(new AdCallInfo(oAd, adCallUrl, null), Integer.toString(AdEnums.VastErrorCode.XMLParsingError.code));
                // Same failure reporting as the inline path, but the method falls through to
                // return null.
                oAd = null;
            }

        }

        // Null when no ad was built: responseBuffer was null or lacked "<VAST" or "</Ad>", and no
        // urlTemplate was given.
        return oAd;

    }
}
