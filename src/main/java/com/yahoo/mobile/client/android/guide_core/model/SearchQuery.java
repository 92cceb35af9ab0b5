/*
 * Read-only wrapper that exposes the searchresults envelope through one getter.
 */
package com.yahoo.mobile.client.android.guide_core.model;

public class SearchQuery {
    private SearchResults searchresults;

    public SearchResults getSearchresults() {
        return searchresults;
    }
}
