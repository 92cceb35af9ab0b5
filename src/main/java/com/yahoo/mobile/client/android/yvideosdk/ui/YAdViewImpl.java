/*
 * Chrome for ad playback: it places an ad slug, a more-info button, a progress bar, a
 * time-remaining label and full-screen and closed-caption toggles inside a ChromeContainer.
 * initControls fills a table from view id to RelativeLayout rules and creates the controls.
 * onFinishInflate then finds the container and attaches each control to it. When a control is
 * shown or hidden, the shared RelativeLayoutRules applies or undoes that control's rules,
 * resolving ids through getViewById and isUsable. Setters for progress, slug and the more-info
 * listener store values on the control and push them to its view once it exists.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yahoo.mobile.client.android.yvideosdk.PlayerControlOptions;
import com.yahoo.mobile.client.android.yvideosdk.ResourceIds.ViewIds;
import com.yahoo.mobile.client.android.yvideosdk.ui.control.AdInfoControl;
import com.yahoo.mobile.client.android.yvideosdk.ui.control.AdSlugItem;
import com.yahoo.mobile.client.android.yvideosdk.ui.control.ChromeControl;
import com.yahoo.mobile.client.android.yvideosdk.ui.control.ClosedCaptionsItem;
import com.yahoo.mobile.client.android.yvideosdk.ui.control.FullscreenControl;
import com.yahoo.mobile.client.android.yvideosdk.ui.control.ProgressControl;
import com.yahoo.mobile.client.android.yvideosdk.ui.control.TimeRemainingControl;
import com.yahoo.mobile.client.android.yvideosdk.util.RelativeLayoutRules;

public class YAdViewImpl extends PlayerChromeView2 implements RelativeLayoutRules.ViewLookup, ChromeControl.ControlListener, AdControlsView {
    /**
     * Static, so each instance's initControls replaces these and every instance then uses the
     * table built last.
     */
    private static RelativeLayoutRules visibilityManager;
    private static SparseArray<SparseArray<Integer>> controlOptionsMap;

    private AdSlugItem adSlugControl;
    private AdInfoControl moreInfoControl;
    private ProgressControl progressControl;
    LayoutInflater inflater;

    public YAdViewImpl(Context context) {
        this(context, null);
    }

    public YAdViewImpl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YAdViewImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable toggling the chrome on touch.
        setChromeToggleOnTouch(false);
    }

    @Override
    protected final void initControls() {
        // Each entry maps a control's view id to RelativeLayout verbs; the value is 1 for the
        // ALIGN_PARENT_* verbs and the anchor view's id for LEFT_OF.
        controlOptionsMap = new SparseArray<SparseArray<Integer>>();

        SparseArray<Integer> rulesForProgress = new SparseArray<Integer>();
        rulesForProgress.append(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        rulesForProgress.append(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        controlOptionsMap.append(ViewIds.yahoo_videosdk_chrome_progress, rulesForProgress);

        SparseArray<Integer> rulesForTimeRemaining = new SparseArray<Integer>();
        // Time remaining sits left of the closed-captions toggle, which sits left of the
        // full-screen toggle pinned bottom-right, so the row fills in from the right edge.
        rulesForTimeRemaining.append(RelativeLayout.LEFT_OF, ViewIds.yahoo_videosdk_chrome_toggle_closed_captions);
        rulesForTimeRemaining.append(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        controlOptionsMap.append(ViewIds.yahoo_videosdk_chrome_time_remaining, rulesForTimeRemaining);

        SparseArray<Integer> rulesForProgressBesideTimeRemaining = new SparseArray<Integer>();
        rulesForProgressBesideTimeRemaining.append(RelativeLayout.LEFT_OF, ViewIds.yahoo_videosdk_chrome_time_remaining);
        rulesForProgressBesideTimeRemaining.append(RelativeLayout.ALIGN_PARENT_LEFT, 1);
        rulesForProgressBesideTimeRemaining.append(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        controlOptionsMap.append(ViewIds.yahoo_videosdk_chrome_progress, rulesForProgressBesideTimeRemaining);

        SparseArray<Integer> rulesForFullScreen = new SparseArray<Integer>();
        rulesForFullScreen.append(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        rulesForFullScreen.append(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        controlOptionsMap.append(ViewIds.yahoo_videosdk_chrome_toggle_full_screen, rulesForFullScreen);

        SparseArray<Integer> rulesForClosedCaptions = new SparseArray<Integer>();
        rulesForClosedCaptions.append(RelativeLayout.LEFT_OF, ViewIds.yahoo_videosdk_chrome_toggle_full_screen);
        controlOptionsMap.append(ViewIds.yahoo_videosdk_chrome_toggle_closed_captions, rulesForClosedCaptions);

        SparseArray<Integer> rulesForCast = new SparseArray<Integer>();
        rulesForCast.append(RelativeLayout.LEFT_OF, ViewIds.yahoo_videosdk_chrome_toggle_closed_captions);
        controlOptionsMap.append(ViewIds.yahoo_videosdk_chrome_cast, rulesForCast);

        SparseArray<Integer> rulesForAdSlug = new SparseArray<Integer>();
        rulesForAdSlug.append(RelativeLayout.ALIGN_PARENT_LEFT, 1);
        rulesForAdSlug.append(RelativeLayout.ALIGN_PARENT_TOP, 1);
        controlOptionsMap.append(ViewIds.yahoo_videosdk_chrome_ad_slug, rulesForAdSlug);

        // The rules table and inflater are ready before super.initControls() runs; the ad-only
        // controls are created after it, each given this view.
        visibilityManager = new RelativeLayoutRules(controlOptionsMap);

        inflater = LayoutInflater.from(getContext());

        super.initControls();

        adSlugControl = new AdSlugItem(this);
        moreInfoControl = new AdInfoControl(this);
        progressControl = new ProgressControl(this);
    }

    @Override
    protected final FullscreenControl createFullScreenToggle() {
        return new FullscreenControl(this);
    }

    @Override
    protected final ClosedCaptionsItem createClosedCaptionsToggle() {
        return new ClosedCaptionsItem(this);
    }

    @Override
    protected final TimeRemainingControl createTimeRemainingLabel() {
        // Passes true, where the video chrome passes false.
        return new TimeRemainingControl(this, true);
    }

    /**
     * Resolves a layout id to a control's view for the layout rules; any id without a branch here
     * gives null.
     */
    @Override
    public final View getViewById(int id) {
        if (id == ViewIds.yahoo_videosdk_chrome_time_remaining) {
            return timeRemainingLabel.view;

        } else if (id == ViewIds.yahoo_videosdk_chrome_toggle_full_screen) {
            return fullScreenToggle.view;

        } else if (id == ViewIds.yahoo_videosdk_chrome_toggle_closed_captions) {
            return closedCaptionsToggle.view;

        } else if (id == ViewIds.yahoo_videosdk_chrome_ad_slug) {
            return adSlugControl.view;

        } else if (id == ViewIds.yahoo_videosdk_chrome_ad_more_info) {
            return moreInfoControl.view;

        } else if (id == ViewIds.yahoo_videosdk_chrome_progress) {
            return progressControl.view;

        }
        return null;
    }

    @Override
    public final boolean isUsable(View v) {
        if (v == timeRemainingLabel.view) {
            return timeRemainingLabel.visible;

        } else if (v == fullScreenToggle.view) {
            return fullScreenToggle.visible;

        } else if (v == closedCaptionsToggle.view) {
            return closedCaptionsToggle.visible;

        } else if (v == adSlugControl.view) {
            return adSlugControl.visible;

        } else if (v == moreInfoControl.view) {
            return moreInfoControl.visible;

        } else if (v == progressControl.view) {
            return progressControl.visible;

        }
        return false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // chromeContainer is assigned before any attachTo call, since onViewCreated adds each
        // control's view into it.
        chromeContainer = (ChromeContainer) findViewById(ViewIds.yahoo_videosdk_chrome_container);
        if (chromeListener != null) {
            chromeContainer.setChromeListener(chromeListener);
        }

        timeRemainingLabel.attachTo(chromeContainer);
        fullScreenToggle.attachTo(chromeContainer);
        closedCaptionsToggle.attachTo(chromeContainer);
        adSlugControl.attachTo(chromeContainer);
        moreInfoControl.attachTo(chromeContainer);
        progressControl.attachTo(chromeContainer);

        applyInsets();
    }

    @Override
    public final void showChrome() {
        // Clears the force-hidden flag on all six ad controls after the base class shows the
        // chrome; hideChrome below sets it on the same six.
        super.showChrome();

        adSlugControl.setForceHidden(false);
        timeRemainingLabel.setForceHidden(false);
        fullScreenToggle.setForceHidden(false);
        closedCaptionsToggle.setForceHidden(false);
        moreInfoControl.setForceHidden(false);
        progressControl.setForceHidden(false);


    }

    @Override
    public final void hideChrome() {
        super.hideChrome();

        adSlugControl.setForceHidden(true);
        timeRemainingLabel.setForceHidden(true);
        fullScreenToggle.setForceHidden(true);
        closedCaptionsToggle.setForceHidden(true);
        moreInfoControl.setForceHidden(true);
        progressControl.setForceHidden(true);
    }

    @Override
    public void setProgressMax(int max) {
        // Max and progress are kept on the control until the bar exists. Progress is set again
        // after the max because ProgressBar clamps progress to its max: with progress 50 stored
        // and an old max of 40 the bar showed 40, and setMax(100) then setProgress(50) brings it
        // back to 50.
        progressControl.max = max;
        if (progressControl.view != null) {
            ((ProgressBar) progressControl.view).setMax(progressControl.max);
            ((ProgressBar) progressControl.view).setProgress(progressControl.progress);
        }
    }

    @Override
    public void setProgress(int progress) {
        progressControl.progress = progress;
        if (progressControl.view != null) {
            ((ProgressBar) progressControl.view).setProgress(progressControl.progress);
        }
    }

    @Override
    public final void show() {
        // show and hide only toggle the more-info button; the rest of the ad chrome follows
        // showChrome and hideChrome.
        moreInfoControl.setVisible(true);
    }

    @Override
    public final void hide() {
        moreInfoControl.setVisible(false);
    }

    @Override
    public void setMoreInfoButtonOnClickListener(View.OnClickListener listener) {
        moreInfoControl.clickListener = listener;
        if (moreInfoControl.view != null) {
            ((LinearLayout) moreInfoControl.view).setOnClickListener(moreInfoControl.clickListener);
        }
    }

    @Override
    public void setAdSlug(String adSlug) {
        // Any slug, including null or empty, makes the slug control visible; the text is stored
        // and shown once the TextView exists.
        adSlugControl.setVisible(true);
        adSlugControl.slug = adSlug;
        if (adSlugControl.view != null) {
            ((TextView) adSlugControl.view).setText(adSlugControl.slug);
        }
    }

    @Override
    public final void updateControlOptions() {
        super.updateControlOptions();

        // Null options leave the full-screen toggle visible; closed captions and time remaining
        // are always turned on here, whatever the options say.
        final PlayerControlOptions options = getControlOptionsForWindowState();

        applyFullScreenToggleState(options == null ? true : options.isFullScreenToggleVisible());
        applyClosedCaptionsToggleState(true);
        applyTimeRemainingState(true);
    }

    public View getProgressBar() {
        return progressControl.view;
    }

    @Override
    public final void onViewCreated(ChromeControl control) {
        // Adds the control's newly created view to the chrome container, so chromeContainer must
        // already be set.
        chromeContainer.addView(control.view);
    }

    @Override
    public final void onControlShown(ChromeControl control) {
        // Applies the rule set stored for this control's view id, passing this so anchor ids
        // resolve through getViewById and isUsable.
        visibilityManager.applyConstraints(control.view, this);
    }

    @Override
    public final void onControlHidden(ChromeControl control) {
        // Undoes what onControlShown applied for this control.
        visibilityManager.applyReverseConstraints(control.view, this);
    }
}
