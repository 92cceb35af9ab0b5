package com.yahoo.mobile.client.android.guide.utils;

import android.graphics.Rect;
import android.view.View;

/**
 *  Provides logic for determining if a View is visible on screen.
 */
public class OnScreenUtil {

    /**
     * Checks if a view is on the screen and returns true if the amount visible is above the given ratio.
     *
     * @param view The view to check if it is visible on the screen.
     * @param minimumVisibilityRatio The ratio the visible amount must exceed for the view to be considered "visible".
     *
     * @return  True if the view is on screen and the amount visible is above the given ratio.
     */
    public boolean isOnScreen(View view, float minimumVisibilityRatio) {
        boolean onScreen = false;
        Rect visibleRect = new Rect();
        boolean isVisible = view.getGlobalVisibleRect(visibleRect);
        if (isVisible) {
            // A zero-height view is never on screen, which also avoids dividing by zero.
            if (view.getHeight() > 0) {
                float visibleRatio = (float)visibleRect.height() / view.getHeight();
                // Only height is compared, and strictly: 100 of 200 pixels visible gives 0.5,
                // which fails a 0.5 minimum.
                onScreen = visibleRatio > minimumVisibilityRatio;
            }
        }
        return onScreen;
    }
}
