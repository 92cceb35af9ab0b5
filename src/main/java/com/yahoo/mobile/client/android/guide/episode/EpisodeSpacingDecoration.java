/*
 * Styles each episode module by its adapter position rather than by adding offsets. getItemOffsets
 * leaves outRect untouched and instead sets the child's padding and background, using dimensions
 * read once from the activity's resources.
 */
package com.yahoo.mobile.client.android.guide.episode;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.R;

/**
 * Pads the episode modules and gives them a black background; the top spacer stays bare and transparent.
 */
public final class EpisodeSpacingDecoration extends RecyclerView.ItemDecoration {

    private int horizontalMargin;
    private int innerHalfSpacing;

    public EpisodeSpacingDecoration(BaseGuideActivity baseGuideActivity) {
        Resources resources = baseGuideActivity.getResources();
        horizontalMargin = resources.getDimensionPixelSize(R.dimen.fuji_activity_horizontal_margin);
        innerHalfSpacing = resources.getDimensionPixelSize(R.dimen.feed_inner_half_spacing);
    }

    @Override
    public final void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
            final RecyclerView.State state) {
        // A view without an adapter position gets RecyclerView.NO_POSITION (-1) and takes the
        // default branch. Both branches set padding and background explicitly, so the result
        // depends only on the current position.
        switch (parent.getChildAdapterPosition(view)) {
            case EpisodeViewHolderFactory.INDEX_SUBSCRIPTION_CTA:
                view.setPadding(0, 0, 0, 0);
                view.setBackgroundColor(Color.TRANSPARENT);
                break;
            default:
                // Left and right padding use the horizontal margin and top and bottom use the half
                // spacing. With a half spacing of 8 px, the contents of two adjacent modules sit
                // 16 px apart.
                view.setPadding(horizontalMargin, innerHalfSpacing, horizontalMargin,
                        innerHalfSpacing);
                view.setBackgroundColor(Color.BLACK);
                break;
        }
    }
}
