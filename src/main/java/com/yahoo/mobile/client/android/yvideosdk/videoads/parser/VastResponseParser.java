package com.yahoo.mobile.client.android.yvideosdk.videoads.parser;

import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.AdConfig;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.AdTracking;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.AdUtil;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A utility class responsible for parsing a VAST ad response and storing it in the ad tracking object.
 */

public final class VastResponseParser {
    AdUtil helper = new AdUtil();
    /**
     * Utility method
     * Load the provided tracking object with details parsed from the VAST response.
     *
     * @param objDO    the DOM of the VAST Response.
     * @param finalObj the Ad Object where the information of the VAST elements needs to be stored.
     */
    public static void extractAdObjectDetails(Document objDO, AdTracking finalObj)
            throws SAXException, IOException {
        /** extract Ad details **/
        extractTagDetails(objDO, AdEnums.VastEventType.Ad.toString(), "id", finalObj);

        // Each call scans the whole document for one tag name, so the order of these calls decides
        // which fields are filled first. Ad and Creative only fill fields that are still null, so
        // the first match wins.
        extractTagDetails(objDO, AdEnums.VastEventType.Creative.toString(), "AdID", finalObj);

        extractTagDetails(objDO, AdEnums.VastEventType.VASTAdTagURI.toString(), null, finalObj);

        extractTagDetails(objDO, AdEnums.VastEventType.Impression.toString(), null, finalObj);

        extractTagDetails(objDO, AdEnums.VastEventType.Error.toString(), null, finalObj);

        // Tracking elements are keyed by their event attribute. The quartile, action, BreakStart
        // and BreakEnd branches below use that value.
        extractTagDetails(objDO, "Tracking", "event", finalObj);

        extractTagDetails(objDO, AdEnums.VastEventType.MediaFile.toString(), "type", finalObj);

        extractTagDetails(objDO, AdEnums.VastEventType.ClickThrough.toString(), null, finalObj);

        extractTagDetails(objDO, AdEnums.VastEventType.ClickTracking.toString(), null, finalObj);

        extractTagDetails(objDO, AdEnums.VastEventType.Duration.toString(), null, finalObj);
    }

    /**
     * Utility method
     * Load the provided tracking object with the details of one VAST tag.
     *
     * @param objDO          the DOM of the VAST Response.
     * @param tagName        VAST tag to be found.
     * @param attrName       VAST tag's attribute to be found.
     * @param trackingObj the Ad Object where the information of the above vast tag needs to be stored.
     */

