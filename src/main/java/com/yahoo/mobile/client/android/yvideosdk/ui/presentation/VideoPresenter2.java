/*
 * Tracks one video's playback state, sink state and caption activity, and reports each real change
 * to its PresenterListeners. Player events reach the nested PlaybackEventListener and
 * PlayerStateListener, which call setPlaybackState and setSinkState; those setters notify only
 * when the value changes. setAttached calls onStarted or onStopped, which derive the playback
 * state from the PlaybackControls checker and recompute captions. takeOverFrom moves another
 * presenter's surface and states onto this one, and isRestoring makes the next start keep them.
 * Subclasses supply the view and bitmap handling.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.View;

import com.yahoo.mobile.client.android.yvideosdk.VideoState;
import com.yahoo.mobile.client.android.yvideosdk.listeners.AdAwareCaptionListener.AdAwareCaptionListenerSet;
import com.yahoo.mobile.client.android.yvideosdk.listeners.DurationListener;
import com.yahoo.mobile.client.android.yvideosdk.listeners.PlaybackListener.PlaybackListenerSet;
import com.yahoo.mobile.client.android.yvideosdk.listeners.PlayerStateListener.PlayerStateListenerSet;
import com.yahoo.mobile.client.android.yvideosdk.ui.PlayerEventListener;
import com.yahoo.mobile.client.android.yvideosdk.ui.videosurface.BaseVideoView;
import com.yahoo.mobile.client.share.logging.Log;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * VideoPresenter2 presents a single video.
 *
 * It tracks the playback, sink and captioning state of that video.
 */
public abstract class VideoPresenter2 {
    private static final String logTag = VideoPresenter2.class.getSimpleName();

    public final class ControlDelegate extends AdAwareCaptionListenerSet {
        ControlDelegate() {}
    }

    /**
     * Every override calls the superclass first and then updates this presenter's states.
     */
    public final class PlaybackEventListener extends PlaybackListenerSet {
        PlaybackEventListener() {}

        @Override
        public final void onPause() {
            super.onPause();
            PlaybackControls monitor = playbackState;
            // Checked in this order: buffering or going to play gives 2, otherwise stopped gives 4,
            // otherwise 1. A missing state checker also gives 1. The sink state always drops to 1
            // afterwards.
            if(monitor != null && (monitor.isBuffering() || monitor.isWillPlayWhenReady())){
                setPlaybackState(2);
            }
            else if(monitor != null && monitor.isStopped()){
                setPlaybackState(4);
            }
            else{
                setPlaybackState(1);
            }

            setSinkState(1);
        }

        @Override
        public final void onResume() {
            super.onResume();
            PlaybackControls stateChecker = playbackState;
            if(stateChecker != null && stateChecker.isWillPlayWhenReady()){
                setPlaybackState(2);
            }
        }

        @Override
        public final void onBufferStart() {
            // Buffering only recomputes captions and leaves the playback state alone.
            super.onBufferStart();
            updateCaptioningState2();
        }

        @Override
        public final void onSeekStart() {
            super.onSeekStart();
            if(playState != 3 && playState != 4){
                setPlaybackState(2);
            }
            isPaused = true;
        }

        @Override
        public final void onSeekEnd() {
            // After a flagged seek, 2 or 4 becomes 3, so a seek from ended (4) resumes at 3.
            // Without the flag, 2 becomes 3 only when no bitmap is shown.
            super.onSeekEnd();
            onRenderDone();

            if(isPaused){
                isPaused = false;

                if(playState == 2 ||  playState == 4) {
                    setPlaybackState(3);
                }
            }
            else if(playState == 2 && getBitmap() == null){
                setPlaybackState(3);
            }

        }

        @Override
        public final void onComplete() {
            // Only states 3 and 2 become 4, so completion during other states is ignored.
            super.onComplete();
            if(playState == 3 || playState == 2){
                setPlaybackState(4);
            }
        }

        @Override
        public final void onAdEnd() {
            // The sink changes before playback, so a Presentation listener reading sinkState sees
            // 1 and maps playback 5 to its state 4.
            super.onAdEnd();
            setSinkState(1);
            setPlaybackState(5);
        }

        @Override
        public final void onStop() {
            // Sink 1 is set first, so a Presentation maps the following playback 6 to its state 3.
            super.onStop();
            setSinkState(1);
            setPlaybackState(6);
        }

