/*
 * Defines the body text and success flag of a network response.
 */
package com.yahoo.mobile.client.android.yvideosdk.videoads.threading;

public interface NetworkResponse
{
    public abstract String getBody();

    public abstract boolean isSuccessful();
}
