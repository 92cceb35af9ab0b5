package com.yahoo.mobile.client.android.yvideosdk.ui.control;

import android.view.View;
import android.view.ViewGroup;

/**
 * 
 * A view control to overlay on the player chrome
 *
 * @param <V> is the type of View
 */
abstract public class ChromeControl<V extends View> {
    /**
     * Callbacks run synchronously on whatever thread calls attachTo, setVisible or setForceHidden.
     */
    public interface ControlListener {
        
        /**
         * Fires at most once per control: the first time it is shown while attached. showView only
         * creates a view while view is null.
         */
        void onViewCreated(ChromeControl control);
        
        /**
         * Control view shown
         */
        void onControlShown(ChromeControl control);
        
        /**
         * Control view hidden
         */
        void onControlHidden(ChromeControl control);
    }
    
    private ViewGroup container;
    
    private ControlListener listener;
    
    /**
     * Control view created
     */
    public V view;
    
    /**
     * Control visibility
     */
    public boolean visible = Boolean.valueOf(false);
    
    /**
     * When true, showing keeps the view GONE but still reports onControlShown.
     */
    private boolean forceHidden = Boolean.valueOf(false);
    
    public ChromeControl(ControlListener listener) {
        this.listener = listener;
    }
    
    /**
     * Attach this control to a container
     */
    public final void attachTo(ViewGroup container) {
        // Only the first container is kept, and later calls are ignored. Any visibility set before
        // attaching is applied here.
        if (this.container == null) {
            this.container = container;
            if (visible) {
                showView();
            } else {
                hideView();
            }
        }
    }
    
    /**
     * Set the visibility of the control and create the view if necessary.
     */
    public void setVisible(boolean visible) {
        // Setting the current value again does nothing, so no duplicate callbacks fire.
        if (this.visible != visible) {
            this.visible = visible;
            if (this.visible) {
                showView();
            } else {
                hideView();
            }
        }
    }
    
    private void showView() {
        // Before attachTo nothing is created. The visible flag is applied once attachTo runs.
        if (container == null) {
            return;
        }
        if (view == null) {
            view = createView(container);
            if (listener != null) {
                listener.onViewCreated(this);
            }
        }
        if (forceHidden) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        if (listener != null) {
            listener.onControlShown(this);
        }
    }
    
    private void hideView() {
        // If the control was never shown there is no view, and no onControlHidden fires.
        if (view == null) {
            return;
        }
        view.setVisibility(View.GONE);
        if (listener != null) {
            listener.onControlHidden(this);
        }
    }
    
    /**
     * Force hides view regardless of visibility status
     */
    public final void setForceHidden(boolean forceHidden) {
        // If this is called multiple times, just change value
        this.forceHidden = forceHidden;
        // Unlike setVisible, this always re-applies the state and re-fires the shown or hidden
        // callback, even when nothing changed.
        if (visible) {
            showView();
        } else {
            hideView();
        }
    }

    /**
     * Create the control's {@link View}
     * 
     * @param container a {@link ViewGroup} to inflate and set up the view
     */
    abstract V createView(ViewGroup container);

}
