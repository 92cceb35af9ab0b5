/*
 * Creates RecyclerView view holders that each wrap a Bindable, so an adapter can bind data through
 * it.
 */
package com.yahoo.mobile.client.android.guide.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface BindableViewHolderFactory<Data> {
    public static class ViewHolder<Data> extends RecyclerView.ViewHolder {
        private Bindable<Data> bindable;

        public Bindable<Data> getBindable() {
            return bindable;
        }

        public ViewHolder(Bindable<Data> bindable) {
            // The bindable's view becomes the holder's item view, so getView must already return
            // it here.
            super(bindable.getView());
            this.bindable = bindable;
        }
    }
    public ViewHolder<Data> createViewHolder(ViewGroup parent, int viewType);
}
