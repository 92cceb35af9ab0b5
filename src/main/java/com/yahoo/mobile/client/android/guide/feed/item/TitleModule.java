/*
 * Builds and fills the row for a feed title card. create inflates the title layout and takes the
 * navigation facade and analytics from the hosting BaseActivity's activity component. bind copies
 * a card's title and subtitle into the two text views and tags the row with the card id. It also
 * wires the more button so that a tap logs the selection, with the stored item params and the
 * card's position, before opening the card's collection.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.utils.ContextUtils;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

import java.util.Map;

public class TitleModule implements FeedAdapter.FeedViewHolder.FeedItem<FlattenedData.TitleData> {

    final View itemView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final View moreButton;
    private final NavigationFacade navigation;
    private final Map<String, Object> itemParams;
    private final Analytics analytics;

    public static TitleModule create(ViewGroup parent, Map<String, Object> itemParams) {
        return new TitleModule(parent, itemParams);
    }

    private TitleModule(ViewGroup parent, Map<String, Object> itemParams) {
        this.itemParams = itemParams;

        // With attachToRoot false, parent only supplies layout params, so the view is not added to
        // it here; whoever takes getView must attach it.
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.module_feed_title, parent, false);

        titleView = (TextView) itemView.findViewById(android.R.id.text1);
        subtitleView = (TextView) itemView.findViewById(android.R.id.text2);
        moreButton = itemView.findViewById(R.id.more);

        // The activity is found from titleView's context and cast to BaseActivity, so this holder
        // can only be created inside a BaseActivity; any other host fails the cast before
        // navigation and analytics are set.
        BaseActivity activity = (BaseActivity) ContextUtils.getActivity(titleView);
        navigation = activity.getActivityComponent().navigationFacade();
        analytics = activity.getActivityComponent().analytics();
    }

    @Override
    public void bind(FlattenedData.TitleData titleData) {

        GsonFeeds.Feed.Card card = titleData.getCard();
        final GsonFeeds.Feed.Card.Data cardData = card.getData();

        setTitle(cardData.getTitle());
        setSubtitle(cardData.getSubtitle());
        setItemId(cardData.getId());

        // The listener is replaced on every bind, so a recycled row always reports the card and
        // position it was bound to most recently.
        bindMoreClick(card, titleData.getPosition());
    }

    @Override
    public View getView() {
        return itemView;
    }

    private void setTitle(String title) {
        titleView.setText(title);
    }

    private void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }

    private void setItemId(String itemId) {
        itemView.setTag(itemId);
    }

    private void bindMoreClick(final GsonFeeds.Feed.Card card, final int position) {
        final GsonFeeds.Feed.Card.Data cardData = card.getData();
        // Screen readers hear the more label followed by the card's title and subtitle, joined
        // with single spaces.
        moreButton.setContentDescription(moreButton.getContext().getString(R.string.accessibility_more) + " " + cardData.getTitle() + " " + cardData.getSubtitle());
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.logFeedCardSelect(itemParams, position, card);
                navigation.openCollection(ContextUtils.getActivity(v), card);
            }
        });
    }
}
