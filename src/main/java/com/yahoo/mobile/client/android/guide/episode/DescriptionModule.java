/*
 * Builds one list module that shows an episode's description: the constructor inflates the layout
 * without attaching it to the parent, and bind() copies the description into the inflated text
 * view, which getView() exposes.
 */
package com.yahoo.mobile.client.android.guide.episode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.recycler.Bindable;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons.GsonSeason.GsonEpisode;

public class DescriptionModule implements Bindable<GsonEpisode> {
    private final View rootView;
    private final TextView descriptionView;

    public DescriptionModule(ViewGroup parentView) {
        // Passing false returns the inflated view unattached, with its layout params taken from
        // parentView.
        rootView = LayoutInflater.from(parentView.getContext())
                .inflate(R.layout.module_description, parentView, false);
        descriptionView = (TextView) rootView.findViewById(android.R.id.text2);
    }

    @Override
    public void bind(GsonEpisode episode) {
        descriptionView.setText(episode.getDescription());
    }

    @Override
    public View getView() {
        return rootView;
    }
}
