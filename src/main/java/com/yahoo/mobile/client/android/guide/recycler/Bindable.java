/*
 * Pairs a view with a method that fills it from one item.
 */
package com.yahoo.mobile.client.android.guide.recycler;

import android.view.View;

public interface Bindable<Data> {
    void bind(Data data);
    View getView();
}
