/*
 * RecyclerView adapter for the watch list. It keeps its own copy of the players and wraps a new
 * SubscriptionModule in each view holder. Binding passes the player at each position to that
 * module.
 */
package com.yahoo.mobile.client.android.guide.watch;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.inject.PerWatch;
import com.yahoo.mobile.client.android.guide.recycler.BindableViewHolderFactory;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

import java.util.ArrayList;
import java.util.List;

@PerWatch
public class WatchAdapter extends RecyclerView.Adapter<BindableViewHolderFactory.ViewHolder<GsonExtendedMovie.Player>> {
    /**
     * The adapter owns this list. setPlayers refills it and does not keep the caller's list.
     */
    List<GsonExtendedMovie.Player> players = new ArrayList<>();
    private final String type;
    private final BaseActivity activity;
    private final PlayerClickHandler clickHandler;
    private final String source;

    public WatchAdapter(String type, BaseActivity activity, PlayerClickHandler clickHandler, String source) {
        this.type = type;
        this.activity = activity;
        this.clickHandler = clickHandler;
        this.source = source;
    }

    /**
     * Copying means later changes to the caller's list do not reach the adapter.
     * notifyDataSetChanged rebinds every row, and a null argument throws NullPointerException.
     */
    public void setPlayers(List<GsonExtendedMovie.Player> players) {
        this.players.clear();
        this.players.addAll(players);
        notifyDataSetChanged();
    }

    @Override
    public BindableViewHolderFactory.ViewHolder<GsonExtendedMovie.Player> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (type == "subscription") {
            return new BindableViewHolderFactory.ViewHolder<>(new SubscriptionModule(activity, parent, type, source, clickHandler));
        }
        return new BindableViewHolderFactory.ViewHolder<>(new SubscriptionModule(activity, parent, type, source, clickHandler));
    }

    @Override
    public void onBindViewHolder(BindableViewHolderFactory.ViewHolder<GsonExtendedMovie.Player> holder, int position) {
        GsonExtendedMovie.Player model = players.get(position);
        holder.getBindable().bind(model);
    }

    @Override
    public int getItemCount() {
        return players.size();
    }
}
