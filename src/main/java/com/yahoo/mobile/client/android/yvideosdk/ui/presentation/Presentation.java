/*
 * Hands a host view controller's active controls from one presentation to another, and folds its
 * presenter's playback and sink states into a single state number for observers. setHost, bindHost
 * and dismiss start a transition. scheduleTransition bumps transitionId and runs a TransitionStep,
 * which calls startTransition, completeTransition and finishTransition in that order. Each of
 * these first checks that its id is still current, so a superseded step does nothing.
 * transitionState marks a push (1) or pop (2) and transitionStep records progress, while
 * parentPresentation, child, nextPresentation and pendingPresentation link presentations into a
 * chain. release drops all of this and marks the object destroyed.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.yvideosdk.PlayerConstants;
import com.yahoo.mobile.client.android.yvideosdk.ResourceIds;
import com.yahoo.mobile.client.android.yvideosdk.SdkViewController;
import com.yahoo.mobile.client.android.yvideosdk.VideoToolbox;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.ImageLoader;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.share.logging.Log;
import com.yahoo.mobile.client.share.util.MapConverter;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * This class deals with orchestrating the transitions between multiple presentations.
 * It deals directly with the SdkViewController.
 */
public abstract class Presentation implements ImageLoader.BitmapCallback {
    private static final String logTag = Presentation.class.getSimpleName();
    /**
     * A set, so adding the same observer twice gives one callback. Copy-on-write iteration lets
     * observers be added or removed while a notification loop is running.
     */
    private final CopyOnWriteArraySet<StateListener> observers;
    public Context context;
    public SdkViewController presentationHost;

    public FrameLayout container;
    public Presentation nextPresentation;
    public Presentation parentPresentation;
    private Presentation pendingPresentation;

    protected UiHost clickListener;

    public Presentation child; ///< parent->child, allows chaining

    public int transitionState;     // 0 none, 1 push, 2 pop
    public int transitionStep;      // 0 idle, 1 scheduled, 2 started, 3 presenters switched
    public int continuousPlayCount;

    private ImageLoader imageLoader;
    private ImageView overlayView;
    private com.bumptech.glide.request.target.Target imageTarget = null;

    private VideoPresenter2 presenter;
    protected boolean interactive;
    private int displayMode = PlayerConstants.ViewMode.INLINE;
    public String tag = null;
    public Map<String, Object> extras = null;

    /**
     * imageLoader exists only when a context is given; with a null context loadImage does nothing.
     */
    public Presentation(Context ctx, String name){
        this.context = ctx;
        this.presentationName = name;

        this.observers = new CopyOnWriteArraySet<>();

        if(ctx != null){
            imageLoader = new ImageLoader(ctx);
        }
    }

    /**
     * Maps presenter events onto setState, so observers see one of four numbers instead of the
     * presenter's raw playback and sink states.
     */
    protected VideoPresenter2.PresenterListener createPresenterListener() {
        return new VideoPresenter2.PresenterListener.PresenterListenerAdapter(){
            @Override
            public final void onSinkStateChanged(final VideoPresenter2 presenter, final int newState, final int oldState) {
                super.onSinkStateChanged(presenter, newState, oldState);
                // A sink change only matters once playback is at 6: sink 1 then gives state 3 and
                // sink 2 gives state 1. At any other playback state, sink changes are ignored.
                if(newState == 1){
                    if(presenter.playState == 6){
                        setState(3);
                    }
                } else if (newState == 2){
                    if(presenter.playState == 6){
                        setState(1);
                    }
                }
            }

            @Override
            public final void onPlaybackStateChanged(final VideoPresenter2 presenter, final int newState, final int oldState) {
                super.onPlaybackStateChanged(presenter, newState, oldState);
                // Playback 3 or 2, or 6 while the sink is 2, gives 1. Playback 5 gives 4, any
                // other 6 gives 3, and anything else (0, 1, 4) gives 2. For example, newState 6
                // with sinkState 2 gives 1, and the same with sinkState 1 gives 3.
                if(newState == 3
                        || newState == 2
                        || (presenter.sinkState == 2 && newState == 6)){
                    setState(1);
                } else if(newState == 5){
                    setState(4);
                } else if (newState == 6){
                    setState(3);
                } else{
                    setState(2);
                }
            }
        };
    }

    //##########################################
    // Transient fields for transitions.
    //##########################################
    public boolean isLocked = false;
    public String category = "related-videos";

    public int sourceType = 0;

    public boolean hasPendingRequest;
    public boolean isReady;

