/*
 * Inflates the description module once and, on each bind, puts the movie's description into its
 * expandable text view; getView returns that same view every time.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.widget.ExpandableTextView;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_ui.recycler.Bindable;

/**
 * Shows the description of a movie
 */
public final class DescriptionViewHolder implements Bindable {

    private final View view;
    private final ExpandableTextView description;

    @Override
    public final void bind(Object o) {
        // The bound object must be a GsonExtendedMovie; any other type throws ClassCastException.
        GsonExtendedMovie m = (GsonExtendedMovie) o;
        description.setText(m.getDescription());
    }

    DescriptionViewHolder(ViewGroup parent) {
        // With attachToRoot false the parent supplies layout params, but the view is not added to
        // it.
        view =  LayoutInflater.from(parent.getContext())
                .inflate(R.layout.module_description, parent, false);
        description = (ExpandableTextView) view.findViewById(android.R.id.text2);
    }

    @Override
    public final View getView() {
        return view;
    }
}
