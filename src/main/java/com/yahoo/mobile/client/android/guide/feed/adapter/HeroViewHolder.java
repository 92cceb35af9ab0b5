/*
 * Binds a header row to a plain, full-width View of fixed height: clicking the view passes the
 * header to the HeaderCallback, and the view's content description is set for accessibility.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

public final class HeroViewHolder implements FeedAdapter.FeedViewHolder.CardBinder {
    final HeaderCallback presenter;
    private final ApplicationContextHolder contextHolder;
    private View view;

    HeroViewHolder(Context context, int height, HeaderCallback presenter) {
        this.view = new View(context);
        this.presenter = presenter;
        this.view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height));
        this.contextHolder = new ApplicationContextHolder(context);
    }


    @Override
    public final View getView() {
        return view;
    }

    @Override
    public final void bind(Object data) {
        // The data must be a FeedItem.HeaderItem or this cast throws ClassCastException; each bind
        // replaces the previous click listener.
        GsonFeeds.Header header = ((FeedItem.HeaderItem) data).header;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                presenter.onHeader(header);
            }
        });

        String message;
        // Type 5 uses the data message as-is; any other type fills the localized format with title
        // and subtitle, and both branches need getData() to be non-null.
        if (header.getType() == 5) {
            message = header.getData().getMessage();
        } else {
            Context context = contextHolder.appContext;
            String format = context.getString(R.string.accessibility_hero_featured);
            String title = header.getTitle();
            String subtitle = header.getData().getSubtitle();
            // Nulls are replaced by empty strings because String.format would otherwise print the
            // word null.
            if (null == title) {
                title = "";
            }
            if (null == subtitle) {
                subtitle = "";
            }
            message = String.format(format, title, subtitle);
        }
        view.setContentDescription(message);
    }
}
