/*
 * Callbacks for selecting and deselecting an entry identified by its pool index.
 */
package com.yahoo.mobile.client.android.yvideosdk.listeners;

public interface SelectionListener {
    void onSelect(int poolIndex);

    void onDeselect(int poolIndex);
}
