/*
 * Maps a purchase-type key to an action word: purchase to buy, rental to rent, subscription to
 * stream.
 */
package com.yahoo.mobile.client.android.guide;

public final class PurchaseActionMapper {
  public static String mapPurchaseType(String key) {
    String action;
    // Other keys yield null. A null key makes the String switch throw NullPointerException.
    switch (key) {
      case "purchase":
        action = "buy";
        break;
      case "rental":
        action = "rent";
        break;
      case "subscription":
        action = "stream";
        break;
      default:
        action = null;
        break;
    }
    return action;
  }
}
