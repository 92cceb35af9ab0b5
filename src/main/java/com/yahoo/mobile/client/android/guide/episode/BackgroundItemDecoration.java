/*
 * Styles episode rows from inside the item-offset pass: the row whose value is 0 gets no padding
 * and a transparent background, and every other row gets margin-and-spacing padding on a black
 * background. Both pixel sizes are read once from resources when the decoration is constructed.
 */
package com.yahoo.mobile.client.android.guide.episode;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.inject.PerEpisode;

@PerEpisode
public class BackgroundItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalMargin;
    private int innerHalfSpacing;

    public BackgroundItemDecoration(BaseActivity activity) {
        Resources res = activity.getResources();
        horizontalMargin = res.getDimensionPixelSize(R.dimen.fuji_activity_horizontal_margin);
        innerHalfSpacing = res.getDimensionPixelSize(R.dimen.feed_inner_half_spacing);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // outRect is never changed, so no extra offsets are added; only the row view's own padding
        // and colour are set here.
        int position = parent.c(view);
        switch(position) {
            case 0:
                view.setPadding(0, 0, 0, 0);
                view.setBackgroundColor(Color.TRANSPARENT);
                break;
            default:
                view.setPadding(horizontalMargin, innerHalfSpacing, horizontalMargin, innerHalfSpacing);
                view.setBackgroundColor(Color.BLACK);
                break;
        }
    }
}
