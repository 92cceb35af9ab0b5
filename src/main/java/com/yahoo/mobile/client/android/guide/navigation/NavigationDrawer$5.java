/*
 * Footer click handler that forwards the click to the drawer's footerClickListener and then fires
 * its closeListener, skipping either one while it is null.
 */
package com.yahoo.mobile.client.android.guide.navigation;

import android.view.View;

public final class NavigationDrawer$5 implements View.OnClickListener {
    final NavigationDrawer drawer;

    public NavigationDrawer$5(final NavigationDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onClick(final View v) {
        if (drawer.footerClickListener != null) {
            drawer.footerClickListener.onClick(v);
        }

        if (drawer.closeListener != null) {
            drawer.closeListener.onAction();
        }
    }
}
