package com.yahoo.mobile.client.android.yvideosdk.util;

import android.view.View;
import android.view.ViewParent;

public final class ViewLocationUtils {
    private static final ViewLocationUtils INSTANCE = new ViewLocationUtils();

    private ViewLocationUtils() {
    }

    /**
     * Writes the view's top-left relative to ancestor into location, subtracting each intermediate
     * parent's scroll. Left 10 in a parent at left 100 scrolled by 30 gives 80. Only visibility
     * flags are checked, not bounds, and location keeps partial values when false is returned.
     */
    public static boolean isVisibleInAncestor(
            final View view,
            final View ancestor,
            final int[] location
    ) {
        if (location == null || location.length < 2) {
            throw new IllegalArgumentException("location must be an array of two integers");
        }

        //get the left and top to start out
        location[0] = view.getLeft();
        location[1] = view.getTop();

        //if it is invisible or gone it is not visible
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }

        View current = view;

        //move up through all the parents
        ViewParent parent;
        // Stops at the ancestor or at the first parent that is not a View, such as the window
        // root. An ancestor outside the chain therefore yields false.
        while ((parent = current.getParent()) instanceof View && parent != ancestor) {
            //if any of them are invisible, or gone then they are not visible
            if (((View) parent).getVisibility() != View.VISIBLE) {
                return false;
            }

            //for each visible parent, adjust the ancestor relative location
            location[0] += -((View) parent).getScrollX() + ((View) parent).getLeft();
            location[1] += -((View) parent).getScrollY() + ((View) parent).getTop();

            //the parent is now the view
            current = (View) parent;
        }

        //visible if we reached the ancestor, or if no ancestor was given and we reached the root
        return ancestor == null || parent == ancestor;

    }
}
