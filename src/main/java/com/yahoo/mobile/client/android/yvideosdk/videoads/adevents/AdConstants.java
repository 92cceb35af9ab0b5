package com.yahoo.mobile.client.android.yvideosdk.videoads.adevents;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Util class for ad SDK constant and cache
 *
 */
public final class AdConstants {

    /**
     * Process-wide mutable caches shared by all callers. NflFreeUserRule reads intValues under
     * keys built as "NFL_" plus an AdConfigKey name.
     */
    public static final class AdCache {
        public static HashMap<String, String> stringValues = new HashMap<>();
        public static HashMap<String, Integer> intValues = new HashMap<>();
    }

    /**
     * The rules compare these ids against the lmsId request header to choose partner-specific
     * refresh behaviour.
     */
    public static String nflSpaceId = "a0Vd0000003unOyEAI";
    public static String vevoSpaceId = "a077000000IsurlAAB";
    public static String warnerSpaceId = "a0770000003K3EQAA0";
    public static String platform = "Android";
    public static String defaultValue = "";

    /**
     * This class contains configuration and cache for NFL free user rules
     */
    public static final class NflConstants {
        public static List<String> nflLeagues = Arrays.asList("NFL");
        public static String leagueName = "";
        public static String leagueId = "";
    }
}
