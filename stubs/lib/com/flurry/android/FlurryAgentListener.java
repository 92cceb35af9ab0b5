/*
 * Stand-in: Flurry's session listener (not served by any registry).
 */
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
