/*
 * Stand-in: asks the TCP push agent (a push-transport service, not part of this app) for an app
 * token. The agent would answer with a GET_APP_TOKEN_RSP broadcast; this one never answers.
 */
package com.yahoo.platform.mobile.push;

public final class PushUtil {
    private static int lastRequestId;

    private PushUtil() {
    }

    /** Gives the id of the request. */
    public static synchronized int requestAppToken(String transportName) {
        return ++lastRequestId;
    }
}
