/*
 * A view-backed overlay that can be inflated under a parent, shown or hidden, and exposed.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public interface OverlayContainer {
    void inflateInto(LayoutInflater inflater, ViewGroup overlayParent);

    void setVisible(boolean visible);

    View getView();
}
