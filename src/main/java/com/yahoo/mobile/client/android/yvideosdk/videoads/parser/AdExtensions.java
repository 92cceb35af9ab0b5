/*
 * Reads integer playback settings from an extensions element into fields. Defaults are set first.
 * The first element child is then taken as the section, and each of its direct children whose node
 * name matches a setting overwrites that field with its parsed text. Unknown names are ignored,
 * and a repeated name keeps its last value.
 */
package com.yahoo.mobile.client.android.yvideosdk.videoads.parser;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class AdExtensions {

    public Integer startAtClip;
    public Integer frequency;
    private Integer repeat;
    private Integer placement;
    private Integer minDuration;
    private Integer length;
    private Integer offset;
    private Integer adDuration;

    public AdExtensions(Node parentNode) {
        //from the parent, only the first child section is read
        startAtClip = 1;
        // minDuration, length, offset and adDuration have no default and stay null unless their
        // child element is present.
        frequency = 1;
        repeat = 1;
        placement = null;

        // The first element child is the section; whitespace or comment nodes before it are
        // skipped. With no element child, the defaults are kept.
        Node vsdkNode = parentNode.getFirstChild();
        while (vsdkNode != null && vsdkNode.getNodeType() != Node.ELEMENT_NODE) {
            vsdkNode = vsdkNode.getNextSibling();
        }
        if (vsdkNode == null) {
            return;
        }
        NodeList childNodes = vsdkNode.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node childNode = childNodes.item(i);

            if ("StartAtClip".equals(childNode.getNodeName())) {
                // The text is parsed as is, so padding or non-digit characters make
                // Integer.valueOf throw NumberFormatException and abort construction; for example,
                // a StartAtClip child with text 3 sets startAtClip to 3.
                startAtClip = Integer.valueOf(childNode.getTextContent());
            }
            if ("MinDuration".equals(childNode.getNodeName())) {
                minDuration = Integer.valueOf(childNode.getTextContent());
            }
            if ("Frequency".equals(childNode.getNodeName())) {
                frequency = Integer.valueOf(childNode.getTextContent());
            }
            if ("Length".equals(childNode.getNodeName())) {
                length = Integer.valueOf(childNode.getTextContent());
            }
            if ("Offset".equals(childNode.getNodeName())) {
                offset = Integer.valueOf(childNode.getTextContent());
            }
            if ("AdDuration".equals(childNode.getNodeName())) {
                adDuration = Integer.valueOf(childNode.getTextContent());
            }
            if ("Repeat".equals(childNode.getNodeName())) {
                repeat = Integer.valueOf(childNode.getTextContent());
            }
            if ("Placement".equals(childNode.getNodeName())) {
                placement = Integer.valueOf(childNode.getTextContent());
            }
        }
    }
}
