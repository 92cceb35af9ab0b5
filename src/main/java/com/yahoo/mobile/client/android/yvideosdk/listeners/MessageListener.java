/*
 * Callback that receives a single string message each time it is called.
 */
package com.yahoo.mobile.client.android.yvideosdk.listeners;

public interface MessageListener {
    void onMessage(final String message);
}
