/*
 * Item decoration for a RecyclerView of services: it reserves the action bar's total height above
 * the first item and applies the service logo padding on both sides of every item. The constructor
 * sets the same padding as the toolbar's start content inset, so the toolbar content lines up with
 * the item content.
 */
package com.yahoo.mobile.client.android.guide.services;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;

/**
 * Offsets the first item by the action bar height and pads every item horizontally
 * by the service logo padding.
 */
public final class ServiceItemSpacing extends RecyclerView.ItemDecoration {
    private final int topPadding;
    private final int logoPadding;

    public ServiceItemSpacing(BaseGuideActivity activity, Toolbar toolbar, SystemBarOffsets systemBarOffsets) {
        logoPadding = activity.getResources().getDimensionPixelSize(R.dimen.service_logo_padding);
        topPadding = systemBarOffsets.getActionBarTotalHeight();
        toolbar.setContentInsetsRelative(logoPadding, 0);
    }

    @Override public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, child, parent, state);
        // Only adapter position 0 gets the top offset; other items keep what the superclass set,
        // which for the base ItemDecoration is zero.
        if(parent.getChildAdapterPosition(child) == 0) {
            outRect.top = topPadding;
        }
        // Padding goes on the child itself rather than into outRect, so it insets the item's
        // content within its bounds instead of spacing items apart; it is reapplied on every
        // offset pass.
        child.setPadding(logoPadding, 0, logoPadding, 0);
    }
}
