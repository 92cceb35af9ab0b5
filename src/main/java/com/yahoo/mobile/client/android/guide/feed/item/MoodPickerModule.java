/*
 * Inflates a mood picker row whose button opens a mood screen for the card's program type and
 * license. The navigation facade is looked up once, in the constructor, from the hosting
 * activity's component. bind only reinstalls the click handler with normalized values taken from
 * the card.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.Constants;
import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.utils.ContextUtils;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

/**
 * The Mood picker module
 */
public class MoodPickerModule implements FeedAdapter.FeedViewHolder.FeedItem<FlattenedData.TitleData> {
    private final Button button;
    final View view;
    private final NavigationFacade navigationFacade;

    private MoodPickerModule(ViewGroup parent) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_mood_picker,
                parent, false);

        button = (Button) view.findViewById(R.id.button);
        // The cast requires the activity found for the button to be a BaseActivity; any other
        // activity type throws ClassCastException in the constructor.
        Activity activity = ContextUtils.getActivity(button);
        navigationFacade = ((BaseActivity) activity).getActivityComponent().getNavigationFacade();
    }

    public static MoodPickerModule create(ViewGroup parent) {
        return new MoodPickerModule(parent);
    }

    @Override
    public void bind(FlattenedData.TitleData data) {
        GsonFeeds.Feed.Card.Data cardData = data.getCard().getData();
        // Card values go through the Constants helpers before being captured, so a click opens the
        // mood screen with the processed strings rather than the raw card fields.
        String programType = Constants.normalizeProgramType(cardData.getType());
        String license = Constants.validateLicenseType(cardData.getLicense());
        bindClickListener(programType, license);
    }

    public void bindClickListener(final String programType, final String license) {
        // Each bind replaces the button's previous listener, so a recycled row opens the mood for
        // the card it was most recently bound to.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is resolved at click time from the clicked view, not taken from the
                // one found during construction.
                Activity activity = ContextUtils.getActivity(v);
                navigationFacade.openMood(activity, programType, license);
            }
        });
    }

    @Override
    public View getView() {
        return view;
    }
}
