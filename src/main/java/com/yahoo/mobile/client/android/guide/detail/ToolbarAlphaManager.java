/*
 * Prepares a toolbar whose background alpha is meant to change. It makes the toolbar transparent
 * and records the active palette color group, the action bar height and a pixel range for alpha
 * changes.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.support.v7.widget.Toolbar;
import android.view.Display;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.utils.ContextUtils;
import com.yahoo.mobile.client.android.guide.utils.PalleteHelper;

public class ToolbarAlphaManager {

    private Toolbar toolbar;
    private PalleteHelper.ColorGroup colorGroup;
    private int actionBarHeight;
    private int alphaRange;

    /**
     * Convenience constructor that derives the activity and the palette helper from the toolbar's
     * own context.
     */
    public ToolbarAlphaManager(Toolbar toolbar) {
        this(toolbar, ContextUtils.getActivity(toolbar), new PalleteHelper(toolbar.getContext()));
    }

    public ToolbarAlphaManager(Toolbar toolbar, Activity activity, PalleteHelper paletteHelper) {
        this.toolbar = toolbar;
        colorGroup = paletteHelper.getActiveGroup();

        toolbar.setBackgroundColor(Color.TRANSPARENT);

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);

        int width = outPoint.x;
        actionBarHeight = toolbar.getContext().getResources().getDimensionPixelSize(
                R.dimen.abc_action_bar_default_height_material);
        // The range is the display width minus the bar height: a 1080-pixel-wide display with a
        // 168-pixel bar gives 912.
        alphaRange = width - actionBarHeight;
    }
}
