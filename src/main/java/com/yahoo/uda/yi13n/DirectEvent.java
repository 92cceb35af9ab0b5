package com.yahoo.uda.yi13n;

/**
 * The content of one beacon: its params (sent as the page params "pp"), its link views and,
 * when set, custom info ("ci").
 */
public final class DirectEvent {

    final JsonParams2 params;
    final JsonParams2 pageParams;
    final LinkViewList linkViews;
    ParamMap customInfo;

    DirectEvent(JsonParams2 params, LinkViewList links) {
        this.params = params;
        this.pageParams = params;
        this.linkViews = links;
    }
}
