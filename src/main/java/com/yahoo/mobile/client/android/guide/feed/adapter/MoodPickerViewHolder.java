/*
 * Binds a mood-picker card: it inflates a layout with one button, and on bind it sets that button
 * to open MoodActivity with a content type and a license type read from the card data.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.MoodActivity;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.android.guide_ui.util.ContextUtils;

public final class MoodPickerViewHolder implements FeedAdapter.FeedViewHolder.CardBinder {
    final Navigator2 navigator;
    final View view;
    private final Button button;

    MoodPickerViewHolder(ViewGroup parent) {
        view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.module_mood_picker, parent, false);
        button = (Button) view.findViewById(R.id.button);
        // The hosting activity must be a BaseGuideActivity, otherwise this cast throws
        // ClassCastException during construction.
        navigator = ((BaseGuideActivity) ContextUtils.getActivityFromView(button)).component.getNavigator();
    }

    @Override
    public final View getView() {
        return view;
    }

    @Override
    public final void bind(Object data) {
        GsonFeeds.Feed.Card.Data moodData = ((FeedItem.CardItem) data).card.getData();
        String contentType;
        // Only movie and show pass through unchanged; any other value becomes null, so a type of
        // music, for example, gives null. A null type throws NullPointerException, as switching on
        // a null String does.
        switch (moodData.getType()) {
            case "movie":
                contentType = "movie";
                break;
            case "show":
                contentType = "show";
                break;
            default:
                contentType = null;
        }
        String licenseType;
        // The license uses the same mapping: rental, subscription and purchase are kept, anything
        // else becomes null, and a null license also throws NullPointerException.
        switch (moodData.getLicense()) {
            case "rental":
                licenseType = "rental";
                break;
            case "subscription":
                licenseType = "subscription";
                break;
            case "purchase":
                licenseType = "purchase";
                break;
            default:
                licenseType = null;
                break;
        }
        final String finalLicenseType = licenseType;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The activity is looked up from the clicked view when the click happens, not
                // stored ahead of time.
                Activity activity = ContextUtils.getActivityFromView(v);
                String str = contentType;
                activity.startActivity(MoodActivity.createIntent(activity, str, finalLicenseType));
            }
        });
    }
}
