package com.yahoo.mobile.client.android.yvideosdk.di2;

/**
 * Provides dependencies within the scope of a network component.
 */
public final class NetworkModule {
}