    public boolean isEnabled = true;
    /**
     * Starts at 0, which the mapping never produces, so the first mapped presenter event always
     * reaches observers.
     */
    int currentState = 0;        //current state of the presentation.

    /**
     * Bumped when a transition is scheduled, when dismiss reverses a push, and after a finish. Any
     * TransitionStep still holding an older id is therefore rejected at every stage.
     */
    private int transitionId = 0;
    boolean isTransitioning = false;

    private boolean isDestroyed = false;            ///< set once release() has run

    public VideoPresenter2 getPresenter() {
        return presenter;
    }

    /**
     * Moves the single shared listener off the old presenter and onto the new one. The listener is
     * created once on first use and reused afterwards; passing null just detaches.
     */
    public final void setPresenter(VideoPresenter2 presenter) {
        if (this.presenter != null && listener != null) {
            this.presenter.removeListener(listener);
        }

        this.presenter = presenter;
        if (this.presenter != null) {
            if (this.listener == null) {
                this.listener = createPresenterListener();
            }
            this.presenter.addListener(listener);
        }
    }

    //##########################################
    // Naming
    //##########################################
    /**
     * Name taken over from the parent or previous presentation, used while this one has no name of its own.
     */
    private String fallbackName = null;
    /** if this presentation is named, a name is stored here */
    private String presentationName = null;

