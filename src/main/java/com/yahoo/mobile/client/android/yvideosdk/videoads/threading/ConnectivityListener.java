package com.yahoo.mobile.client.android.yvideosdk.videoads.threading;

/**
 * Simple interface for receiving updates on connection changes
 */
public interface ConnectivityListener
{
    /**
     * Will be called when the connection state changes
     *
     * @param isNetworkAvailable sets to true if the network is available, false otherwise
     */
    public void onNetworkStateChanged(boolean isNetworkAvailable);
}
