/*
 * Stand-in: hands the app token of a transport on to the TCP push agent (a push-transport
 * service, not part of this app); nothing receives it here.
 */
package com.yahoo.platform.mobile.push;

public final class PushHelper {
    private PushHelper() {
    }

    public static void dispatch(String transportName) {
    }
}
