/*
 * Shows one WatchServiceRow per player in the package-visible players list, which starts empty and
 * is filled from outside. Nothing in this adapter calls a notify method, so whoever changes the
 * list must do so. Every row gets the same section, activity, launcher and content type.
 */
package com.yahoo.mobile.client.android.guide.watchlist2;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_ui.recycler.BindableViewHolderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link android.support.v7.widget.RecyclerView.Adapter} for {@link WatchServiceRow}.
 */
public final class WatchServiceAdapter extends RecyclerView.Adapter {

    List<GsonExtendedMovie.Player> players = new ArrayList<>();

    private final String section;
    private final BaseGuideActivity activity;
    private final PlayerLauncher launcher;
    private final String contentType;

    public WatchServiceAdapter(
            String section,
            BaseGuideActivity activity,
            PlayerLauncher launcher,
            String contentType) {
        this.section = section;
        this.activity = activity;
        this.launcher = launcher;
        this.contentType = contentType;
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BindableViewHolderFactory.ViewHolder holder
                = (BindableViewHolderFactory.ViewHolder) viewHolder;
        // The holder must wrap a Bindable built in onCreateViewHolder; the player at position i is
        // handed to its bind.
        holder.bind(players.get(i));
    }

    /**
     * Builds a fresh row view for the parent; RecyclerView then reuses it through onBindViewHolder
     * for other positions.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (section == "subscription") {
            return new BindableViewHolderFactory.ViewHolder<>(
                    new WatchServiceRow(activity, viewGroup, section, contentType, launcher));
        }
        return new BindableViewHolderFactory.ViewHolder<>(
                new WatchServiceRow(activity, viewGroup, section, contentType, launcher));
    }

}
