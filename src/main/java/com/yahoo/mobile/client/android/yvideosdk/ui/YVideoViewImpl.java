/*
 * Chrome for content playback: play/pause, seek bar, time remaining, full-screen, closed-captions,
 * cast, pop-out and mute controls sit in a ChromeContainer. initControls builds a static table of
 * RelativeLayout rules per view id and creates the controls. onFinishInflate finds the container,
 * attaches each control and starts the container hidden. updateControlOptions combines the
 * window-state options, whether the video is live and the SDK pop-out setting to set each
 * control's visibility. Setters store listeners and state on the controls and forward them to the
 * views that exist, so calls made before inflation are kept.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.yahoo.mobile.client.android.yvideosdk.PlayerControlOptions;
import com.yahoo.mobile.client.android.yvideosdk.ResourceIds.ViewIds;
import com.yahoo.mobile.client.android.yvideosdk.SdkCore;
import com.yahoo.mobile.client.android.yvideosdk.ads.YAdBreaksManager;
import com.yahoo.mobile.client.android.yvideosdk.ui.control.CastItem;
import com.yahoo.mobile.client.android.yvideosdk.ui.control.ChromeControl;
import com.yahoo.mobile.client.android.yvideosdk.ui.control.ClosedCaptionsItem;
import com.yahoo.mobile.client.android.yvideosdk.ui.control.FullscreenControl;
import com.yahoo.mobile.client.android.yvideosdk.ui.control.MuteControl;
import com.yahoo.mobile.client.android.yvideosdk.ui.control.PlayPauseControl;
import com.yahoo.mobile.client.android.yvideosdk.ui.control.PopoutControl;
import com.yahoo.mobile.client.android.yvideosdk.ui.control.SeekBarControl;
import com.yahoo.mobile.client.android.yvideosdk.ui.control.TimeRemainingControl;
import com.yahoo.mobile.client.android.yvideosdk.ui.control.YMarkedSeekBar;
import com.yahoo.mobile.client.android.yvideosdk.ui.control.YMuteUnmuteButton;
import com.yahoo.mobile.client.android.yvideosdk.ui.control.YPlayPauseButton;
import com.yahoo.mobile.client.android.yvideosdk.util.RelativeLayoutRules;

public class YVideoViewImpl extends PlayerChromeView2 implements RelativeLayoutRules.ViewLookup, ChromeControl.ControlListener, PlaybackControls {
    /**
     * Static, shared by every instance and rebuilt by each instance's initControls.
     */
    private static RelativeLayoutRules visibilityManager;
    private static SparseArray<SparseArray<Integer>> controlOptionsMap;

    private PlayPauseControl playPauseControl;
    private SeekBarControl seekBarControl;
    private CastItem castControl;
    private PopoutControl popoutControl;
    private MuteControl muteControl;
    LayoutInflater inflater;

    public YVideoViewImpl(Context context) {
        super(context);
    }

    public YVideoViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YVideoViewImpl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void initControls() {
        // Play/pause anchors bottom-left with time remaining to its right; full-screen anchors
        // bottom-right, with closed captions and then cast stacked to its left. The seek bar only
        // aligns to the bottom, and pop-out and mute have no entry in this table.
        controlOptionsMap = new SparseArray<SparseArray<Integer>>();

        SparseArray<Integer> rulesForPlayPause = new SparseArray<Integer>();
        rulesForPlayPause.append(RelativeLayout.ALIGN_PARENT_LEFT, 1);
        rulesForPlayPause.append(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        controlOptionsMap.append(ViewIds.yahoo_videosdk_chrome_play_pause, rulesForPlayPause);

        SparseArray<Integer> rulesForTimeRemaining = new SparseArray<Integer>();
        rulesForTimeRemaining.append(RelativeLayout.RIGHT_OF, ViewIds.yahoo_videosdk_chrome_play_pause);
        rulesForTimeRemaining.append(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        controlOptionsMap.append(ViewIds.yahoo_videosdk_chrome_time_remaining, rulesForTimeRemaining);

        SparseArray<Integer> rulesForFullScreen = new SparseArray<Integer>();
        rulesForFullScreen.append(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        rulesForFullScreen.append(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
        controlOptionsMap.append(ViewIds.yahoo_videosdk_chrome_toggle_full_screen, rulesForFullScreen);

        SparseArray<Integer> rulesForClosedCaptions = new SparseArray<Integer>();
        rulesForClosedCaptions.append(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        rulesForClosedCaptions.append(RelativeLayout.LEFT_OF, ViewIds.yahoo_videosdk_chrome_toggle_full_screen);
        controlOptionsMap.append(ViewIds.yahoo_videosdk_chrome_toggle_closed_captions, rulesForClosedCaptions);

        SparseArray<Integer> rulesForCast = new SparseArray<Integer>();
        rulesForCast.append(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        rulesForCast.append(RelativeLayout.LEFT_OF, ViewIds.yahoo_videosdk_chrome_toggle_closed_captions);
        controlOptionsMap.append(ViewIds.yahoo_videosdk_chrome_cast, rulesForCast);

        SparseArray<Integer> rulesForSeekBar = new SparseArray<Integer>();
        rulesForSeekBar.append(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
        controlOptionsMap.append(ViewIds.yahoo_videosdk_chrome_seekbar, rulesForSeekBar);

        visibilityManager = new RelativeLayoutRules(controlOptionsMap);

        inflater = LayoutInflater.from(getContext());

        // The table and inflater exist before super.initControls() runs; the video-only controls
        // are created after it.
        super.initControls();

        playPauseControl = new PlayPauseControl(this);
        seekBarControl = new SeekBarControl(this);
        castControl = new CastItem(this);
        popoutControl = new PopoutControl(this);
        muteControl = new MuteControl(this);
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
        // Passes false, where the ad chrome passes true.
        return new TimeRemainingControl(this, false);
    }

    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // chromeContainer must be set before the attachTo calls, since onViewCreated adds each
        // control's view into it.
        chromeContainer = (ChromeContainer) findViewById(ViewIds.yahoo_videosdk_chrome_container);
        if (chromeListener != null) {
            chromeContainer.setChromeListener(chromeListener);
        }

        contentView = findViewById(ViewIds.yahoo_videosdk_chrome_gradient);

        closedCaptionsToggle.attachTo(chromeContainer);
        timeRemainingLabel.attachTo(chromeContainer);
        seekBarControl.attachTo(chromeContainer);
        playPauseControl.attachTo(chromeContainer);
        fullScreenToggle.attachTo(chromeContainer);
        castControl.attachTo(chromeContainer);
        popoutControl.attachTo(chromeContainer);
        muteControl.attachTo(chromeContainer);

        // The container is made GONE only after every control is attached, so the chrome starts
        // hidden right after inflation.
        chromeContainer.setVisibility(GONE);
        applyInsets();
    }

    @Override
    public final View getViewById(int id) {
        // Resolves anchor ids for the layout rules; any id without a branch here gives null.
        if (id == ViewIds.yahoo_videosdk_chrome_seekbar) {
            return seekBarControl.view;

        } else if (id == ViewIds.yahoo_videosdk_chrome_time_remaining) {
            return timeRemainingLabel.view;

        } else if (id == ViewIds.yahoo_videosdk_chrome_toggle_full_screen) {
            return fullScreenToggle.view;

        } else if (id == ViewIds.yahoo_videosdk_chrome_toggle_closed_captions) {
            return closedCaptionsToggle.view;

        } else if (id == ViewIds.yahoo_videosdk_chrome_cast) {
            return castControl.view;

        } else if (id == ViewIds.yahoo_videosdk_chrome_play_pause) {
            return playPauseControl.view;

        } else if (id == ViewIds.yahoo_videosdk_chrome_popout) {
            return popoutControl.view;

        } else if (id == ViewIds.yahoo_videosdk_chrome_mute_unmute) {
            return muteControl.view;
        }
        return null;
    }

    @Override
    public final void showChrome() {
        // Clears force-hidden on all eight controls after the base class shows the chrome;
        // hideChrome sets it on the same eight.
        super.showChrome();

        seekBarControl.setForceHidden(false);
        timeRemainingLabel.setForceHidden(false);
        fullScreenToggle.setForceHidden(false);
        closedCaptionsToggle.setForceHidden(false);
        castControl.setForceHidden(false);
        playPauseControl.setForceHidden(false);
        muteControl.setForceHidden(false);
        popoutControl.setForceHidden(false);
    }

    @Override
    public final void hideChrome() {
        super.hideChrome();

        seekBarControl.setForceHidden(true);
        timeRemainingLabel.setForceHidden(true);
        fullScreenToggle.setForceHidden(true);
        closedCaptionsToggle.setForceHidden(true);
        castControl.setForceHidden(true);
        playPauseControl.setForceHidden(true);
        muteControl.setForceHidden(true);
        popoutControl.setForceHidden(true);
    }

    @Override
    public final boolean isUsable(View v) {
        // Matches by reference and returns that control's own visible flag, so a control counts as
        // usable only while it is set visible; unknown views give false.
        if (v == seekBarControl.view) {
            return seekBarControl.visible;

        } else if (v == timeRemainingLabel.view) {
            return timeRemainingLabel.visible;

        } else if (v == fullScreenToggle.view) {
            return fullScreenToggle.visible;

        } else if (v == closedCaptionsToggle.view) {
            return closedCaptionsToggle.visible;

        } else if (v == castControl.view) {
            return castControl.visible;

        } else if (v == playPauseControl.view) {
            return playPauseControl.visible;

        } else if (v == popoutControl.view) {
            return popoutControl.visible;

        } else if (v == muteControl.view) {
            return muteControl.visible;
        }
        return false;
    }

    public void setPopOutClickListener(View.OnClickListener listener) {
        popoutControl.clickListener = listener;
        // The pop-out listener goes on popoutControl.popoutButton, not on its view. The listener is
        // stored either way.
        if (popoutControl.popoutButton != null) {
            popoutControl.popoutButton.setOnClickListener(listener);
        }
    }

    @Override
    public void setPlayPauseButtonClickListener(View.OnClickListener listener) {
        // Stored on the control, so the listener is kept even if the button has not been created
        // yet.
        playPauseControl.clickListener = listener;
        if (playPauseControl.view != null) {
            ((YPlayPauseButton) playPauseControl.view).setOnClickListener(playPauseControl.clickListener);
        }
    }

    @Override
    public void setPlayPauseButtonState(int state) {
        // playState 0 shows the pause icon and any other value shows the play icon; the state is
        // stored even without a view, and getPlayPauseButtonState returns it as stored.
        playPauseControl.playState = state;
        if (playPauseControl.view != null) {
            if (playPauseControl.playState == 0) {
                ((YPlayPauseButton) playPauseControl.view).showPauseIcon();
            } else {
                ((YPlayPauseButton) playPauseControl.view).showPlayIcon();
            }
        }
    }

    @Override
    public int getPlayPauseButtonState() {
        return playPauseControl.playState;
    }

    @Override
    public void setMuteUnmuteButtonClickListener(View.OnClickListener listener) {
        muteControl.clickListener = listener;
        if (muteControl.view != null) {
            ((YMuteUnmuteButton) muteControl.view).setOnClickListener(muteControl.clickListener);
        }
    }

    @Override
    public void setMuteUnmuteButtonState(int state) {
        // Unlike the other setters, the mute state goes through MuteControl.setMuteState;
        // getMuteUnmuteButtonState reads back muteState.
        muteControl.setMuteState(state);
    }

    @Override
    public int getMuteUnmuteButtonState() {
        return muteControl.muteState;
    }

    @Override
    public void setProgressMax(int max) {
        // Progress is re-applied after the max so a value stored earlier is shown against the new
        // range, for example stored progress 80 with a new max of 120.
        seekBarControl.max = max;
        if (seekBarControl.view != null) {
            ((YMarkedSeekBar) seekBarControl.view).setMax(seekBarControl.max);
            ((YMarkedSeekBar) seekBarControl.view).setProgress(seekBarControl.progress);
        }
    }

    @Override
    public void setProgress(int progress) {
        // Kept on the control so setProgressMax can re-apply it later.
        seekBarControl.progress = progress;
        if (seekBarControl.view != null) {
            ((YMarkedSeekBar) seekBarControl.view).setProgress(seekBarControl.progress);
        }
    }

    @Override
    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        // The listener is stored even before the seek bar exists.
        seekBarControl.seekListener = listener;
        if (seekBarControl.view != null) {
            ((YMarkedSeekBar) seekBarControl.view).setOnSeekBarChangeListener(seekBarControl.seekListener);
        }
    }

    @Override
    public void setSeekBarAdBreaksManager(YAdBreaksManager adBreaksManager) {
        seekBarControl.adBreaksManager = adBreaksManager;
        if (seekBarControl.view != null) {
            ((YMarkedSeekBar) seekBarControl.view).setAdBreaksManager(seekBarControl.adBreaksManager);
        }
    }

    @Override
    public final void updateControlOptions() {
        super.updateControlOptions();

        // options may be null; every check below then falls back to visible or enabled, except the
        // cast view, which becomes null.
        final PlayerControlOptions options = getControlOptionsForWindowState();

        applyFullScreenToggleState(options == null ? true : options.isFullScreenToggleVisible());
        applyClosedCaptionsToggleState(options == null ? true : options.isClosedCaptionsButtonVisible());

        final View castView = options == null ? null : options.getCastView();
        // The cast holder is emptied on every call and refilled only with the current cast view,
        // so a previous one never stays; null options or a null cast view leave it empty.
        castControl.castView = castView;
        if (castControl.view != null) {
            ((LinearLayout) castControl.view).removeAllViews();
            if (castControl.castView != null) {
                ((LinearLayout) castControl.view).addView(castControl.castView);
            }
        }

        // Live video hides time remaining whatever the options say: videoLive true gives false
        // even when the options ask for it to be visible.
        applyTimeRemainingState(!videoLive && (options == null ? true : options.isTimeRemainingVisible()));

        final boolean setPlayPauseVisible = options == null ? true : options.isPlayPauseButtonVisible();
        playPauseControl.setVisible(setPlayPauseVisible);

        // Live videos never show the seek bar or allow seeking.
        final boolean showSeekBar = !videoLive && (options == null ? true : options.isSeekBarVisible());
        // Visible and enabled are separate, and enabled is kept on the control even without a
        // view. For example, not live, isSeekBarVisible true and isSeekingEnabled false give a bar
        // that shows but is disabled.
        final boolean allowSeeking = !videoLive && (options == null ? true : options.isSeekingEnabled());
        seekBarControl.setVisible(showSeekBar);
        seekBarControl.enabled = allowSeeking;
        if (seekBarControl.view != null) {
            ((YMarkedSeekBar) seekBarControl.view).setEnabled(allowSeeking);
        }

        // Pop-out needs both the options (or no options) and the SDK config to allow it; with the
        // config off it stays hidden even when options is null.
        boolean setPopOutVisible = (options == null || options.isPopOutVisible()) && SdkCore.getInstance().getConfig().isPopOutEnabled() ? true : false;
        popoutControl.setVisible(setPopOutVisible);

        // The ternary binds last, so this is (options == null || isMuteIconVisible()); null
        // options show the mute icon.
        boolean setMuteIconVisible = options == null || options.isMuteIconVisible() ? true : false;
        muteControl.setVisible(setMuteIconVisible);
    }

    @Override
    public View getPlayPauseButton() {
        return playPauseControl.view;
    }

    @Override
    public View getSeekBar() {
        return seekBarControl.view;
    }

    @Override
    public final void onViewCreated(ChromeControl control) {
        // Adds each newly created control view into the chrome container.
        chromeContainer.addView(control.view);
    }

    @Override
    public final void onControlShown(ChromeControl control) {
        // Applies the rules stored for this control's view id, passing this so anchor ids resolve
        // through getViewById and isUsable.
        visibilityManager.applyConstraints(control.view, this);
    }

    @Override
    public final void onControlHidden(ChromeControl control) {
        // Undoes the rules onControlShown applied for this control.
        visibilityManager.applyReverseConstraints(control.view, this);
    }
}
