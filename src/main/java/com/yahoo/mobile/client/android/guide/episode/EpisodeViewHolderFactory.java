/*
 * Turns adapter positions into view types, and view types into view holders, for the episode list.
 * toViewType maps each of the four fixed positions to a type. create builds the matching Bindable
 * (spacer, title, service row or description) and wraps it in a ViewHolder. The index, launcher
 * and extras given at construction go to the title formatter, the spacer and the service row
 * respectively.
 */
package com.yahoo.mobile.client.android.guide.episode;

import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.detail.ServiceRowModule;
import com.yahoo.mobile.client.android.guide.viewholder.TitleViewHolder;
import com.yahoo.mobile.client.android.guide.watchlist2.PlayerLauncher;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons;
import com.yahoo.mobile.client.android.guide_ui.recycler.Bindable;
import com.yahoo.mobile.client.android.guide_ui.recycler.BindableViewHolderFactory;

import java.util.Map;

/**
 * Creates view holders for adapter display.
 */
/* package */ final class EpisodeViewHolderFactory
        implements BindableViewHolderFactory<GsonSeasons.GsonSeason.GsonEpisode> {


    /**
     * These are the adapter positions of the four modules. EpisodeAdapter shows exactly four
     * items, so they cover every position, and EpisodeSpacingDecoration uses position 0 to leave
     * the spacer unpadded.
     */
    public static final int INDEX_SUBSCRIPTION_CTA = 0;
    public static final int INDEX_TITLE = 1;
    public static final int INDEX_SERVICE_ROW = 2;
    public static final int INDEX_DESCRIPTION = 3;

    /**
     * Each view type is its position plus one; for example, position 2 maps to type 3, the service
     * row.
     */
    private static final int TYPE_SUBSCRIPTION_CTA = 1;
    private static final int TYPE_TITLE = 2;
    private static final int TYPE_SERVICE_ROW = 3;
    private static final int TYPE_DESCRIPTION = 4;

    private final int index;
    private final PlayerLauncher context;
    private final Map<String, Object> extras;

    public EpisodeViewHolderFactory(final int index,
                                    final PlayerLauncher context,
                                    final Map<String, Object> extras) {
        this.index = index;
        this.context = context;
        this.extras = extras;
    }

    @Override
    public final ViewHolder<GsonSeasons.GsonSeason.GsonEpisode> create(
            final ViewGroup viewGroup, final int viewType) {
        // For a view type outside 1 to 4, the switch leaves bindable null and that null is wrapped
        // as it is.
        Bindable bindable = null;
        switch (viewType) {
            case TYPE_SUBSCRIPTION_CTA:
                bindable = EpisodeSpacerBindable.create(viewGroup, context);
                break;
            case TYPE_TITLE:
                bindable = TitleViewHolder.create(viewGroup,
                        new TitleViewHolder.TitleFormatter.EpisodeTitleFormatter(index));
                break;
            case TYPE_SERVICE_ROW:
                bindable = new ServiceRowModule<GsonSeasons.GsonSeason.GsonEpisode>(
                        viewGroup, "show", extras);
                break;
            case TYPE_DESCRIPTION:
                bindable = new EpisodeDescriptionBindable(viewGroup);
                break;
            default:
                break;
        }
        return new ViewHolder<GsonSeasons.GsonSeason.GsonEpisode>(bindable);
    }

    // Maps an adapter position to its view type, -1 for unknown positions.
    public static int toViewType(int position) {
        // For example, position 3 gives TYPE_DESCRIPTION (4), and create with type 4 builds an
        // EpisodeDescriptionBindable.
        int viewType;
        switch (position) {
            case INDEX_SUBSCRIPTION_CTA:
                viewType = TYPE_SUBSCRIPTION_CTA;
                break;
            case INDEX_TITLE:
                viewType = TYPE_TITLE;
                break;
            case INDEX_SERVICE_ROW:
                viewType = TYPE_SERVICE_ROW;
                break;
            case INDEX_DESCRIPTION:
                viewType = TYPE_DESCRIPTION;
                break;
            default:
                viewType = -1;
                break;
        }
        return viewType;
    }
}
