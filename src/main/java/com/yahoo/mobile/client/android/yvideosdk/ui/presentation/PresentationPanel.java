/*
 * Holds the views of a presentation's title panel, found in a root view, and fades its dimmer
 * overlays. Variant 1 also looks up the publisher, description and bottom dimmer; other variants
 * leave them null, which is why the bottom dimmer is only touched for variant 1. The listener
 * field is what PanelToggleListener calls when the description toggles.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yahoo.mobile.client.android.yvideosdk.YVideoSdkResources;
import com.yahoo.mobile.client.android.yvideosdk.ui.android.ExpandableTextView;

public class PresentationPanel {
    /**
     * Assigned by users of the panel; PanelToggleListener reads it on each toggle.
     */
    PanelListener listener;
    int variant;
    View topDimmer;
    TextView titleView;
    LinearLayout topContainer;
    TextView publisherView;
    ExpandableTextView descriptionView;
    View bottomDimmer;
    Context context;
    static final String TAG = PresentationPanel.class.getSimpleName();

    public interface PanelListener {
        void onToggle();
    }

    public PresentationPanel(Context context, View rootView, int variant) {
        this.variant = variant;
        titleView = (TextView) rootView.findViewById(YVideoSdkResources.ViewIds.presentation_title);
        topDimmer = rootView.findViewById(YVideoSdkResources.ViewIds.presentation_top_dimmer);
        topContainer = (LinearLayout) rootView.findViewById(YVideoSdkResources.ViewIds.presentation_top_ll);
        if (this.variant == 1) {
            publisherView = (TextView) rootView.findViewById(YVideoSdkResources.ViewIds.presentation_publisher);
            descriptionView = (ExpandableTextView) rootView.findViewById(YVideoSdkResources.ViewIds.presentation_description);
            bottomDimmer = rootView.findViewById(YVideoSdkResources.ViewIds.presentation_bottom_dimmer);
        }
        this.context = context;
    }

    public final void hideDimmers() {
        fadeOut(topDimmer);
        if (variant == 1) {
            fadeOut(bottomDimmer);
        }
    }

    /**
     * Acts only on an invisible dimmer (4 is View.INVISIBLE): it is shown, raised above its
     * siblings and animated from 0 to 0.6 alpha over 100 ms.
     */
    static void fadeIn(View dimmer) {
        if (dimmer != null && dimmer.getVisibility() == 4) {
            dimmer.setVisibility(View.VISIBLE);
            dimmer.bringToFront();
            AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 0.6f);
            fadeInAnimation.setDuration(100);
            fadeInAnimation.start();
            dimmer.startAnimation(fadeInAnimation);
        }
    }

    static void fadeOut(View dimmer) {
        // Acts only on a visible dimmer, so repeated calls are no-ops; visibility is set to
        // invisible right after the 0.6-to-0 animation starts.
        if (dimmer != null && dimmer.getVisibility() == View.VISIBLE) {
            AlphaAnimation fadeOutAnimation = new AlphaAnimation(0.6f, 0.0f);
            fadeOutAnimation.setDuration(100);
            fadeOutAnimation.start();
            dimmer.startAnimation(fadeOutAnimation);
            dimmer.setVisibility(View.INVISIBLE);
        }
    }
}
