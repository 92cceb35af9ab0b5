package com.yahoo.mobile.client.android.guide_ui.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide_ui.R;

public interface BindableViewHolderFactory<Data> {

    /**
     * Retrieve a view to bind to a viewholder.
     * @param parent parent to inflate a view from with a layout xml
     * @param viewType view type
     * @return the view holder containing a reference to a view bound to the given data
     */
    ViewHolder<Data> create(ViewGroup parent, int viewType);

    /**
     * Holder that keeps the last bound data even when no Bindable is attached.
     */
    class ViewHolder<Data> extends RecyclerView.ViewHolder {

        private Bindable<Data> bindable;
        private Data data;

        public void bind(Data data) {
            this.data = data;
            // With no bindable, the data is only recorded.
            if(bindable != null) bindable.bind(data);
        }

        public ViewHolder(Bindable<Data> view) {
            // getView must return the same view on each call, since the tag is set on a second
            // call's result.
            super(view.getView());
            // Lets code that has only the view reach its holder and data.
            view.getView().setTag(R.id.TAG_VIEWHOLDER, this);
            this.bindable = view;
        }

        public Bindable<Data> getBindable() {
            return bindable;
        }

        public Data getData() {
            return data;
        }
    }

}
