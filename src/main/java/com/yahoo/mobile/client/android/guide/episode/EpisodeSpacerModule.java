/*
 * Builds the episode list's spacer module, a layout holding a ratio spacer and a quick-play
 * control. Construction goes through create(), which inflates the layout detached from the parent
 * and fixes the spacer ratio. bind() then gives the quick-play view the episode's subscriptions
 * and the shared click handler, with the tag "show".
 */
package com.yahoo.mobile.client.android.guide.episode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.recycler.Bindable;
import com.yahoo.mobile.client.android.guide.watch.PlayerClickHandler;
import com.yahoo.mobile.client.android.guide.widget.QuickPlayView;
import com.yahoo.mobile.client.android.guide.widget.RatioSpacer;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons.GsonSeason.GsonEpisode;

public class EpisodeSpacerModule implements Bindable<GsonEpisode> {

    private final View rootView;

    private final QuickPlayView quickPlayView;
    /**
     * Not final, unlike the other views, but assigned only in the constructor.
     */
    private RatioSpacer ratioSpacer;
    private final PlayerClickHandler playerClickHandler;

    private EpisodeSpacerModule(ViewGroup parentView, PlayerClickHandler playerClickHandler) {
        this.playerClickHandler = playerClickHandler;
        rootView = LayoutInflater.from(parentView.getContext())
                .inflate(R.layout.episode_module_spacer, parentView, false);
        ratioSpacer = (RatioSpacer) rootView.findViewById(R.id.ratio_spacer);
        // The ratio is set once here and never changed by bind(), so every bound episode shares
        // it.
        ratioSpacer.setRatio(0.5625f);
        quickPlayView = (QuickPlayView) rootView.findViewById(R.id.quick_play);
    }

    public static EpisodeSpacerModule create(ViewGroup parentView, PlayerClickHandler playerClickHandler) {
        return new EpisodeSpacerModule(parentView, playerClickHandler);
    }

    @Override
    public void bind(GsonEpisode episode) {
        quickPlayView.bind(episode.getSubscriptions(), playerClickHandler, "show");
    }

    @Override
    public View getView() {
        return rootView;
    }
}
