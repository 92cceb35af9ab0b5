/*
 * Inflates a view-episodes button and, on each bind, wires the button to open the bound title's
 * episodes. The constructor injects the navigator and tracker through the application component,
 * so both are set before any bind or click. A click acts only when the bound model is a
 * GsonExtendedShow. It then opens the show and records the open with the extras map given at
 * construction.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.yahoo.mobile.client.android.guide.GuideApplication;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedShow;
import com.yahoo.mobile.client.android.guide_ui.recycler.Bindable;
import com.yahoo.mobile.client.android.guide_ui.util.ContextUtils;

import java.util.Map;

/**
 * ViewHolder for episodes
 */
public final class EpisodesViewHolder implements Bindable {

    private View view;
    private Button episodesButton;
    final Map<String, Object> extras;

    Navigator2 navigator;
    Tracker analytics;

    @Override
    public final void bind(Object o) {
        final GsonExtendedMovie movie = (GsonExtendedMovie) o;
        // Each bind replaces the previous listener, so a click always refers to the most recently
        // bound movie.
        episodesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain movie has no episodes, so the click is ignored for it.
                if (!(movie instanceof GsonExtendedShow)) {
                    return;
                }

                GsonExtendedShow show = (GsonExtendedShow) movie;
                navigator.openShow(ContextUtils.getActivityFromView(v), show, null);
                analytics.trackShowEpisodesOpen(extras);
            }
        });
    }

    public EpisodesViewHolder(ViewGroup parent, Map<String, Object> extras) {
        this.extras = extras;
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.module_view_episodes, parent, false);
        episodesButton = (Button) view.findViewById(R.id.button_view_episodes);

        GuideApplication.getAppComponent().injectEpisodesViewHolder(this);
    }

    @Override
    public final View getView() {
        return view;
    }
}
