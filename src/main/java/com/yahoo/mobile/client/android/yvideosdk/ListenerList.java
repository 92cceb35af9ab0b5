/*
 * Base for the listener fan-out groups. It keeps registered listeners in a copy-on-write list, so
 * the dispatch loops in subclasses iterate over a snapshot even while listeners are added or
 * removed.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ListenerList<T> {

    protected final CopyOnWriteArrayList<T> listeners;

    public ListenerList() {
        listeners = new CopyOnWriteArrayList<>();
    }

    public ListenerList(ArrayList<T> list) {
        listeners = new CopyOnWriteArrayList<>(list);
    }

    public final void addListener(T t) {
        // Duplicates are rejected by equals, so a listener added twice keeps one entry and gets
        // one callback per event.
        if (!listeners.contains(t)) {
            listeners.add(t);
        }
    }

    public final void removeListener(T t) {
        listeners.remove(t);
    }

}