        @Override
        public final void onRelease() {
            // Sink 2 is set first, so a Presentation maps the following playback 6 to its state 1.
            super.onRelease();
            setSinkState(2);
            setPlaybackState(6);
        }
    }


    /** Prevents player change events from being fired when we are trying to restore state.  */
    private boolean isRestoring = false;
    /** Set while a seek or buffering is in progress. */
    private boolean isPaused = false;


    /**
     * Updates the sink state from player events.
     */
    public final class PlayerStateListener extends PlayerStateListenerSet {
        PlayerStateListener() {}

        @Override
        public final void onReady() {
            super.onReady();
            setSinkState(2);
        }

        @Override
        public final void onSeek(long position) {
            super.onSeek(position);
            setSinkState(1);
        }

        @Override
        public final void onPlay() {
            super.onPlay();
            setSinkState(1);
        }

        @Override
        public final void onEnd() {
            super.onEnd();
            setSinkState(2);
        }

    }

    /**
     * A set, so one listener added twice gets one callback; copy-on-write allows removal during a
     * callback loop.
     */
    final CopyOnWriteArraySet<PresenterListener> listeners = new CopyOnWriteArraySet<>();

    /**
     * Captions are refreshed and kept active only while attached.
     */
    protected boolean isAttached;

    //##########################################
    // Presentation injectors!
    //##########################################
    public SubtitleRenderer controls;

    PlayerEventListener renderer;
    /**
     * onStarted dereferences this unless it is restoring, so it must be set before attaching.
     */
    PlaybackControls playbackState;

    public Presentation presentation;
    public VideoPresenter2.ControlDelegate controlDelegate = new ControlDelegate();

    // live delegated listeners
    public VideoPresenter2.PlaybackEventListener playbackListener = new PlaybackEventListener();
    public VideoPresenter2.PlayerStateListener stateListener = new PlayerStateListener();

    //##########################################
    // Views and layers
    //##########################################
    public CaptionsProvider captionRenderer;                                                                      ///< The native captions provider.

    /**
     * The presentation must be non-null, since its context is read to build the caption provider.
     */
    public VideoPresenter2(int presenterId, Presentation presentation){
        this.mode = presenterId;        // indicates the kind of presenter that you are.
        this.presentation = presentation;

        captionRenderer = CaptionsProvider.create(presentation.context, createCaptionListener());
    }

    //##########################################
    // Subcomponent scheduling
    //##########################################
    /** Updates captions status from a change **/
    protected boolean updateCaptionsActive(boolean shouldActivate){
        boolean isChanged;
        if(this.captionsActive != shouldActivate){
            this.captionsActive = shouldActivate;
            isChanged = true;
        }
        else{
            isChanged = false;
        }
        return isChanged;
    }


    public int playState = 0;
    int sinkState = 0;
    public float volume = 1f;

    /**
     * A change refreshes captions because a volume of 0 can switch them on in enablement modes 1
     * and 2.
     */
    public final void setVolume(float volume){
        if (this.volume != volume) {
            this.volume = volume;
            refreshCaptions();
        }
    }

    /**
     * Whether captions should be shown.
     */
    private boolean captionsVisible = false;

    /**
     * Refreshes even when the value is unchanged.
     */
    public final void setCaptionsVisible(boolean isVisible) {
        this.captionsVisible = isVisible;
        refreshCaptions();
    }

    /**
     * While attached, controls must be set. Cues are cleared before visibility is applied, then
     * the active flag is recomputed.
     */
    private void refreshCaptions() {
        if(isAttached) {
            controls.clearCues();
            controls.setVisible(captionsVisible);

            updateCaptioningState2();
        }
    }

    /**
     * Applied to each surface passed to setVideoSurface.
     */
    public int scalingMode = 4;

    int aspectMode = 6;

    private int captionsEnablement = 0;               // 0..3, see updateCaptioningState2()
    boolean captionsActive = false;

    //##########################################
    // Fast setters/delegation
    //##########################################

    protected int mode; //overall presenter mode
    public interface PresenterListener{
        /**
         * No-op implementations, so a listener can override only the callbacks it needs.
         */
        public static class PresenterListenerAdapter implements PresenterListener {
            @Override
            public void onPresenterAttached(final VideoPresenter2 presenter) {}

            @Override
            public void onSinkStateChanged(final VideoPresenter2 presenter, final int newState, final int oldState) {}

            @Override
            public void onPlaybackStateChanged(final VideoPresenter2 presenter, final int newState, final int oldState) {}

