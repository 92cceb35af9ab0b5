package com.yahoo.mobile.client.android.yvideosdk.videoads.parser;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One vmap:AdSource of an ad break: the ad tag URL of its vmap:AdTagURI child and that tag's
 * templateType, the source id (appended to the ad's extra) and an optional duration in seconds.
 */
public final class AdBreakSource {
    public String url;
    public String type;
    public String suffix = "";
    public Integer duration;

    /**
     * A duration that is not an integer throws NumberFormatException, like the break's mediation.
     */
    public AdBreakSource(Node parentNode) {
        NamedNodeMap attrs = parentNode.getAttributes();
        Node id = attrs.getNamedItem("id");
        if (id != null) {
            suffix = id.getTextContent();
        }
        Node duration = attrs.getNamedItem("duration");
        if (duration != null) {
            this.duration = Integer.valueOf(duration.getTextContent());
        }

        NodeList childNodes = parentNode.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node childNode = childNodes.item(i);
            if ("vmap:AdTagURI".equals(childNode.getNodeName())) {
                url = childNode.getTextContent().trim();
                Node templateType = childNode.getAttributes().getNamedItem("templateType");
                if (templateType != null) {
                    type = templateType.getTextContent();
                }
            }
        }
    }
}
