package com.yahoo.mobile.client.android.yvideosdk.videoads.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A VMAP answer: breaks are kept by their type with their ad sources, and an answer carrying a
 * DOCTYPE (the way to declare entities) is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VmapResponseParserTest {

    private static final String BREAKS =
            "<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\">"
            + "<vmap:AdBreak timeOffset=\"start\" breakType=\"preroll\" breakId=\"pre-1\">"
            + "<vmap:AdSource id=\"dfp\" duration=\"15\">"
            + "<vmap:AdTagURI templateType=\"vast3\"><![CDATA[ http://127.0.0.1/ads/vast?slot=pre ]]></vmap:AdTagURI>"
            + "</vmap:AdSource></vmap:AdBreak>"
            + "<vmap:AdBreak timeOffset=\"00:05:00.000\" breakType=\"midroll\" breakId=\"mid-1\"/>"
            + "<vmap:AdBreak timeOffset=\"end\" breakType=\"postroll\" breakId=\"post-1\"/>"
            + "</vmap:VMAP>";

    @Test
    public void keepsPrerollAndMidrollWithTheirSources() {
        VmapResponseParser parser = new VmapResponseParser();

        assertTrue(parser.parse(BREAKS));

        assertEquals(2, parser.adBreaks.size());
        AdBreak preroll = parser.adBreaks.get("preroll");
        assertEquals("pre-1", preroll.breakId);
        assertEquals(1, preroll.adSources.size());
        AdBreakSource source = preroll.adSources.get(0);
        assertEquals("http://127.0.0.1/ads/vast?slot=pre", source.url);
        assertEquals("vast3", source.type);
        assertEquals("dfp", source.suffix);
        assertEquals(Integer.valueOf(15), source.duration);
        assertEquals("mid-1", parser.adBreaks.get("midroll").breakId);
        assertNull(parser.adBreaks.get("postroll"));
    }

    @Test
    public void refusesAnAnswerWithADoctype() {
        String withEntity = "<?xml version=\"1.0\"?>"
                + "<!DOCTYPE vmap:VMAP [<!ENTITY id \"entity-id\">]>"
                + BREAKS.replace("pre-1", "&id;");
        VmapResponseParser parser = new VmapResponseParser();

        assertFalse(parser.parse(withEntity));
        assertTrue(parser.adBreaks.isEmpty());
    }

    @Test
    public void anEmptyAnswerIsNoSuccess() {
        assertFalse(new VmapResponseParser().parse(""));
        assertFalse(new VmapResponseParser().parse(null));
    }
}
