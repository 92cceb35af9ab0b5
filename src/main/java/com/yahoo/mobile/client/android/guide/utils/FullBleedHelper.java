/*
 * Per-activity helper that measures the status bar height, the action bar height and whether the
 * device lacks a permanent menu key, all once at construction. On Lollipop and later it also asks
 * the decor view to lay content out behind the status bar. applyToolbarPadding and
 * applyViewTopMargin then push content down by the status bar height on KitKat and later.
 */
package com.yahoo.mobile.client.android.guide.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.inject.PerActivity;

@PerActivity
public class FullBleedHelper {

    /**
     * These are computed once in the constructor, so later changes to the window or theme are not
     * reflected.
     */
    private final int statusBarHeight;
    private final int actionBarHeight;
    private final boolean needsSoftKeys;

    public FullBleedHelper(BaseActivity activity) {
        needsSoftKeys = computeNeedsSoftKeys(activity);
        statusBarHeight = readStatusBarHeight(activity);
        actionBarHeight = readActionBarHeight(activity);

        // lollipop sets full bleed through activities.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LAYOUT_FULLSCREEN draws content under the status bar, and LAYOUT_STABLE keeps the
            // reported insets from changing as system bars show or hide.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * Returns 0 below KitKat or when the system "status_bar_height" dimen is not found, since
     * getIdentifier returns 0 for a missing resource.
     */
    private int readStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    private boolean computeNeedsSoftKeys(Context context) {
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    /**
     * This replaces all of the toolbar's padding, so left, right and bottom become 0. Below KitKat
     * the toolbar is untouched.
     */
    public void applyToolbarPadding(Toolbar toolbar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            toolbar.setPadding(0, getStatusBarHeight(), 0, 0);
        }
    }

    /**
     * The status bar height is added to the existing topMargin, so calling this twice adds it
     * twice. Views whose params are not MarginLayoutParams are left unchanged.
     */
    public void applyViewTopMargin(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin += getStatusBarHeight();
            }
        }
    }

    /**
     * Resolves actionBarSize from the activity theme and falls back to 0 if the attribute is not
     * set. The finally block recycles the TypedArray even if reading it throws.
     */
    private int readActionBarHeight(BaseActivity activity) {
        TypedArray typedArray = null;
        try {
            typedArray = activity.getTheme().obtainStyledAttributes(new int[] { R.attr.actionBarSize });
            return typedArray.getDimensionPixelSize(0, 0);
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    /**
     * @return the height of the action bar, not including the height of the status bar
     */
    public int getActionBarHeight() {
        return actionBarHeight;
    }
}
