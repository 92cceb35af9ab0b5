/*
 * Search envelope holding an untyped error and a list of SearchResult hits, readable only through
 * getters.
 */
package com.yahoo.mobile.client.android.guide_core.model;

import java.util.List;

public class SearchResults {

    private Object  error;
    private List<SearchResult> result;

    public List<SearchResult> getResult() {
        return result;
    }

    public Object getError() {
        return error;
    }

}
