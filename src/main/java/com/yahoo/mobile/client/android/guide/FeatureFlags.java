/*
 * Declares three boolean queries: subscribed, rentable and purchasable.
 */
package com.yahoo.mobile.client.android.guide;

public interface FeatureFlags {

  boolean isSubscribed();

  boolean isRentable();

  boolean isPurchasable();

}
