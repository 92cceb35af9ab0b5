package com.yahoo.mobile.client.android.guide_ui.util;

import android.graphics.Canvas;
import android.support.v4.graphics.ColorUtils;
import android.view.View;

public class DarkeningAgent {

    private int darkeningColor;

    public DarkeningAgent(int darkeningColor) {
        this.darkeningColor = darkeningColor;
    }

    public void draw(Canvas canvas) {
        canvas.drawColor(darkeningColor);
    }

    int getColor() {
        return darkeningColor;
    }


    /**
     * Changes the darkening color as we scroll the view.
     *
     * @param percentage 0-255, how far to darken; 255 hides the view
     * @param view The outline view which needs to be redrawn when the darkening changes
     */
    public void darken(int percentage, View view) {
        // Clamps to 0-255, e.g. 300 becomes 255 and -5 becomes 0.
        final int bounded = Math.min(Math.max(0, percentage), 255);
        darkeningColor = ColorUtils.setAlphaComponent(darkeningColor, bounded);
        // At 255 the view is hidden instead of drawn, so any later value below 255 makes it
        // visible again.
        if (bounded == 255) {
            view.setVisibility(View.INVISIBLE); // to avoid overdraw
        } else {
            view.setVisibility(View.VISIBLE);
            view.invalidate();
        }
    }

}
