package com.yahoo.android.adaptive;

/**
 * Listener interface for track selection events.
 */
public interface SelectionListener {
    /**
     * Invoked with the event of a track selection.
     *
     * @param event Selection event object.
     */
    void onSelectionChanged(MediaEvent event);
}
