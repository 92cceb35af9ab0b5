/*
 * Declares the single entry point that injects members into a LightboxActivity.
 */
package com.yahoo.mobile.client.android.yvideosdk.di;

import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxActivity;

public interface LightboxComponent {
  void inject(LightboxActivity activity);
}
