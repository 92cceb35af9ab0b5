/*
 * Builds a card of person headshots for a movie or show, with the people supplied by a
 * PeopleAdapter. bind gives the movie to the adapter, reads its label and person list, then
 * inflates up to four items, each with a shortened name and a headshot loaded through the
 * activity's image loader. When the feature controller enables person search, tapping an item logs
 * an analytics event for the media type and opens a search for that person's name.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ah;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.FeatureController;
import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.inject.ActivityComponent;
import com.yahoo.mobile.client.android.guide.recycler.Bindable;
import com.yahoo.mobile.client.android.guide.utils.ContextUtils;
import com.yahoo.mobile.client.android.guide.utils.ImageAdapter;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GsonImage;

import java.util.List;
import java.util.Map;

/**
 * Reusable logic for showing people with their headshots.
 */
public class PeopleModule implements Bindable<GsonExtendedMovie> {

    private final NavigationFacade navigation;
    private final String mediaType;
    private final PeopleAdapter adapter;
    private final Analytics analytics;
    private final Map<String, Object> analyticsParams;

    protected final ViewGroup headshotContainer;
    protected final TextView titleView;
    protected final ImageAdapter.PeopleImageAdapter imageAdapter;
    protected final View view;
    protected ImageLoader imageLoader;

    private FeatureController featureController;
    /**
     * Holds the placeholder and error drawable ids passed with every headshot load.
     */
    private Bundle imageOptions;

    public PeopleModule(ViewGroup parent, PeopleAdapter adapter, NavigationFacade navigation, String mediaType, Analytics analytics, Map<String, Object> analyticsParams) {
        this.adapter = adapter;
        this.navigation = navigation;
        this.mediaType = mediaType;
        this.analytics = analytics;
        this.analyticsParams = analyticsParams;
        // attachToRoot is false, so the card is not added to parent here; the caller places the
        // view returned by getView.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_module_people, parent, false);
        titleView = (TextView) view.findViewById(android.R.id.text1);
        headshotContainer = (ViewGroup) view.findViewById(R.id.headshot_container);
        imageAdapter = new ImageAdapter.PeopleImageAdapter();
        // The parent's context has to resolve to a BaseActivity, because the feature controller
        // and image loader come from its activity component; any other type makes this cast throw.
        final BaseActivity activity = (BaseActivity) ContextUtils.getActivity(parent);
        final ActivityComponent activityComponent = activity.getActivityComponent();
        featureController = activityComponent.featureController();
        imageLoader = activityComponent.imageLoader();
        imageOptions = new Bundle();
        imageOptions.putInt("placeholderResId", R.drawable.load_profile);
        imageOptions.putInt("errorResId", R.drawable.no_profile);
    }

    @Override
    public void bind(GsonExtendedMovie movie) {
        // The adapter receives the movie before its label and cast are read, which DirectorModule
        // depends on.
        adapter.setMovie(movie);
        titleView.setText(adapter.getLabel());

        // Old items are cleared, so binding again replaces the headshots instead of adding more.
        headshotContainer.removeAllViews();
        final LayoutInflater inflater = LayoutInflater.from(headshotContainer.getContext());

        List<? extends GsonExtendedMovie.Cast> cast = adapter.getCast();
        final int preferredItems = 4;
        // Stops at four items or at the end of the list, whichever comes first. Seven people show
        // four, two people show two, and an empty list leaves only the title.
        for(int index = 0; index < preferredItems && index < cast.size(); index++) {
            final GsonExtendedMovie.Cast c = cast.get(index);
            String url = getImageUrl(c.getImages());
            final View item = inflater.inflate(R.layout.detail_item_actor, headshotContainer, false);
            final ImageView img = (ImageView) item.findViewById(R.id.person);
            final TextView nameView = (TextView) item.findViewById(android.R.id.text1);
            nameView.setText(formatName(c));
            nameView.setContentDescription(formatName(c) + " Image");

            if (Build.VERSION.SDK_INT < 21) {
                ah.a(img, 1, null);
            }

            headshotContainer.addView(item);
            // Navigate on select
            if (featureController.isPersonSearchEnabled()) {
                // The listener captures this item's person and view, so a tap searches for the
                // name shown on that item.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Track analytics
                        if ("movie".equals(mediaType)) {
                            analytics.logMoviePersonSelect(analyticsParams, c.getName());
                        } else if ("show".equals(mediaType)) {
                            analytics.logShowPersonSelect(analyticsParams, c.getName());
                        }

                        navigation.openSearchWithQuery(ContextUtils.getActivity(item), mediaType, c.getName());
                    }
                });
            }

            // A null or empty URL skips the loader and sets the no-profile drawable directly.
            if (!TextUtils.isEmpty(url)) {
                imageLoader.load(img, url, imageOptions);
            } else {
                // replace with no-profile picture
                img.setImageResource(R.drawable.no_profile);
            }
        }
    }

    /**
     * "John" and "Smith" give "J. Smith". "Christopher" and "Wellington-Smith" give "C.
     * Wellington-Smith", which is 19 characters, so it shows as "C. Wellingt...". An empty last
     * name keeps the whole first name, and an empty first name leaves the last name alone.
     */
    private String formatName(GsonExtendedMovie.Cast cast) {
        // first initial + last name, cut to 11 characters
        String lastName = cast.getLastName().trim();
        String firstName = cast.getFirstName().trim();
        int lCount = lastName.length();
        int fCount = firstName.length();

        if (lCount > 0 && fCount > 0) {
            firstName = firstName.substring(0, 1);
        }

        StringBuilder fLastName = new StringBuilder(firstName);
        if (fLastName.length() == 1) {
            fLastName.append(". ");
        }
        fLastName.append(lastName);
        if (fLastName.length() > 11) {
            return fLastName.substring(0, 11) + "...";
        } else {
            return fLastName.toString();
        }
    }

    @Override
    public View getView() {
        return view;
    }

    /**
     * Protected so a subclass can override how the URL is picked; here the choice is left to the
     * people image adapter.
     */
    protected String getImageUrl(final List<GsonImage> images) {
        return imageAdapter.selectUrl(images);
    }

    /*package*/ interface PeopleAdapter {
        /**
         * bind calls setMovie first, then getLabel for the title, then getCast for the headshots.
         */
        String getLabel();

        void setMovie(GsonExtendedMovie movie);

        List<? extends GsonExtendedMovie.Cast> getCast();
    }
}
