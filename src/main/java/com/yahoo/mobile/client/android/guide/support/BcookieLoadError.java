/*
 * Error action for the profile load started in BcookieManager's constructor; it reports the
 * Throwable through ErrorHandler with both the stored and the fetched bcookie values in the
 * message.
 */
package com.yahoo.mobile.client.android.guide.support;

import rx.functions.Action1;

final class BcookieLoadError implements Action1 {
  final BcookieManager manager;
  final String existingBcookie;
  final String newBcookie;

  BcookieLoadError(BcookieManager manager, String existingBcookie, String newBcookie) {
    this.manager = manager;
    this.existingBcookie = existingBcookie;
    this.newBcookie = newBcookie;
  }

  @Override
  public void call(Object o) {
    ErrorHandler.reportError((Throwable) o, "Original bcookie: " + existingBcookie + ", new bcookie: " + newBcookie);
  }
}
