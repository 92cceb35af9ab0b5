/*
 * An empty class whose instances are passed to the factories here.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

public final class ProvidersModule {

}
