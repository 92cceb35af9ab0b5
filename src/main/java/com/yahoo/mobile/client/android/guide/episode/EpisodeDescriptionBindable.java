/*
 * Shows an episode's description in an expandable text view. The constructor inflates the module
 * layout once and finds the text view, and each bind call replaces its text with the bound
 * episode's description.
 */
package com.yahoo.mobile.client.android.guide.episode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.widget.ExpandableTextView;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons;
import com.yahoo.mobile.client.android.guide_ui.recycler.Bindable;

public final class EpisodeDescriptionBindable implements Bindable {

    private final View itemView;
    private final ExpandableTextView descriptionView;

    @Override
    public final void bind(Object item) {
        // The item must be an episode; any other object makes this cast throw ClassCastException.
        GsonSeasons.GsonSeason.GsonEpisode episode = (GsonSeasons.GsonSeason.GsonEpisode) item;
        descriptionView.setText(episode.getDescription());
    }

    public EpisodeDescriptionBindable(final ViewGroup viewGroup) {
        // Inflating with the parent but attachToRoot false gives the view layout params and leaves
        // attachment to the RecyclerView.
        itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.module_description, viewGroup, false);
        descriptionView = (ExpandableTextView) itemView.findViewById(android.R.id.text2);
    }


    @Override
    public final View getView() {
        return itemView;
    }

}
