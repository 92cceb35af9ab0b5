/*
 * Wraps a failed Retrofit response in an unchecked exception, keeping its status code, its status
 * text and the response itself; the message reads like "HTTP 404 Not Found".
 */
package com.yahoo.video.connect.sdk.net;

import retrofit2.Response;

public final class ApiHttpException extends RuntimeException {
    public final int code;
    /**
     * Transient, so serializing the exception leaves the response out.
     */
    private final transient Response<?> response;

    /**
     * This private field holds only the status text; getMessage() still returns the full "HTTP
     * code text" string passed to super.
     */
    private final String message;

    public ApiHttpException(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
        code = response.code();
        message = response.message();
        this.response = response;
    }
}
