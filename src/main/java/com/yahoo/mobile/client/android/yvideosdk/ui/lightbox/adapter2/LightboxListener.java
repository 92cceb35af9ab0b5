/*
 * Declares an empty interface; implementers take on no required methods.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter2;

public interface LightboxListener {
}
