/*
 * Builds the top module of the episode list: a spacer whose ratio is fixed at 0.5625, containing
 * the quick play view. The constructor inflates the layout and sets up the spacer once. Each bind
 * call then feeds the quick play view the episode's merged subscriptions, together with the
 * launcher given at creation.
 */
package com.yahoo.mobile.client.android.guide.episode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.player.PlayerMerger;
import com.yahoo.mobile.client.android.guide.watchlist2.PlayerLauncher;
import com.yahoo.mobile.client.android.guide.widget.QuickPlayView;
import com.yahoo.mobile.client.android.guide.widget.RatioSpacer;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons;
import com.yahoo.mobile.client.android.guide_ui.recycler.Bindable;

/**
 * Spacer for the picture, holding the quick play view.
 */
public final class EpisodeSpacerBindable implements Bindable {

    private final QuickPlayView quickPlayView;
    private final View view;

    private RatioSpacer ratioSpacer;

    private final PlayerMerger subscriptionFormatter = new PlayerMerger();
    private final PlayerLauncher tracker;

    @Override
    public final void bind(Object item) {
        final GsonSeasons.GsonSeason.GsonEpisode episode = (GsonSeasons.GsonSeason.GsonEpisode) item;
        // mergePlayers combines the episode's subscriptions with its connectable subscriptions
        // into one value for the quick play view. The "show" string is passed along with the
        // launcher on every bind.
        quickPlayView.bind(PlayerMerger.mergePlayers(
                episode.getSubscriptions(), episode.getConnectableSubscriptions()), tracker, "show");
    }

    private EpisodeSpacerBindable(ViewGroup viewGroup, PlayerLauncher tracker) {
        this.tracker = tracker;
        this.view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.episode_module_spacer, viewGroup, false);
        ratioSpacer = (RatioSpacer) view.findViewById(R.id.ratio_spacer);
        // The ratio is set once here, and bind never changes it.
        ratioSpacer.setRatio(0.5625f);
        quickPlayView = (QuickPlayView) view.findViewById(R.id.quick_play);
    }

    public static EpisodeSpacerBindable create(ViewGroup parent, PlayerLauncher tracker) {
        return new EpisodeSpacerBindable(parent, tracker);
    }

    @Override
    public final View getView() {
        return view;
    }

}