    /**
     * The presentation's own name wins. The fallback is taken from the parent in onPushed or from
     * the host's current controls in setHost, and is cleared in onPopped.
     */
    public final String getName() {
        return presentationName != null ? presentationName : fallbackName;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Returns the display mode last given to setDisplayMode, INLINE until then.
     */
    public int begin() {
        return this.displayMode;
    }

    //##########################################
    // Clicking.
    //##########################################
    protected VideoPresenter2.PresenterListener listener;

    /**
     * Adds an observer.
     * @param observer
     */
    public final void addObserver(StateListener observer){
        this.observers.add(observer);
    }

    /**
     * Sets a click listener for handling click commands from the corresponding player presentation.
     * @param ui
     */
    public final void setClickListener(UiHost ui){
        this.clickListener = ui;
    }

    public final UiHost getClickListener(){
        return this.clickListener;
    }

    //##########################################
    // Lifecycle
    //##########################################
    public final void onPushed(){
        // Records this as the parent's child and inherits the parent's name as a fallback.
        if(parentPresentation != null){
            parentPresentation.child = this;
            for(StateListener listener : parentPresentation.observers){
                // observers get no callback here
            }

            this.fallbackName = this.parentPresentation.getName();
        }

        for(StateListener observer : observers){
            // observers get no callback here
        }
    }

    private void prepare() {
        for(StateListener observer : observers){
            // observers get no callback here
        }
    }

    /**
     * Unless the parent is already destroyed, the parent must still list this as its child, or an
     * IllegalStateException is thrown.
     */
    protected void onPopped(){
        if(parentPresentation != null){
            // Never try to report parents that are dead.
            if(!parentPresentation.isDestroyed){
                if(parentPresentation.child != this){
                    throw new IllegalStateException("wasPopped() by unknown presentation");
                }
                for(StateListener listener : parentPresentation.observers){
                    // Runs before the link is cleared, so the parent's observers receive the
                    // parent and this popped child.
                    listener.onPlayerSwapped(parentPresentation, parentPresentation.child);
                }
                parentPresentation.child = null;
            }
        }

        fallbackName = null;

        for(StateListener observer : observers){
            // observers get no callback here
        }
    }


    private void notifyPresented(){
        for(StateListener observer : observers){
            // Reports nextPresentation, which finishTransition clears only after this call.
            observer.onPlayerAttached(this, this.nextPresentation);
        }
    }


    private void notifyDismissed(){
        for(StateListener observer : observers){
            // Reports pendingPresentation, which finishTransition clears only after this call.
            observer.onPlayerDetached(this, this.pendingPresentation);
        }
    }

    /**
     * Stops the caption renderer.
     */
    protected void pausePlayback(){
        // Needs a presenter to be set; getPresenter() is dereferenced without a check.
        // setEnabled(false) lands here.
        getPresenter().captionRenderer.stop();
    }

    /**
     * Starts the caption renderer.
     */
    protected void resumePlayback(){
        getPresenter().captionRenderer.start();
    }

    /**
     * A non-null host starts a push toward whatever the host currently shows, unless the host
     * already shows this. A null host starts a pop with no destination. Both cases set step 1 and
     * run the transition at once.
     */
    public final void setHost(SdkViewController host){
        if(host != null){
            if(host.activeControls == this) return;   // if the host has this presentation already, keep working.

            this.presentationHost = host;
            transitionState = 1;
            nextPresentation = host.activeControls;
            this.fallbackName = nextPresentation != null ? nextPresentation.getName() : null;
        }
        else{
            this.presentationHost = null;
            transitionState = 2;
            pendingPresentation = null;
        }
        transitionStep = 1;
        scheduleTransition();
    }

    /**
     * The host must be non-null. Making the host's current controls both parent and next target is
     * what lets isPushing hold for this push. onPushed runs before scheduling so the child link
     * and fallback name exist during the transition.
     */
    public final void bindHost(SdkViewController host){
        // the initial call to bind.
        this.presentationHost = host;

        transitionState = 1;
        parentPresentation = host.activeControls;
        nextPresentation = parentPresentation;
        transitionStep = 1;
        onPushed();
        scheduleTransition();
    }

    /**
     * Returns parentPresentation in every case. An ongoing pop is left alone. An ongoing push is
     * reversed, and with no transition running, either a pop toward the parent is started or, if
     * this has a child, this is spliced out of the chain.
     */
    public Presentation dismiss(){
        Presentation result;
        if(isPopping()){
            result = this.parentPresentation;
        }
        else if(isPushing()){
            result = this.parentPresentation;
            // Invalidates any step created with the previous id before the reversed steps are
            // replayed under the new one.
            transitionId++;

            if(this.transitionStep != 1){
                // invert the current transition
                Presentation swap = nextPresentation;
                nextPresentation = pendingPresentation;
                pendingPresentation = swap;
                // A push means transitionState is 1 here, so this always yields a pop.
                transitionState = (transitionState != 2) ? 2 : 1;

                // At step 3 presenters were already switched, so completeTransition runs again to
                // switch them back. At step 2 they weren't, so only start and finish are replayed.
                // At step 1 nothing is swapped; only the id bump above applies.
                if(transitionStep == 3){
                    transitionStep = 2;
                    startTransition(transitionId);
                    completeTransition(transitionId);
                    finishTransition(transitionId);
                }
                else if(transitionStep == 2){
                    transitionStep = 3;
                    startTransition(transitionId);
                    finishTransition(transitionId);
                }
            }
        }
        else{
            result = this.parentPresentation;

            // You have no urgent transitions.  Let's see what the status is.
            if(child == null){
                transitionState = 2;
                // Targeting the parent makes isPopping true, so finishTransition will run onPopped
                // and cut the parent link.
                pendingPresentation = parentPresentation;
                transitionStep = 1;

                for(StateListener listener : observers){
                    // observers get no callback here
                }

                scheduleTransition();
            }
            else{
                // you have a child. Let's convert our child to us.
                child.parentPresentation = parentPresentation;
                if(parentPresentation != null){
                    parentPresentation.child = child;
                }
            }
        }

        return result;
    }

    private boolean isPushing(){
        // Holds for the bindHost form of a push. A setHost push counts only if the host's controls
        // happened to equal parentPresentation.
        return transitionState == 1 && nextPresentation == parentPresentation;
    }

    private boolean isPopping(){
        // setHost(null) leaves pendingPresentation null, so that pop counts only when
        // parentPresentation is also null.
        return transitionState == 2 && pendingPresentation == parentPresentation;
    }

    public final boolean isHosted(){
        return presentationHost != null && presentationHost.activeControls == this;
    }

    //##########################################
    // Transitions
    //##########################################

    private boolean startTransition(int id){
        // A stale id returns false, which makes runStep skip the later stages.
        boolean result;
        Presentation destination;

        if(id != transitionId) result = false;
        else{
            if(transitionState == 2){
                for(StateListener listener : observers){
                    // observers get no callback here
                }

                // A pop hands the host to pendingPresentation, and a push hands it to this.
                destination = this.pendingPresentation;
            }
            else {
                for(StateListener listener : observers){
                    // observers get no callback here
                }
                destination = this;
            }

            if(presentationHost != null){
                SdkViewController host = presentationHost;
                Log.debug(VideoToolbox.logTag, "transition from " + host.activeControls + " to " + destination + " started");
                if(host.activeControls != null){
                    // The outgoing controls lose their active listener for the duration.
                    // finishTransition gives one back to whichever controls are active afterwards.
                    host.activeControls.activeListener = null;
                }
                // adControls keeps the outgoing controls and nextControls the incoming ones until
                // finishTransition clears both.
                host.adControls = host.activeControls;
                host.nextControls = destination;
                for(Object transitionListener : host.listeners){
                    // transition listeners get no callback here
                }
            }

            transitionStep = 2;
            result = true;
        }
        return result;
    }

    private boolean completeTransition(int id){
        boolean result;
        if(id != transitionId) result = false;
        else{
            if(presentationHost != null){
                // Step 3 below records that presenters were switched, which dismiss uses to decide
                // whether a reversal must switch them back.
                presentationHost.switchPresenters();
            }

            transitionStep = 3;
            result = true;
        }
        return result;
    }

    /**
     * Copies another presentation's state; observers are notified only if the value differs, and
     * null is ignored.
     */
    public final void setStateFrom(Presentation presentation) {
        if (presentation != null) {
            setState(presentation.currentState);
        }
    }

    private boolean finishTransition(int id){
        boolean result = false;

        if(id == transitionId){
            if(presentationHost != null){
                SdkViewController host = presentationHost;
                Log.debug(VideoToolbox.logTag, "transition ended " + VideoToolbox.logTag);
                if(host.activeControls != null){
                    // The focus listener goes to the host's controls as they are now, and they are
                    // immediately told their enabled flag.
                    host.activeControls.activeListener = host.windowFocusListener;
                    host.onWindowFocusChanged(host.activeControls.isEnabled);
                }
                host.nextControls = null;
                host.adControls = null;
                for(Object transitionListener : host.listeners){
                    // transition listeners get no callback here
                }
            }

            if(transitionState == 2){
                notifyDismissed();
            }
            else{
                notifyPresented();
            }

            if(isPopping()){
                onPopped();
                // A popped presentation with no parent is the root, so its host is destroyed with
                // it.
                if(parentPresentation == null){
                    if(presentationHost != null){
                        presentationHost.destroy();
                    }
                }
                parentPresentation = null;              ///< ensure that upon popping, parent is broken.
                presentationHost = null;
            }
            else if(isPushing()){
                // A completed push only runs prepare, which notifies no one here.
                prepare();
            }

            nextPresentation = null;
            pendingPresentation = null;
            transitionState = 0;
            transitionStep = 0;
            // Moves the id on so that this same step can't finish a second time.
            transitionId++;
            result = true;
        }

        return result;
    }

    /**
     * Runs the whole transition synchronously inside this call; each call invalidates steps
     * carrying earlier ids.
     */
    public final void scheduleTransition(){
        transitionId++;
        runStep(new TransitionStep(transitionId));
    }

    public void runStep(TransitionTask step) {
        // Each stage runs only if the one before returned true, so a stale id stops the chain at
        // begin.
        if(step.begin()) {
            if(step.prepare()) {
                step.complete();
            }
        }

    }

    //##########################################
    // Video
    //##########################################
    public void onVideoChanged(YVideo video) {}

    //##########################################
    // State/Listeners
    //##########################################
    protected void onStateChanged(int state, int last){
        // Observers get the new and previous state through onSizeChanged.
        for(StateListener observer : observers){
            observer.onSizeChanged(this, state, last);
        }
    }

    protected final void setState(int state){
        // Setting an unchanged value does nothing, so repeated presenter events don't re-notify
        // observers.
        if(currentState != state){
            int last = currentState;
            currentState = state;
            onStateChanged(currentState, last);
        }
    }

    /**
     * Acts only on a change. Enabling restarts the caption renderer and disabling stops it, then
     * the active listener hears the new flag. That listener is present only on host controls that
     * are between transitions.
     */
    public final void setEnabled(boolean enabled){
        if(isEnabled != enabled){
            isEnabled = enabled;

            if(isEnabled){
                resumePlayback();
            }
            else{
                pausePlayback();
            }

            ActiveListener currentListener = activeListener;
            if(currentListener != null){
                currentListener.onActiveChanged(isEnabled);
            }
        }
    }

    public void setOverlayVisible(boolean visible) {
        // The overlay is created lazily on the first request to show it, so hiding before that
        // does nothing. A container must already be set. INVISIBLE keeps its layout space.
        if(overlayView != null || visible){
            if(overlayView == null){
                overlayView = new ImageView(container.getContext());
                overlayView.setImageResource(ResourceIds.DrawableIds.yahoo_videosdk_icon_overlay_play);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) MapConverter.getOverlaySize(container.getContext()),
                        (int) MapConverter.getOverlaySize(container.getContext()));
                params.gravity = Gravity.CENTER;
                overlayView.setLayoutParams(params);
                container.addView(overlayView);
            }
            overlayView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    //##########################################
    // Memory management.
    //##########################################
    public void release(){
        // Cancels an outstanding thumbnail request before the loader is dropped.
        if (imageLoader != null && imageTarget != null) {
            ImageLoader.cancelRequest(imageTarget);
        }
        imageTarget = null;
        imageLoader = null;

        clickListener = null;
        activeListener = null;
        presentationHost = null;
        nextPresentation = null;
        pendingPresentation = null;
        parentPresentation = null;
        child = null;

        container = null;

        observers.clear();
        if(presenter != null) {
            if (listener != null) {
                presenter.removeListener(listener);
            }
            presenter.setVideoSurface(null);
            presenter.captionRenderer.release();
        }
        presenter = null;
        // Children test this in onPopped so that they skip a parent that has already been
        // released.
        isDestroyed = true; ///< indicates that this object is unusable
    }

    //##########################################
    // Setters requiring runtime linkage
    //##########################################
    public final void setContainer(FrameLayout container) {
        // The container must be non-null. A click restarts through whatever click listener is set
        // at click time.
        this.container = container;
        this.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if(clickListener != null) {
                    clickListener.onRestart();
                }

            }
        });
    }

    /**
     * Sets the scaling mode of the presenter and its video surface.
     *
     * @param scale
     */
    public final void setScalingMode(int scale) {
        // The mode is stored on the presenter so that a surface attached later gets it too.
        // Without a presenter the call is ignored.
        if (presenter != null) {
            presenter.scalingMode = scale;
            if (presenter.videoSurface != null) {
                presenter.videoSurface.setScaleType(scale);
            }
        }
    }

    /**
     * Sets the aspect mode enforced on the input.
     * @param ratio
     */
    public final void setAspectMode(int ratio){
        if (presenter != null) {
            presenter.setAspectModeValue(ratio);
        }
    }


    /**
     * Marks the presentation as interactive.
     * @param isClickable
     */
    public void setInteractive(boolean isClickable) {
        this.interactive = isClickable;
    }

    public final boolean isInteractive() {
        return interactive;
    }

    protected ActiveListener activeListener;

    //##########################################
    // Transition interface.
    //##########################################
    public interface TransitionTask {
        boolean begin();
        boolean prepare();
        boolean complete();
    }

    /**
     * Captures the transitionId at scheduling time. Each stage forwards it, so once the id moves
     * on, all three stages return false.
     */
    final class TransitionStep implements TransitionTask {
        private final int stepId;


        TransitionStep(int id){
            stepId = id;
        }

        @Override
        public final boolean begin() {
            return Presentation.this.startTransition(this.stepId);
        }

        @Override
        public final boolean prepare() {
            return Presentation.this.completeTransition(this.stepId);
        }

        @Override
        public final boolean complete() {
            return Presentation.this.finishTransition(this.stepId);
        }
    }

    //##########################################
    // Listener support.
    //##########################################
    public interface ActiveListener{
        void onActiveChanged(boolean isActive);
    }

    /**
     * Needs a loader and a presenter. Any earlier request is cancelled first, so only the latest
     * image reaches onBitmapLoaded.
     */
    public final void loadImage(String imageUrl) {
        if (imageLoader != null && getPresenter() != null) {
            if (imageTarget != null) {
                ImageLoader.cancelRequest(imageTarget);
            }

            // A view that isn't laid out reports 0, so a default is used per axis. For example, a
            // 640x0 view requests 640 wide by 768 high, and 0x0 requests 1024x768.
            int height = getPresenter().getView().getHeight() > 0 ? getPresenter().getView().getHeight() : 768;
            int width = getPresenter().getView().getWidth() > 0 ? getPresenter().getView().getWidth() : 1024;

            if (!TextUtils.isEmpty(imageUrl)) {
                // With no URL, the host video's thumbnail is tried instead. If neither is
                // available, nothing loads, and only the cancellation above takes effect.
                imageTarget = imageLoader.loadBitmap(imageUrl, width, height, this);
            } else if (getPresenter().presentation.presentationHost != null &&
                    getPresenter().presentation.presentationHost.videoInfo != null &&
                    getPresenter().presentation.presentationHost.videoInfo.video.getThumbnailUrl() != null) {
                imageTarget = imageLoader.loadBitmap(getPresenter().presentation.presentationHost.videoInfo.video.getThumbnailUrl(), width, height, this);
            }
        }
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        if (getPresenter() != null) {
            imageTarget = null;
            getPresenter().setThumbnail(bitmap);
        }
    }
}
