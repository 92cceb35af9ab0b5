/*
 * Base for section callbacks: once cancelled is set, later deliveries are dropped, so a replaced
 * callback can't fill a reused holder. Subclasses supply addItems.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter;

import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter2.ViewHolderProvider;

import java.util.List;

abstract class AbstractItemsCallback implements SectionLoader.SectionsListener {
    // Set when a newer callback has replaced this one
    boolean cancelled = false;

    @Override
    public final void onItemsReady(List<ViewHolderProvider> items) {
        if (!cancelled) {
            addItems(items);
        }
    }

    abstract void addItems(List<ViewHolderProvider> items);
}
