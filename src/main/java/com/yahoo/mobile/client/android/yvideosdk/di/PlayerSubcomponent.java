/*
 * Declares member injection of a VideoToolbox, implemented inside DaggerAppComponent.
 */
package com.yahoo.mobile.client.android.yvideosdk.di;

import com.yahoo.mobile.client.android.yvideosdk.VideoToolbox;

public interface PlayerSubcomponent {
  void inject(VideoToolbox fragment);

}
