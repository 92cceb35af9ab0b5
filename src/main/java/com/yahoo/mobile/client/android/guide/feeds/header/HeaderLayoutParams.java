/*
 * Holds the layout resource, image height, title line limit and compact flag that header renderers
 * and the binder read. It also has helpers that turn resource dimensions and the display size into
 * pixel heights.
 */
package com.yahoo.mobile.client.android.guide.feeds.header;

import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.R;

public final class HeaderLayoutParams {

    final int layoutRes;
    public final int imageHeight;
    final int maxTitleLines;
    public final boolean isCompact;

    public HeaderLayoutParams(int layoutRes, int imageHeight, int maxTitleLines, boolean isCompact) {
        this.layoutRes = layoutRes;
        this.imageHeight = imageHeight;
        this.maxTitleLines = maxTitleLines;
        this.isCompact = isCompact;
    }

    /**
     * Reads the header image height dimension, converted to whole pixels for the current screen
     * density.
     */
    public static int getHeaderImageHeight(BaseGuideActivity activity) {
        final Resources resources = activity.getResources();
        return resources.getDimensionPixelSize(R.dimen.feed_header_image_height);
    }

    /**
     * Returns the display height minus the peek dimension. For example, a 1920 px tall display
     * with a 200 px peek gives 1720 px.
     */
    public static int getSupermoviePeekHeight(BaseGuideActivity activity) {
        final Display display = activity.getWindowManager().getDefaultDisplay();
        final Point point = new Point();
        display.getSize(point);
        return point.y - activity.getResources().getDimensionPixelSize(R.dimen.feed_header_supermovie_peek);
    }

}
