/*
 * Center-overlay states, each used as a key in OverlayManager's map.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui;

public enum OverlayType {
    PRE_PLAY, PLAYING, PAUSED, COMPLETED, SAVED_STATE, ERROR
}
