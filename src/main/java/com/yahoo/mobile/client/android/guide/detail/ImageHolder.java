/*
 * Holds one ImageView so it can be reached later through the image field.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.widget.ImageView;

public final class ImageHolder {
    final ImageView image;

    public ImageHolder(final ImageView image) {
        this.image = image;
    }
}
