/*
 * One search hit: a Video plus an untyped Map of context, both exposed read-only.
 */
package com.yahoo.mobile.client.android.guide_core.model;

import java.util.Map;

public class SearchResult {
    private Map context;
    private Video video;

    public Video getVideo() {
        return video;
    }

    public Map getContext() {
        return context;
    }
}
