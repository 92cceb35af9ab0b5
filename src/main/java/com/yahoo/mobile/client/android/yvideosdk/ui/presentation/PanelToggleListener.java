/*
 * Forwards toggle events from an ExpandableTextView to the PanelListener on the given
 * PresentationPanel, read afresh at each toggle.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import com.yahoo.mobile.client.android.yvideosdk.ui.android.ExpandableTextView;

final class PanelToggleListener implements ExpandableTextView.OnToggleListener {
    final PresentationPanel panel;

    PanelToggleListener(PresentationPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onToggle() {
        panel.listener.onToggle();
    }
}
