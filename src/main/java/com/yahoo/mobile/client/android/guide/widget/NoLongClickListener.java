package com.yahoo.mobile.client.android.guide.widget;

import android.view.View;

/**
 * Long-click listener that never consumes the event.
 */
public final class NoLongClickListener implements View.OnLongClickListener {
    /**
     * Returning false lets the view fall through to its default long-click handling.
     */
    @Override
    public boolean onLongClick(View v) {
        return false;
    }
}
