/*
 * Renders the hero header's slot in the list as an empty, full-width view whose height is fixed at
 * creation. Binding a header attaches the hero click callback and the accessibility text for that
 * header.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

/**
 * Spacer row for the hero header; clicks on it are reported as hero clicks.
 */
public class HeroSpacerModule implements FeedAdapter.FeedViewHolder.FeedItem<FlattenedData.HeaderData> {
    private final OnHeroClickListener clickListener;

    private View view;
    private final HeroAccessibilityAdapter accessibilityAdapter;

    private HeroSpacerModule(Context context, int heroHeight, OnHeroClickListener clickListener) {
        // A plain View with no content; it only takes up space, receives clicks and carries a
        // description.
        view = new View(context);

        this.clickListener = clickListener;
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                heroHeight));

        accessibilityAdapter = new HeroAccessibilityAdapter(context);
    }

    public static HeroSpacerModule create(ViewGroup parent, int heroHeight, OnHeroClickListener clickListener) {
        Context context = parent.getContext();
        return new HeroSpacerModule(context, heroHeight, clickListener);
    }

    @Override
    public void bind(FlattenedData.HeaderData header) {
        bindHeader(header.getHeader());
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Replaces any earlier listener and description, so a recycled spacer reports the header it
     * was most recently bound to.
     */
    public void bindHeader(final GsonFeeds.Header header) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the listener the clicked view and the header captured at bind time.
                clickListener.onHeroClick(v, header);
            }
        });
        view.setContentDescription(accessibilityAdapter.getDescription(header));
    }
}
