/*
 * Adds spacing to the services list, scoped per service activity. The constructor reads the logo
 * padding dimension and the combined status and action bar height once, and passes the padding to
 * the toolbar. getItemOffsets then adds that height as a top offset to one item and gives every
 * item the padding on both sides.
 */
package com.yahoo.mobile.client.android.guide.services;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.inject.PerServiceActivity;
import com.yahoo.mobile.client.android.guide.utils.FullBleedHelper;

@PerServiceActivity
class ServiceDecoration extends RecyclerView.ItemDecoration {

    private final int topInset;
    private final int logoPadding;

    public ServiceDecoration(BaseActivity activity,
                             Toolbar toolbar,
                             FullBleedHelper fullBleedHelper) {

        logoPadding = activity.getResources().getDimensionPixelSize(R.dimen.service_logo_padding);
        // Example: a 24 px status bar and a 56 px action bar give a topInset of 80 px.
        topInset = fullBleedHelper.getStatusBarHeight() + fullBleedHelper.getActionBarHeight();
        toolbar.a(logoPadding, 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Only the item for which parent.c(view) returns 0 gets the top offset; all others keep
        // whatever the superclass set.
        if (parent.c(view) == 0) {
            outRect.top = topInset;
        }

        // Padding is set on the item view itself rather than through outRect, and is applied again
        // every time offsets are measured.
        view.setPadding(logoPadding, 0, logoPadding, 0);
    }
}
