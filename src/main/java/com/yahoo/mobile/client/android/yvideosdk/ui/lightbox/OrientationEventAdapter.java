/*
 * Forwards each orientation reading from Android's OrientationEventListener unchanged to a
 * LightboxHelper.OrientationListener; readings arrive only between enable() and disable() calls.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Adapter that converts {@link OrientationEventListener} to {@link
 * com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxHelper.OrientationListener}.
 */
final class OrientationEventAdapter extends OrientationEventListener {

  final LightboxHelper helper;
  final LightboxHelper.OrientationListener listener;

  OrientationEventAdapter(LightboxHelper helper, Context context, LightboxHelper.OrientationListener listener) {
    super(context);
    this.helper = helper;
    this.listener = listener;
  }

  @Override
  public void onOrientationChanged(int i) {
    // The value is degrees from 0 to 359, or ORIENTATION_UNKNOWN when the device lies flat, passed
    // through without rounding.
    listener.onOrientationChanged(i);
  }
}