    public static void extractTagDetails(Document objDO, String tagName, String attrName, AdTracking trackingObj) {
        // The attribute value found here is passed on as adId. Which branch runs depends on
        // tagName for some checks and only on adId for others.
        NodeList adList = objDO.getDocumentElement().getElementsByTagName(tagName);
        String adId;

        if (adList != null) {
            for (int i = 0; i < adList.getLength(); i++) {
                Node insideNode = adList.item(i);
                if (!(insideNode instanceof Element)) {
                    continue;
                }

                // get the attribute from parent element if mentioned.
                if (attrName != null) {
                    // DOM returns an empty string, not null, for a missing attribute. An Ad or
                    // Creative without the attribute can therefore set an empty id, which then
                    // blocks later ids.
                    adId = ((Element) insideNode).getAttribute(attrName);
                } else {
                    adId = null;
                }

                // update the tracking object depending on the type of parsed element.
                if (insideNode.getTextContent() != null && !insideNode.getTextContent().trim().equals("")) {
                    /** extract Ad details from Ad tag **/
                    if (AdEnums.VastEventType.Ad.toString().equals(tagName)) {
                        Logger.info("VastXMLResponseParser:extractAdObjectDetails: updating adId: " + adId,AdEnums.TargetingMode.YAHOO_SENSITIVE);
                        if (trackingObj.creativeId == null)
                            trackingObj.creativeId = adId;
                    }
                    /** extract Ad details from Creative tag **/
                    if (AdEnums.VastEventType.Creative.toString().equals(tagName)) {
                        Logger.info("VastXMLResponseParser:extractAdObjectDetails: updating adId: " + adId,AdEnums.TargetingMode.YAHOO_SENSITIVE);
                        if (trackingObj.requestId == null)
                            trackingObj.requestId = adId;
                    }

                    /** extract Impression beacons from Impression tag **/
                    if (AdEnums.VastEventType.Impression.toString().equals(tagName)) {
                        Logger.info("VastXMLResponseParser:extractAdObjectDetails: updating impression beacons",AdEnums.TargetingMode.YAHOO_SENSITIVE);
                        // The mme fields are taken only when the app version equals the MME source
                        // name. A later Impression carrying the same marker overwrites the earlier
                        // value.
                        if (AdEnums.AdSource.MME.toString().equals(AdConfig.getAppVersion())) { // extract MME params from BEAP response
                            String value = insideNode.getTextContent().trim();
                            if (value.contains("beacons.adserver.example") || value.contains("beap-bc")) {
                                String beaconUrl = insideNode.getTextContent().trim();
                                if (beaconUrl != null && trackingObj != null) {
                                    // each param runs from its marker up to the next comma, or to the end
                                    // of the URL
                                    if (beaconUrl.contains("bi$")) {
                                        // Each value starts right after its marker. For example,
                                        // in "bi$abc,cr$x," the bi value is "abc".
                                        String rest = beaconUrl.substring(beaconUrl.indexOf("bi$") + 3);
                                        trackingObj.mmeBi = rest.split(",", 2)[0];
                                    }
                                    if (beaconUrl.contains("cr$")) {
                                        String rest = beaconUrl.substring(beaconUrl.indexOf("cr$") + 3);
                                        trackingObj.mmeCr = rest.split(",", 2)[0];
                                    }
                                    if (beaconUrl.contains("agp$")) {
                                        String rest = beaconUrl.substring(beaconUrl.indexOf("agp$") + 4);
                                        trackingObj.mmeAgp = rest.split(",", 2)[0];
                                    }
                                }
                            }
                        }
                        // Every non-blank Impression URL is appended to clickUrls, whether or not
                        // the MME branch ran.
                        String clickBeaconResponse = insideNode.getTextContent().trim();
                        if (trackingObj.clickUrls == null)
                            trackingObj.clickUrls = new LinkedList<String>();
                        trackingObj.clickUrls.add(clickBeaconResponse);
                    }

                    /** extract error beacons from the error tag **/
                    if (AdEnums.VastEventType.Error.toString().equals(tagName)) {
                        Logger.info("VastXMLResponseParser:extractAdObjectDetails: updating error beacons",AdEnums.TargetingMode.YAHOO_SENSITIVE);
                        // When this Error URL matches and a NoAdImpression beacon exists, that
                        // beacon is recorded instead and the rest of this element's checks are
                        // skipped. Every matching Error element adds the beacon again.
                        if (insideNode.getTextContent().trim().contains("beacons.adserver.example") &&
                                extractNoAdImpression(objDO, trackingObj)) {
                            continue;
                        }
                        trackingObj.addTrackingUrl(insideNode.getTextContent().trim());
                    }
                    /** update the tracking beacons from the TrackingEvents tag **/
                    if (AdEnums.VastEventType.QuartileEvent.isKnownQuartile(adId)) {
                        Logger.info("VastXMLResponseParser:extractAdObjectDetails: updating tracking beacons",AdEnums.TargetingMode.YAHOO_SENSITIVE);
                        String url = insideNode.getTextContent().trim();
                        if(trackingObj.trackingEvents == null){
                            trackingObj.trackingEvents = new HashMap<String, LinkedList<String>>();
                        }
                        if(trackingObj.trackingEvents.containsKey(adId)) {
                            trackingObj.trackingEvents.get(adId).add(url);
                        }else
                        {
                            LinkedList<String> tempEventList = new LinkedList<String>();
                            tempEventList.add(url);
                            trackingObj.trackingEvents.put(adId,tempEventList);
                        }
                    }

                    /** update the action beacons from the other tags **/
                    if (AdEnums.VastEventType.PlayerAction.isKnownAction(adId)) {
                        Logger.info("VastXMLResponseParser:extractAdObjectDetails: updating action beacons",AdEnums.TargetingMode.YAHOO_SENSITIVE);
                        String url = insideNode.getTextContent().trim();
                        if (trackingObj.eventUrls == null) {
                            trackingObj.eventUrls = new HashMap<String, LinkedList<String>>();
                        }
                        if (trackingObj.eventUrls.containsKey(adId)) {
                            trackingObj.eventUrls.get(adId).add(url);
                        } else {
                            LinkedList<String> tempEventList = new LinkedList<String>();
                            tempEventList.add(url);
                            trackingObj.eventUrls.put(adId, tempEventList);
                        }
                    }


                    /** update the media URL depending on the multimedia format passed **/
                    if (AdEnums.VastEventType.MediaFile.toString().equals(tagName)) {
                        // Only mp4 files add a URL. The other listed types only bump their
                        // counters, and unlisted types are ignored.
                        if ("video/mp4".equals(adId)) {
                            Logger.info("VastXMLResponseParser:extractAdObjectDetails: updating media files",AdEnums.TargetingMode.YAHOO_SENSITIVE);
                            String url = insideNode.getTextContent().trim();
                            if (trackingObj.viewableUrls == null)
                                trackingObj.viewableUrls = new LinkedList<String>();
                            trackingObj.viewableUrls.add(url);
                            trackingObj.impressionCount++;
                        } else if ("video/webm".equals(adId)) {
                            trackingObj.completeCount++;
                        } else if ("video/flv".equals(adId)) {
                            trackingObj.skipCount++;
                        } else if ("application/x-shockwave-flash".equals(adId)) {
                            trackingObj.clickCount++;
                        } else if ("application/javascript".equals(adId)) {
                            trackingObj.errorCount++;
                        }
                    }
                    /** extract Duration details from Duration tag **/
                    if (AdEnums.VastEventType.Duration.toString().equals(tagName)) {
                        Logger.info("VastXMLResponseParser:extractAdObjectDetails: updating Duration URL",AdEnums.TargetingMode.YAHOO_SENSITIVE);
                        String dur = insideNode.getTextContent().trim();
                        // Expects hh:mm:ss, with optional .mmm that is dropped. For example,
                        // "00:01:30" gives 90 and "01:02:03" gives 3723. Any other number of
                        // fields resets timestamp to null.
                        String[] extractDur = dur.split(":");

                        if(extractDur.length == 3) {
                            // A non-numeric field throws NumberFormatException, which nothing in
                            // this method catches.
                            trackingObj.timestamp = ((Long.parseLong(extractDur[0])) * 60 * 60) +
                                    ((Long.parseLong(extractDur[1])) * 60) +
                                    (Long.parseLong(extractDur[2].split("\\.")[0]));
                        } else {
                            trackingObj.timestamp = null;
                        }
                    }

                    /** extract redirect URL details from VAST Ad Tag URI tag **/
                    if (AdEnums.VastEventType.VASTAdTagURI.toString().equals(tagName)) {
                        if (insideNode.getTextContent().trim() != null || insideNode.getTextContent().trim().equals("")) {
                            Logger.info("VastXMLResponseParser:extractAdObjectDetails: updating rediretURL",AdEnums.TargetingMode.YAHOO_SENSITIVE);
                            // Spaces are encoded so the redirect can be used as a URL. The last
                            // VASTAdTagURI in the document wins.
                            String dur = (insideNode.getTextContent().trim()).replaceAll(" ", "%20");
                            System.out.println("the replaced url is " + dur);
                            trackingObj.urlTemplate = dur;
                        }
                    }
                    /** extract click-through URL from ClickThrough tag **/
                    if (AdEnums.VastEventType.ClickThrough.toString().equals(tagName)) {
                        Logger.info("VastXMLResponseParser:extractAdObjectDetails: updating ClickThrough URL",AdEnums.TargetingMode.YAHOO_SENSITIVE);
                        // The ClickThrough URL is stored in adId. The last ClickThrough in the
                        // document wins.
                        trackingObj.adId = insideNode.getTextContent().trim();
                    }
                    /** extract tracking details from ClickTracking tag **/
                    if (AdEnums.VastEventType.ClickTracking.toString().equals(tagName)) {
                        Logger.info("VastXMLResponseParser:extractAdObjectDetails: updating ClickTracking URL",AdEnums.TargetingMode.YAHOO_SENSITIVE);
                        String url = insideNode.getTextContent().trim();
                        if (trackingObj.clickTrackingUrls == null)
                            trackingObj.clickTrackingUrls = new LinkedList<String>();
                        trackingObj.clickTrackingUrls.add(url);
                    }
                    /** extract BreakStart details from TrackingEvents tag **/
                    if (AdEnums.TrackingEvent.BreakStart.value.equals(adId)) {
                        Logger.info("VastXMLResponseParser:extractAdObjectDetails: updating ClickTracking URL",AdEnums.TargetingMode.YAHOO_SENSITIVE);
                        // Keyed on the Tracking event value. The last BreakStart URL wins.
                        trackingObj.pageUrl = insideNode.getTextContent().trim();
                    }
                    /** extract BreakEnd details from TrackingEvents tag **/
                    if (AdEnums.TrackingEvent.BreakEnd.value.equals(adId)) {
                        Logger.info("VastXMLResponseParser:extractAdObjectDetails: updating ClickTracking URL",AdEnums.TargetingMode.YAHOO_SENSITIVE);
                        // The last BreakEnd URL wins.
                        trackingObj.queryString = insideNode.getTextContent().trim();
                    }
                }
            }
        }
    }


