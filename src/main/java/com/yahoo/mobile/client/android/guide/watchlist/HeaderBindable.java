/*
 * Supplies the section header row for the watchlist list: the constructor inflates the
 * watchlist_header layout as a TextView, and bind ignores its data because WatchlistChildAdapter
 * writes the "Movies" or "Shows" label straight onto getView().
 */
package com.yahoo.mobile.client.android.guide.watchlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide_ui.recycler.Bindable;

public final class HeaderBindable implements Bindable {

    private TextView headerView;

    @Override
    public void bind(Object data) { }

    public HeaderBindable(ViewGroup parent) {
        headerView = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.watchlist_header, parent, false);
    }

    @Override
    public View getView() {
        return headerView;
    }
}