            @Override
            public void onPresenterDetached(final VideoPresenter2 presenter) {}

            @Override
            public void onPresenterReleased(final VideoPresenter2 presenter) {}
        }

        public abstract void onPresenterAttached(VideoPresenter2 presenter);
        public abstract void onSinkStateChanged(VideoPresenter2 presenter, int newState, int oldState);
        public abstract void onPlaybackStateChanged(VideoPresenter2 presenter, int newState, int oldState);
        public abstract void onPresenterDetached(VideoPresenter2 presenter);
        public abstract void onPresenterReleased(VideoPresenter2 presenter);
    }

    public final void addListener(PresenterListener listener){
        listeners.add(listener);
    }

    /**
     * Returns whether the listener was registered.
     */
    public final boolean removeListener(PresenterListener listener){
        return listeners.remove(listener);
    }

    public void setControls(SubtitleRenderer control){
        this.controls = control;
    }

    public void setStateChecker(PlaybackControls checker){
        this.playbackState = checker;
    }

    public void setRenderer(PlayerEventListener renderer) {
        this.renderer = renderer;
    }

    /**
     * No duration listener by default.
     */
    public DurationListener getDurationListener(){
        return null;
    }

    /**
     * Listens to the attached video surface.
     */
    private final BaseVideoView.SurfaceListener playerListener = new BaseVideoView.SurfaceListener() {
        @Override
        public final void onVisibilityChanged(boolean isVisible) {
            onEnabledChanged(isVisible);
        }

        @Override
        public final void onStart() {
            for(PresenterListener listener : listeners){
                listener.onPresenterDetached(VideoPresenter2.this);
            }
        }

        @Override public final void onStop() {}
        @Override public final void onRelease() {}
        @Override public final void onSurfaceChanged(Surface outputSurface) {}
    };


    /**
     * Hook for surface visibility changes; it does nothing here.
     */
    public void onEnabledChanged(boolean isVisible) {
    }

    /**
     * Listeners hear of the attach first. A restore keeps the states copied by takeOverFrom.
     * Otherwise the checker decides, in this order: a non-zero state gives 6, stopped gives 4,
     * buffering gives 2 and sets isPaused, will-play gives 2, and anything else gives 1.
     */
    protected void onStarted(){
        for(PresenterListener listener : listeners){
            listener.onPresenterAttached(this);
        }

        PlaybackControls state = playbackState;

        if(isRestoring){
            isRestoring = false;
        }
        else if(state.getState() != 0){
            setPlaybackState(6);
        }
        else if(state.isStopped()){
            setPlaybackState(4);
        }
        else if(state.isBuffering()){
            setPlaybackState(2);
            // Makes the next onSeekEnd treat this as a finished seek and promote 2 to 3.
            isPaused = true;
        }
        else if(state.isWillPlayWhenReady()){
            setPlaybackState(2);
        }
        else {
            setPlaybackState(1);
        }

        refreshCaptions();
    }

    protected void onStopped() {
        for(PresenterListener listener : listeners){
            listener.onPresenterReleased(VideoPresenter2.this);
        }

        // Runs after the flag is cleared, so captions are switched off.
        updateCaptioningState2();
    }

    public final void setAttached(boolean attached) {
        // Repeated calls with the same value do nothing.
        if(this.isAttached != attached){
            this.isAttached = attached;

            if(isAttached) {
                onStarted();
            }
            else {
                onStopped();
            }
        }
    }

    //##########################################
    // Rendering
    //##########################################
    protected void updateCaptioningState2() {
        boolean isActive = false;

        if(isAttached){
            // Attached with no cues leaves captions inactive.
            if(controls.hasCues()) {
                // Mode 0 follows the provider's enabled flag. Mode 1 needs muted volume or enabled
                // subtitles. Mode 2 accepts any of those three, and mode 3 is always on. For
                // example, in mode 1 with volume 0 captions are active, but at volume 0.5 with
                // subtitles off they aren't. Other values are logged and stay off.
                switch (captionsEnablement) {
                    case 0:
                        isActive = captionRenderer.isEnabled();
                        break;
                    case 1:
                        if (volume == 0 || controls.isSubtitleEnabled()) {
                            isActive = true;
                        }
                        break;
                    case 2:
                        if (captionRenderer.isEnabled() || volume == 0 || controls.isSubtitleEnabled()) {
                            isActive = true;
                        }
                        break;
                    case 3:
                        isActive = true;
                        break;
                    default:
                        Log.debug(logTag, String.format("Unsupported mSinkCaptionsEnablement=%d in updateCaptioningState()", captionsEnablement));
                }
            }
            updateCaptionsActive(isActive);
        }
        else{
            updateCaptionsActive(false); ///< always turn off while detached.
        }
    }

