/*
 * Keeps the videos for the collection list as BasicVideoData entries and binds them into holders
 * built around a BasicVideoModule. setVideos replaces the whole list and numbers the entries from
 * zero. The overridden a and b methods delegate to createViewHolder, to bindViewHolder and to the
 * size of the list. Each module receives the shared click listener, so a click can report the
 * entry's position.
 */
package com.yahoo.mobile.client.android.guide.collection;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.inject.PerCollectionActivity;
import com.yahoo.mobile.client.android.guide.module.BasicVideoModule;
import com.yahoo.mobile.client.android.guide.recycler.BindableViewHolderFactory;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;

import java.util.ArrayList;
import java.util.List;

@PerCollectionActivity
public class CollectionAdapter extends RecyclerView.a_2 {

    /**
     * Both constructors store into the same field. A caller passing an ItemAnalyticsClickListener
     * resolves to this one under Java's most-specific overload rule, with the same effect.
     */
    public CollectionAdapter(ItemAnalyticsClickListener analyticsListener) {
        this.analyticsListener = analyticsListener;
    }

    public CollectionAdapter(BasicVideoAnalyticsClickListener analyticsListener) {
        this.analyticsListener = analyticsListener;
    }

    /**
     * After setVideos, entry i carries position i, because the list is rebuilt from scratch on
     * each call.
     */
    protected ArrayList<BasicVideoData> items = new ArrayList<>();
    private final BasicVideoAnalyticsClickListener analyticsListener;

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, unlike bindViewHolder and
     * a(int), which both check the size first.
     */
    public GsonBasicVideo getVideo(int position) {
        return items.get(position).getVideo();
    }

    /**
     * An empty list leaves the adapter empty. A null list throws NullPointerException in the loop
     * after items has already been cleared.
     */
    public void setVideos(List<GsonBasicVideo> newData) {
        items.clear();
        int position = 0;
        for (GsonBasicVideo video : newData) {
            items.add(new BasicVideoData(video, position));
            position++;
        }
        f();
    }

    /**
     * viewType is ignored, so every holder is the same kind: a new BasicVideoModule on the parent,
     * wired to the click listener.
     */
    public BindableViewHolderFactory.ViewHolder<BasicVideoData> createViewHolder(ViewGroup parent, int viewType) {
        final BasicVideoModule module = new BasicVideoModule(parent, analyticsListener);
        return new BindableViewHolderFactory.ViewHolder<>(module);
    }

    public void bindViewHolder(BindableViewHolderFactory.ViewHolder<BasicVideoData> holder, int position) {
        // Positions past the end of the list bind null, so the module's bind receives null for
        // them.
        final BasicVideoData basicVideoData = position < items.size() ? items.get(position) : null;
        holder.getBindable().bind(basicVideoData);
    }

    @Override
    public long a(int position) {
        // Widens the hash of the tms id to a long, so a hash of 12345 gives 12345L. Positions past
        // the end of the list give -1.
        return position < items.size() ? items.get(position).getVideo().getTmsId().hashCode() : -1;
    }

    @Override
    public int a() {
        return items.size();
    }

    @Override
    public void a(RecyclerView.u holder, int position) {
        // This cast is unchecked; it relies on holders coming from b(), which returns
        // createViewHolder's type.
        bindViewHolder((BindableViewHolderFactory.ViewHolder<BasicVideoData>) holder, position);
    }

    @Override
    public RecyclerView.u b(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }
}
