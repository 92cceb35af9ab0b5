/*
 * Presents several child adapters as one RecyclerView list, their items laid end to end in the
 * order they were added. An outer position is mapped by walking the children and subtracting each
 * one's count until the position falls inside one, which then binds the holder and gives the view
 * type. A child's onChanged is relayed as a full refresh of this adapter. Subclasses supply
 * onCreateViewHolder themselves, since the child version is final.
 */
package com.yahoo.mobile.client.android.guide_ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CompositeAdapter<T extends CompositeAdapter.ChildAdapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<T> childAdapters = new ArrayList<>();

    protected void clearChildAdapters() {
        childAdapters.clear();
    }

    protected void addChildAdapter(final T adapter) {
        childAdapters.add(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public final void onChanged() {
                super.onChanged();
                CompositeAdapter.this.notifyDataSetChanged();
            }
        });
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder v, int i) {
        for (int j = 0; j < childAdapters.size(); j++) {
            ChildAdapter a = childAdapters.get(j);

            if (i < a.getItemCount()) {
                a.onBindViewHolder(v, i);
                break;
            }

            i -= a.getItemCount();
        }
    }

    @Override
    public int getItemViewType(int i) {
        int viewType = 0;
        for (int j = 0; j < childAdapters.size(); j++) {
            ChildAdapter a = childAdapters.get(j);

            if (i < a.getItemCount()) {
                viewType = a.getItemViewType(i);
                break;
            }

            i -= a.getItemCount();
        }

        return viewType;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (T adapter : childAdapters) {
            count += adapter.getItemCount();
        }

        return count;
    }

    /**
     * Reverses the walk: with counts 3 and 5, index 1 of the second child becomes 4. Children are
     * matched by identity.
     */
    public int getAbsoluteIndex(ChildAdapter adapter, int i) {
        for (int j = 0; j < childAdapters.size(); j++) {
            ChildAdapter a = childAdapters.get(j);
            if (a == adapter) {
                break;
            }

            i += a.getItemCount();
        }

        return i;
    }

    public abstract static class ChildAdapter<V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {
        @Override
        public final V onCreateViewHolder(ViewGroup viewGroup, int i) {
            return null;
        }
    }
}
