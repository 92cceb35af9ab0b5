/*
 * An empty final class with no members, which VideoRequests stores.
 */
package com.yahoo.mobile.client.android.yvideosdk.network;

public final class NetworkPlaceholder {
}
