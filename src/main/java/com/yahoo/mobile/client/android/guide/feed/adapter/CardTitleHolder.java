/*
 * Binds a feed card's title row: it shows the card's title and subtitle, tags the row with the
 * card id, and wires a more button. The button records a selection with the tracker and then opens
 * the card's collection. FeedAdapter creates this holder for view type 1 and hands it CardItem
 * rows.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.CollectionActivity;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.android.guide_ui.util.ContextUtils;

import java.util.Map;

public final class CardTitleHolder implements FeedAdapter.FeedViewHolder.CardBinder {

    /**
     * Shared by every instance and loaded from resources only on the first constructor call, so
     * later holders reuse the same drawable.
     */
    private static Drawable moreIcon;

    final View root;
    final Map<String, Object> options;
    private final TextView titleView;
    private final TextView subtitleView;
    private final ImageView moreButton;
    final Tracker actions;
    final Navigator2 router;

    @Override public final void bind(Object item) {
        final FeedItem.CardItem cardItem = (FeedItem.CardItem) item;
        final GsonFeeds.Feed.Card card = cardItem.card;
        final GsonFeeds.Feed.Card.Data feedContents = card.getData();
        final String title = feedContents.getTitle();
        titleView.setText(title);
        final String subtitle = feedContents.getSubtitle();
        subtitleView.setText(subtitle);
        root.setTag(feedContents.getId());
        // Captured as a final local so the listener created below reports the value from this
        // bind; each rebind attaches a new listener with its own value.
        final int position = cardItem.position;
        final GsonFeeds.Feed.Card.Data rowData = card.getData();
        // Screen readers hear the localized more label followed by the title and subtitle, joined
        // by single spaces; a label "More", title "Drama" and subtitle "New" give "More Drama
        // New".
        moreButton.setContentDescription(moreButton.getContext().getString(R.string.accessibility_more)
                + " " + rowData.getTitle() + " " + rowData.getSubtitle());
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View view) {
                actions.trackFeedCardSelect(options, position, card);
                final Navigator2 navigator = router;
                final Activity activity = ContextUtils.getActivityFromView(view);
                // Cards that carry a URI open CollectionActivity with an intent built from the
                // whole card; cards without one go through the navigator's video repository by
                // card id.
                if (card.getData().getUri() != null) {
                    activity.startActivity(CollectionActivity.createIntentForCard(activity, card));
                } else {
                    navigator.videoRepository.openCollection(activity, card.getData().getId(), "300");
                }
            }
        });
    }

    /**
     * The host activity must be a BaseGuideActivity, because the navigator and tracker come from
     * its component and the cast fails otherwise. The options map is kept as given and passed with
     * every selection event.
     */
    CardTitleHolder(ViewGroup parent, Map<String, Object> c) {
        this.options = c;
        this.root = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_feed_title, parent, false);
        this.titleView = (TextView) root.findViewById(android.R.id.text1);
        this.subtitleView = (TextView) root.findViewById(android.R.id.text2);
        this.moreButton = (ImageView) root.findViewById(R.id.more);
        if (moreIcon == null) {
            moreIcon = parent.getResources().getDrawable(R.drawable.ic_action_more);
        }
        this.moreButton.setImageDrawable(moreIcon);

        BaseGuideActivity activity = (BaseGuideActivity) ContextUtils.getActivityFromView(titleView);
        router = activity.component.getNavigator();
        actions = activity.component.getTracker();
    }

    @Override public final View getView() {
        return root;
    }
}
