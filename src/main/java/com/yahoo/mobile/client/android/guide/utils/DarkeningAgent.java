/*
 * Draws a black overlay whose alpha setDarkness controls. The owning view must call draw from its
 * own drawing code.
 */
package com.yahoo.mobile.client.android.guide.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.view.View;

public class DarkeningAgent {

    private int overlayColor = Color.argb(0, 0, 0, 0);

    public void draw(Canvas canvas) {
        canvas.drawColor(overlayColor);
    }

    public void setDarkness(int darkness, View targetView) {

        // Darkness is clamped to 0..255. For example, 300 becomes 255, which fully covers the view
        // and hides it, and -5 becomes 0.
        int alpha = Math.min(Math.max(0, darkness), 255);
        overlayColor = ColorUtils.setAlphaComponent(overlayColor, alpha);

        if (alpha == 255) {
            targetView.setVisibility(View.INVISIBLE);
        } else  {
            targetView.setVisibility(View.VISIBLE);
            // Invalidating forces a redraw so the new overlay alpha shows immediately.
            targetView.invalidate();
        }
    }
}
