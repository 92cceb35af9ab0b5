/*
 * Shows a button that opens the seasons list of a show and logs that action. The constructor
 * inflates the layout and then has the application component fill the injected fields. bind
 * installs a fresh click listener for each item.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.yahoo.mobile.client.android.guide.GuideApplication;
import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.recycler.Bindable;
import com.yahoo.mobile.client.android.guide.utils.ContextUtils;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedShow;

import java.util.Map;

import javax.inject.Inject;

public class ViewEpisodesModule implements Bindable<GsonExtendedMovie> {

    private View rootView;
    private Button episodesButton;
    private final Map<String, Object> params;

    @Inject
    Analytics analytics;

    @Inject
    NavigationFacade navigationFacade;

    public ViewEpisodesModule(ViewGroup viewParent, Map<String, Object> params) {
        this.params = params;
        rootView = LayoutInflater.from(viewParent.getContext())
                                 .inflate(R.layout.module_view_episodes, viewParent, false);
        episodesButton = (Button) rootView.findViewById(R.id.button_view_episodes);

        // Injection runs last in the constructor, so analytics and navigationFacade are null
        // before this call; both fields stay non-private so they can be assigned directly.
        GuideApplication.getComponent().inject(this);

    }

    @Override
    public void bind(final GsonExtendedMovie movie) {
        episodesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only GsonExtendedShow items react; for a plain movie the click does nothing.
                if (movie instanceof GsonExtendedShow) {
                    GsonExtendedShow show = (GsonExtendedShow) movie;
                    navigationFacade.openSeasons(ContextUtils.getActivity(v), show);

                    // Logs with the params map given at construction, not with values from the
                    // bound item.
                    analytics.logShowEpisodesOpen(params);
                }
            }
        });
    }

    @Override
    public View getView() {
        return rootView;
    }
}