    protected void onRenderDone() {}

    //##########################################
    // Convenience
    //##########################################
    public final boolean isAttachedState() {
        return isAttached;
    }

    public final boolean hasPlayer(){
        // True only when a surface is set and it reports itself visible.
        return videoSurface != null && videoSurface.visible;
    }

    //##########################################
    // Layers and views
    //##########################################
    BaseVideoView videoSurface;

    /**
     * Sets the exposed videosurface.
     * This ensures that the surface is sent lifecycle information.
     * @param surface
     */
    public void setVideoSurface(BaseVideoView surface){
        // Moves the surface listener from the old surface to the new one and applies the current
        // scaling mode; null just detaches.
        if(videoSurface != null){
            videoSurface.removeListener(playerListener);
        }

        this.videoSurface = surface;

        if(videoSurface != null){
            videoSurface.addListener(playerListener);
            videoSurface.setScaleType(scalingMode);
        }
    }

    //##########################################
    // Transition helpers
    //##########################################
    public final void takeOverFrom(VideoPresenter2 old){
        // Set first, so the next onStarted keeps the copied states instead of deriving them.
        isRestoring = true;

        BaseVideoView surface;

        if(old.videoSurface != null){
            //release from the sub-presenter.
            old.videoSurface.removeListener(old.playerListener);
            old.videoSurface.detach();
            surface = old.videoSurface;
            // Clearing the old reference stops the old presenter from touching a surface it no
            // longer owns.
            old.videoSurface = null;
        }
        else{
            surface = null;
        }

        // Sink is copied before playback, matching the order the playback events use. Listeners
        // are notified for each value that differs.
        setSinkState(old.sinkState);
        setPlaybackState(old.playState);
        setVideoSurface(surface);
        showBitmap(old.getBitmap());
    }

    //##########################################
    // Stateful support/reporting
    //##########################################
    public void setAspectModeValue(int aspectMode) {
        this.aspectMode = aspectMode;
    }

    //##########################################
    // State setters
    //##########################################
    /** Sets the current sink state **/
    protected final void setSinkState(int state){
        // Only a real change notifies listeners, with the new and previous values.
        if(state != this.sinkState){
            int last = this.sinkState;
            this.sinkState = state;
            onSinkStateChanged(state, last);
        }
    }

    /** Sets the current playstate **/
    protected final void setPlaybackState(int state){
        // Only a real change notifies listeners, with the new and previous values.
        if(state != this.playState){
            int last = this.playState;
            this.playState = state;
            onPlaybackStateChanged(state, last);
        }
    }


    public void onPlaybackStateChanged(int state, int last) {
        for(PresenterListener listener: listeners){
                listener.onPlaybackStateChanged(this, state, last);
        }
    }

    public void onSinkStateChanged(int state, int last) {
        for(PresenterListener listener: listeners){
                listener.onSinkStateChanged(this, state, last);

        }
    }

    //##########################################
    // Abstract rendering
    //##########################################
    public abstract void setThumbnail(Bitmap bitmap);

    public abstract Bitmap getBitmap();

    public abstract VideoPresenter2 createCopy();

    public abstract void setVideo(VideoState video);

    /**
     * Sets the captions enablement mode and refreshes the captioning state.
     */
    public final void setCaptionsEnablement(int enablement) {
        this.captionsEnablement = enablement;
        updateCaptioningState2();
    }

    /**
     * Called from the constructor to build the caption provider's listener.
     */
    protected CaptioningListener createCaptionListener() {
        return new CaptioningListener();
    }

    //##########################################
    // Views
    //##########################################
    public abstract void showBitmap(Bitmap bitmap);

    public abstract View getView();

    /**
     * The captioning listener.
     */
    class CaptioningListener implements CaptionsProvider.Listener {
        @Override
        public void onEnabledChanged(boolean enabled) {
            updateCaptioningState2();
        }

        @Override
        public void onStyleChanged(CaptionStyle style) {
        }

        @Override
        public void onFontScaleChanged(float scale) {
        }
    }
}
