package com.yahoo.mobile.client.android.yvideosdk;

import com.yahoo.mobile.client.android.yvideosdk.listeners.DurationListener;

import java.util.ArrayList;

/**
 * A DurationListener implementation that calls each listener method on every listener in the
 * listeners list.
 */
public final class ProgressListenerGroup extends ListenerList<DurationListener> implements DurationListener {

    ProgressListenerGroup() {
        this(new ArrayList<DurationListener>());
    }

    private ProgressListenerGroup(ArrayList<DurationListener> list) {
        super(list);
    }

    @Override
    public final void onPositionChanged(long currentPosition, long duration) {
        // Called in registration order. The copy-on-write list lets a listener remove itself
        // during this loop without a ConcurrentModificationException.
        for (DurationListener listener : listeners) {
            listener.onPositionChanged(currentPosition, duration);
        }
    }
}
