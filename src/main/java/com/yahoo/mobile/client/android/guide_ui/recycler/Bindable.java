package com.yahoo.mobile.client.android.guide_ui.recycler;

import android.view.View;

/**
 * Wrapper around a given type of data for use with inflated views.
 * <br>
 * <br>
 * Calling {@code bind(Data data)} is equivalent to setting the data to a corresponding views inside of a view hierarchy
 */
public interface Bindable<Data> {

    /**
     * Setter for the bound data
     * @param data data to be bound to the view
     */
    void bind(Data data);

    /**
     * Returns a view that will be added to the view hierarchy. This view will be returned to the recyclerView
     * @return the view to be bound to this class
     */
    View getView();

}
