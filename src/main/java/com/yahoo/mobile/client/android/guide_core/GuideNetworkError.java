/*
 * Unchecked exception carrying the failure's cause and, when present, the HTTP response; url()
 * gives the request address or null.
 */
package com.yahoo.mobile.client.android.guide_core;

import okhttp3.Response;

public class GuideNetworkError extends RuntimeException {
    static GuideNetworkError create(Throwable throwable, Response response) {
        return new GuideNetworkError(throwable, response);
    }

    private final Response response;
    private final Throwable throwable;

    /**
     * The cause goes only into the field, not to RuntimeException, so read it through throwable().
     */
    private GuideNetworkError(Throwable throwable, Response response) {
        this.throwable = throwable;
        this.response = response;
    }

    public String url() {
        return response != null && response.request() != null
                ? response.request().url().toString() : null;
    }

    public Throwable throwable() {
        return throwable;
    }
}
