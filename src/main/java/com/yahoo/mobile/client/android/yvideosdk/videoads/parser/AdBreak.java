/*
 * Builds one ad break from a DOM element: copies the breakId, breakType and mediation attributes
 * into fields, then scans the direct children, appending an AdBreakSource to adSources for each
 * vmap:AdSource child in document order and wrapping a vmap:Extensions child in AdExtensions.
 */
package com.yahoo.mobile.client.android.yvideosdk.videoads.parser;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class AdBreak {
    String breakId;
    public String type;
    public AdExtensions extensions;
    public List<AdBreakSource> adSources;
    private Integer mediation;

    /**
     * A null node leaves adSources empty and every other field null.
     */
    public AdBreak(Node parentNode) {
        mediation = null;
        adSources = new ArrayList<>();

        if (parentNode != null) {
            NamedNodeMap attrs = parentNode.getAttributes();
            Node breakId = attrs.getNamedItem("breakId");

            if (breakId != null) {
                this.breakId = breakId.getTextContent();
            }
            Node breakType = attrs.getNamedItem("breakType");
            if (breakType != null) {
                this.type = breakType.getTextContent();
            }
            Node mediation = attrs.getNamedItem("mediation");
            if (mediation != null) {
                // A non-numeric mediation value makes Integer.valueOf throw NumberFormatException,
                // so construction fails.
                this.mediation = Integer.valueOf(mediation.getTextContent());
            }

            NodeList childNodes = parentNode.getChildNodes();
            for (int i = 0; i < childNodes.getLength(); i++) {
                Node childNode = childNodes.item(i);
                if ("vmap:AdSource".equals(childNode.getNodeName())) {
                    adSources.add(new AdBreakSource(childNode));
                }
                // With several Extensions children, the last one parsed replaces the earlier ones.
                if("vmap:Extensions".equals(childNode.getNodeName())) {
                    extensions = new AdExtensions(childNode);
                }
            }
        }
    }
}
