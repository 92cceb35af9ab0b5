/*
 * Callback taking a video's width and height; ScalableTextureView sends its current size.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.scaling;

public interface SizeChangeListener {
    void onVideoSizeChanged(int width, int height);
}