    /**
     * Extracts VAST No Ad Beacon from the xml response
     *
     * @param xml the DOM of the VAST response
     * @param trackingObj the object the beacon is added to
     * @return TRUE if a non-empty NoAdImpression beacon was added
     */
    private static Boolean extractNoAdImpression(Document xml, AdTracking trackingObj) {
        NodeList nodes = null;
        String nodeValue;
        Element insideNode;

        // Scans the whole document, not only the element that triggered the call.
        nodes = xml.getDocumentElement().getElementsByTagName("NoAdImpression");
        if (nodes != null && nodes.getLength() > 0) {
            for (int i = 0; i < nodes.getLength(); i++) {
                Node insideNode1 = nodes.item(i);
                if (!(insideNode1 instanceof Element)) {
                    continue;
                }
                insideNode = (Element) nodes.item(i);
                nodeValue = insideNode.getTextContent();
                if (nodeValue != null && !nodeValue.trim().equals("")) {
                    String value = insideNode.getTextContent().trim();
                    // Only the first non-blank NoAdImpression is added. Later ones are ignored.
                    trackingObj.addTrackingUrl(value);
                    return Boolean.TRUE;
                }
            }
        }
        // False means nothing was added, so the caller records its own Error URL instead.
        return Boolean.FALSE;
    }
}
