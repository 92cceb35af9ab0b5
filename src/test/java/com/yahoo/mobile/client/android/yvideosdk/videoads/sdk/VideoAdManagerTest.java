package com.yahoo.mobile.client.android.yvideosdk.videoads.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;
import com.yahoo.mobile.client.android.yvideosdk.videoads.cache.AdStore;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.GuideApiStub;
import stubs.StubServer;

/**
 * The preroll ad call: the VMAP of a video's ad rules names the ad tag, the ad stand-in answers it
 * with a VAST that is parsed into the ad to play; the refresh rule of the break decides on which
 * clip an ad is due; without a VMAP, the allocated network (DFP) and the content length rule of
 * the ad data do.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoAdManagerTest {

    private static final String TAG = "https://pubads.g.doubleclick.net/gampad/ads?iu=/NETWORK_CODE/acme&vid=m1";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void bootstrap() {
        AdRequest request = new AdRequest();
        request.context = RuntimeEnvironment.getApplication();
        request.adUnitId = "NFL";
        request.requestParams = new HashMap<>();
        request.requestParams.put(AdEnums.AdConfigKey.PREROLLURL.toString(), TAG);
        request.requestParams.put(AdEnums.AdConfigKey.BMPRURL.toString(), TAG);
        request.requestParams.put(AdEnums.AdConfigKey.CLUBURL.toString(), TAG);
        request.metricCounts = new HashMap<>();
        request.metricCounts.put(AdEnums.AdConfigKey.FREEUSERPERIOD.toString(), 240);
        assertTrue(VideoAdManager.bootstrap(request));
        GuideApiStub.requests.clear();
    }

    private static String vmap(String extensions) {
        return "<vmap:VMAP xmlns:vmap=\"http://www.iab.net/videosuite/vmap\" version=\"1.0\">"
                + "<vmap:AdBreak timeOffset=\"start\" breakType=\"preroll\" breakId=\"1\">"
                + "<vmap:AdSource id=\"dfp\"><vmap:AdTagURI templateType=\"vast2\"><![CDATA[" + TAG
                + "]]></vmap:AdTagURI></vmap:AdSource>" + extensions + "</vmap:AdBreak></vmap:VMAP>";
    }

    private static LinkedHashMap<String, VideoAdCallResponse> adCall(String vmap, int clip) throws Exception {
        return adCall(new JSONObject().put("id", "m1").put("adResponse", vmap), clip);
    }

    private static LinkedHashMap<String, VideoAdCallResponse> adCall(JSONObject adUnit, int clip) throws Exception {
        ViewMetrics metrics = new ViewMetrics();
        metrics.adUnit = adUnit.toString();
        metrics.placement = "preroll";
        metrics.counts = new HashMap<>();
        metrics.counts.put(AdEnums.ContentStat.NumOfClips.toString(), clip);
        return VideoAdManager.adCall(metrics);
    }

    private static boolean adTagAsked() {
        for (String request : GuideApiStub.requests) {
            if (request.startsWith("GET /gampad/ads")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theVastOfTheVmapAdTagBecomesThePrerollAd() throws Exception {
        LinkedHashMap<String, VideoAdCallResponse> responses = adCall(vmap(""), 1);

        assertEquals(1, responses.size());
        AdTracking ad = AdStore.getAd(responses.keySet().iterator().next());
        assertNotNull(ad);
        assertEquals("stand-in-ad-1", ad.creativeId);
        assertEquals(Long.valueOf(15), ad.timestamp);
        assertTrue(ad.viewableUrls.get(0).endsWith("/ads/media/stand-in-ad-1.mp4?duration=15"));
        assertEquals(1, ad.trackingEvents.get("start").size());
        assertTrue(adTagAsked());
    }

    @Test
    public void aVastAnswerDeclaringAnExternalEntityIsRefused() throws Exception {
        stubs.AdServerStub.vastFile = "vast-external-entity.xml";
        try {
            assertTrue(adCall(vmap(""), 1).isEmpty());
            assertTrue(adTagAsked());
        } finally {
            stubs.AdServerStub.vastFile = "vast.xml";
        }
    }

    @Test
    public void theBreakFrequencyDecidesWhichClipGetsAnAd() throws Exception {
        String everySecondFromTheSecond = vmap("<vmap:Extensions><vmap:Extension type=\"vsdk\">"
                + "<StartAtClip>2</StartAtClip><Frequency>2</Frequency></vmap:Extension></vmap:Extensions>");

        assertTrue(adCall(everySecondFromTheSecond, 3).isEmpty());
        assertTrue(!adTagAsked());
        assertEquals(1, adCall(everySecondFromTheSecond, 4).size());
    }

    @Test
    public void aBreakWhoseIdIsNoNumberIsSkippedAndTheAdStillComes() throws Exception {
        JSONObject adUnit = new JSONObject().put("id", "m1").put("adResponse", vmap(""))
                .put("adBreaks", vmap("").replace("breakId=\"1\"", "breakId=\"pre-1\""));

        assertEquals(1, adCall(adUnit, 1).size());
    }

    /** Ad rules without a VMAP: the allocation picks DFP, whose ad server URL fills the VAST wrapper. */
    private static JSONObject dfpAdData() throws Exception {
        return new JSONObject("{\"allocation\":{"
                + "\"Settings\":[{\"@name\":\"SELECTOR.1.NETWORK.2\",\"@value\":\"100\"},"
                + "{\"@name\":\"NETWORK.2.AdServerUrl\",\"@value\":\"" + TAG + "\"}],"
                + "\"NetworkModules\":[{\"@id\":\"2\",\"@name\":\"DFP\"}]},"
                + "\"adList\":[{\"adXML\":\"<VAST version='2.0'><Ad><Wrapper><VASTAdTagURI><![CDATA[${vid_cl_dfpurl}]]>"
                + "</VASTAdTagURI></Wrapper></Ad></VAST>\",\"key\":{\"lmsId\":\"other\"}}],"
                + "\"ruleGroup\":{\"ruleGroup\":[{\"actionRule2\":{\"@lengthEnabled\":\"true\","
                + "\"@minDurEnabled\":\"false\",\"@length\":\"60\",\"@minDuration\":\"0\",\"@interval\":\"3\"}}]}}");
    }

    @Test
    public void contentLengthRuleAsksTheDfpAdOnlyPastTheWatchedLength() throws Exception {
        ViewMetrics metrics = new ViewMetrics();
        metrics.adUnit = new JSONObject().put("id", "m1").put("adData", new JSONObject().put("result", dfpAdData())).toString();
        metrics.placement = "preroll";
        metrics.counts = new HashMap<>();

        metrics.counts.put(AdEnums.ContentStat.SecondsContentViewed.toString(), 60);
        assertTrue(VideoAdManager.adCall(metrics).isEmpty());
        assertTrue(!adTagAsked());

        metrics.counts.put(AdEnums.ContentStat.SecondsContentViewed.toString(), 61);
        LinkedHashMap<String, VideoAdCallResponse> responses = VideoAdManager.adCall(metrics);
        assertEquals(1, responses.size());
        AdTracking ad = AdStore.getAd(responses.keySet().iterator().next());
        assertTrue(ad.viewableUrls.get(0).endsWith("/ads/media/stand-in-ad-1.mp4?duration=15"));
        assertEquals(AdEnums.AdSource.DFP.toString(), ad.extra);
        assertTrue(adTagAsked());
    }
}
