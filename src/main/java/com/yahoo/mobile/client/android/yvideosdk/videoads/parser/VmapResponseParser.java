package com.yahoo.mobile.client.android.yvideosdk.videoads.parser;

import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A utility class responsible for parsing a VMAP ad response and keeping its ad breaks by type.
 */

public final class VmapResponseParser {
    /**
     * Keyed by break type. Only "preroll" and "midroll" are stored, and a later break of the same
     * type replaces an earlier one. The map is not cleared between parse calls, so entries from an
     * earlier response stay unless they are overwritten.
     */
    Map<String, AdBreak> adBreaks = new HashMap<>();
    /**
     * Returns false only for a null or empty response or when parsing throws. A document with no
     * usable ad breaks still returns true.
     */
    public final Boolean parse(String paramString) {

        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // Refuse external entities in the ad response where the parser supports it
        try {
            // Features must be set on the factory before newDocumentBuilder is called, or the
            // builder will not use them.
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser
        }
        Boolean result= true;
        Logger.debug("MvidResponseParser:VMAP: mvidResponse is " + paramString ,AdEnums.TargetingMode.YAHOO_SENSITIVE);
        // If response is available, parse its ad breaks
        if (null != paramString && paramString.length() != 0) {

            // Malformed XML makes parse throw a SAXException, which is caught below and turns the
            // result to false.
            try {
                // Reference to DOM Document builder
                DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                // Build a DOM from the vmap response XML
                InputStream inputStream = new ByteArrayInputStream(paramString.getBytes(StandardCharsets.UTF_8));
                Document doc = documentBuilder.parse(inputStream);


                // A false result here is only logged and does not change the value returned.
                if (parseAdBreaks(doc.getDocumentElement()) == false) {
                    Logger.debug("MvidResponseParser:parseAdObject: failed to parse vmap",AdEnums.TargetingMode.YAHOO_SENSITIVE);
                }
            }
            catch (Exception e) {
                Logger.debug("MvidResponseParser:parseAdObject: exception in parsing the vmap ",AdEnums.TargetingMode.YAHOO_SENSITIVE);
                result = false;
            }

        } else {
            Logger.debug("MvidResponseParser:parseAdObject: mvidResponse is empty",AdEnums.TargetingMode.YAHOO_SENSITIVE);
            result = false;
        }
        return result;
    }
    /**
     * Utility method
     * Stores the preroll and midroll ad breaks found in the MVID response.
     *
     *
     * @param objDOM the DOM of the MVID Response.
     *
     * @return true if the AdBreak elements could be looked up.
     */
    private boolean parseAdBreaks(Element objDOM){

        Logger.debug("MvidResponseParser:parse: try to parse the vmap",AdEnums.TargetingMode.YAHOO_SENSITIVE);
        // iterate over the AdBreak parent elements
        NodeList AdBreakList = objDOM.getElementsByTagName("vmap:AdBreak");
        boolean result = false;
        // check for valid AdBreaks
        if(null !=AdBreakList){
            result = true;
            for (int i= 0; i < AdBreakList.getLength(); i++) {
                Node AdBreak = AdBreakList.item(i);
                if(null == AdBreak || (null == AdBreak)){
                    continue;
                }

                AdBreak outAdBreak = new AdBreak(AdBreak);
                String breakType = outAdBreak.type;
                if(null != breakType) {
                    if ("preroll".equals(breakType)) {
                        adBreaks.put("preroll", outAdBreak);
                    }
                    if ("midroll".equals(breakType)) {
                        adBreaks.put("midroll", outAdBreak);
                    }
                }
            }
        }

        return result;
    }
}
