/*
 * The holder inflates the people layout once, and each bind fills it from a movie. The CastSource
 * is given the movie first and then supplies the header text and the list of people. For each
 * person shown, bind inflates a headshot tile and sets a short name. It wires a click that may
 * record a tracking event and then opens a search for programs with that person. Finally it loads
 * the headshot through the app's ImageLoader.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.FeatureFlags;
import com.yahoo.mobile.client.android.guide.Navigator;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.injection.AppComponent;
import com.yahoo.mobile.client.android.guide.support.ImageSelector;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GsonImage;
import com.yahoo.mobile.client.android.guide_ui.recycler.Bindable;
import com.yahoo.mobile.client.android.guide_ui.util.ContextUtils;

import java.util.List;
import java.util.Map;

/*
 * Module that displays up to four people (cast or crew) of a movie with their headshots.
 */
public final class PeopleViewHolder implements Bindable {

    /**
     * Picks one URL from a person's image list; an empty result makes bind show the no-profile
     * image instead.
     */
    protected final ImageSelector.TopRankedSelector imageUrlSelector;

    private final CastSource source;

    /**
     * Expected to be "movie" or "show"; it picks the tracking call and the search wording inside
     * the click handlers.
     */
    final String type;
    private final Navigator2 binder;
    final Tracker navigator;
    final Map<String, Object> trackingParams;
    private Bundle imageOptions;
    private FeatureFlags photoLoader;
    protected ImageLoader imageLoader;

    protected final View root;
    protected final TextView title;

    protected final ViewGroup headshotContainer;

    public PeopleViewHolder(final ViewGroup parent,
            final CastSource source,
            final Navigator2 binder,
            final String type,
            final Tracker navigator,
            final Map<String, Object> trackingParams) {

        this.source = source;
        this.binder = binder;
        this.type = type;
        this.navigator = navigator;
        this.trackingParams = trackingParams;
        final LayoutInflater inflater;
        inflater = LayoutInflater.from(parent.getContext());
        root = inflater.inflate(R.layout.detail_module_people, parent, false);

        title = (TextView) root.findViewById(android.R.id.text1);
        headshotContainer = (ViewGroup) root.findViewById(R.id.headshot_container);
        imageUrlSelector = new ImageSelector.TopRankedSelector();

        final Activity activity;
        // The view's activity must be a BaseGuideActivity, since its component is read through a
        // cast; any other activity throws a ClassCastException.
        activity = ContextUtils.getActivityFromView(parent);
        final AppComponent appComponent;
        appComponent = ((BaseGuideActivity) activity).component;
        photoLoader = appComponent.getFeatureFlags();
        imageLoader = appComponent.getImageLoader();

        // build options bundle to pass as an argument to ImageLoader
        imageOptions = new Bundle();
        // The same bundle is passed to every headshot load in bind.
        imageOptions.putInt("placeholderResId", R.drawable.load_profile);
        imageOptions.putInt("errorResId", R.drawable.no_profile);

    }

    @Override
    public void bind(final Object o) {
        final GsonExtendedMovie movie;
        movie = (GsonExtendedMovie) o;

        // The source is given the movie before its header and cast are read, so both reflect this
        // movie.
        source.setMovie(movie);
        title.setText(source.getHeader());

        // Clearing first means that rebinding replaces the tiles rather than adding to them.
        headshotContainer.removeAllViews();
        LayoutInflater inflater;
        inflater = LayoutInflater.from(headshotContainer.getContext());

        View v;
        List<? extends GsonExtendedMovie.Cast> memberList;
        memberList = source.getCast();
        // At most four tiles are shown: a list of seven people shows the first four, and an empty
        // list shows none.
        for (int i = 0; i < 4 && i < memberList.size(); i++) {
            final GsonExtendedMovie.Cast cast;
            cast = memberList.get(i);

            List<GsonImage> imageList;
            imageList = cast.getImages();
            final String imageUrl;
            imageUrl = imageUrlSelector.selectUrl(imageList);

            v = inflater.inflate(R.layout.detail_item_actor, headshotContainer, false);

            final ImageView image;
            image = (ImageView) v.findViewById(R.id.person);

            final TextView text;
            text = (TextView) v.findViewById(android.R.id.text1);
            text.setText(shortName(cast));
            // The description uses the possibly truncated short name, for example "M. Elizabet...
            // Image".
            text.setContentDescription(shortName(cast) + " Image");
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ViewCompat.setLayerType(image, View.LAYER_TYPE_SOFTWARE, null);
            }

            headshotContainer.addView(v);

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if ("movie".equals(type)) {
                        navigator.trackMoviePersonSelect(trackingParams, cast.getName());
                    } else if ("show".equals(type)) {
                        navigator.trackShowPersonSelect(trackingParams, cast.getName());
                    }

                    Activity activity;
                    activity = ContextUtils.getActivityFromView(view);
                    final String typeSearch;
                    // The search wording starts as the movie wording and switches to the show
                    // wording only when type is "show"; any other type keeps the movie wording.
                    typeSearch = activity.getString(R.string.movies_search_query);
                    String showSearch;
                    showSearch = typeSearch;
                    if ("show".equals(type)) {
                        showSearch = activity.getString(R.string.shows_search_query);
                    }

                    final String query;
                    // The whole formatted query is lowercased, the person's name included, before
                    // the search opens.
                    query = String.format(activity.getString(R.string.programs_with_person), showSearch, cast.getName()).toLowerCase();
                    Navigator.openSearch(activity, query);

                }
            });

            // load the headshot, or show the no-profile image when there is none
            if (!TextUtils.isEmpty(imageUrl)) {
                imageLoader.load(image, imageUrl, imageOptions);
            } else {
                image.setImageResource(R.drawable.no_profile);
            }
        }

    }

    /**
     * Builds a label of at most 14 characters: the first initial, a dot and a space, then the last
     * name, cut to 11 characters plus "..." when longer. For example, "John" and "Smith" give "J.
     * Smith". "Mary" and "Elizabethson" give "M. Elizabethson", 15 characters, which is cut to "M.
     * Elizabet...". With no last name, "Cher" stays "Cher"; with no first name, "Smith" stays
     * "Smith".
     */
    private static String shortName(final GsonExtendedMovie.Cast cast) {
        final String firstName;
        final String lastName;
        lastName = cast.getLastName().trim();
        firstName = cast.getFirstName().trim();

        String firstInitial;
        int firstLen;
        firstLen = firstName.length();
        int lastLen;
        lastLen = lastName.length();
        if (lastLen > 0 && firstLen > 0) {
            firstInitial = firstName.substring(0, 1);
        } else {
            firstInitial = firstName;
        }
        final StringBuilder shortName;
        shortName = new StringBuilder(firstInitial);
        // The dot is added only when firstInitial is one character, which happens when both names
        // are present or when the first name itself is one letter.
        if (shortName.length() == 1) {
            shortName.append(". ");
        }
        shortName.append(lastName);

        if (shortName.length() > 11) {
            return shortName.substring(0, 11) + "...";
        }

        return shortName.toString();
    }

    @Override
    public View getView() {
        return root;
    }

    interface CastSource {
        String getHeader();

        void setMovie(GsonExtendedMovie movie);

        List<? extends GsonExtendedMovie.Cast> getCast();
    }

}
