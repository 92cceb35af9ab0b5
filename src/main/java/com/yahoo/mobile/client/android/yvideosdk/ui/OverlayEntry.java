/*
 * Pairs an overlay with the animator used to show and hide it; the constructor builds the animator
 * from the overlay, its type and a container provider. Entries compare and hash by their overlay
 * alone, which lets OverlayManager keep an existing entry when the same overlay is added again.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui;

import android.view.View;
import android.view.ViewGroup;

public final class OverlayEntry {
    public static final class OverlayHost {
    }

    final OverlayContainer overlay;
    final OverlayAnimator animator;

    OverlayEntry(OverlayType overlayType, OverlayContainer overlay, ContainerProvider factory) {
        this(overlay, new OverlayAnimator(factory, overlay, overlayType));
    }

    private OverlayEntry(OverlayContainer overlay, OverlayAnimator animator) {
        this.overlay = overlay;
        this.animator = animator;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof OverlayEntry && overlay.equals(((OverlayEntry) o).overlay);
    }

    @Override
    public final int hashCode() {
        return (overlay != null) ? overlay.hashCode() : 0;
    }

    public final void removeOverlayView() {
        View v = overlay.getView();
        // The view is removed only when it is attached and its parent still lists it as a child.
        if (v != null && v.getParent() != null && ((ViewGroup) v.getParent()).indexOfChild(v) >= 0) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }

    public interface ContainerProvider {
        ViewGroup getContainer(OverlayContainer overlayContainer);
    }
}
