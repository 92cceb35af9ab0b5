/*
 * Tracks the system caption settings from Android's CaptioningManager and forwards their changes
 * to the base Listener. The constructor snapshots enabled state, font scale, locale and style.
 * start registers a change listener that updates those cached copies and notifies only on real
 * differences, and stop unregisters it. While started, the getters return the cached values;
 * otherwise they query the manager directly.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.accessibility.CaptioningManager;

import java.util.Locale;

@TargetApi(19)
public final class SystemCaptionsProvider extends CaptionsProvider {
    private CaptioningManager captioningManager;
    private CaptioningManager.CaptioningChangeListener changeListener;
    /**
     * Guards start and stop so repeated calls neither register twice nor remove a listener that is
     * not registered.
     */
    private boolean started = false;

    boolean enabled;
    float fontScale;
    Locale locale;
    CaptionStyle style;

    public SystemCaptionsProvider(Context context, Listener listener) {
        super(listener);

        captioningManager = ((CaptioningManager)context.getSystemService(Context.CAPTIONING_SERVICE));
        // The cached values and the change listener are set up only when the service lookup
        // returns a manager.
        if (captioningManager != null) {
            enabled = captioningManager.isEnabled();
            fontScale = captioningManager.getFontScale();
            locale = captioningManager.getLocale();
            style = CaptionStyle.fromCaptionStyle(captioningManager.getUserStyle());

            changeListener = (new CaptioningManager.CaptioningChangeListener() {
                @Override
                public final void onEnabledChanged(boolean newEnabled) {
                    // Each callback compares against the cached value, so the replay in start
                    // notifies only for settings that changed while stopped.
                    if (SystemCaptionsProvider.this.enabled != newEnabled) {
                        SystemCaptionsProvider.this.enabled = newEnabled;
                        SystemCaptionsProvider.this.listener.onEnabledChanged(SystemCaptionsProvider.this.enabled);
                    }

                }

                @Override
                public final void onLocaleChanged(Locale newLocale) {
                    // Locale changes update the cached value only when it differs, with null
                    // handled, and never reach the Listener, which has no locale callback.
                    if ((SystemCaptionsProvider.this.locale != null || newLocale == null) && (SystemCaptionsProvider.this.locale == null || SystemCaptionsProvider.this.locale.equals(newLocale))) {
                        ;
                    } else {
                        SystemCaptionsProvider.this.locale = newLocale;
                    }

                }

                @Override
                public final void onUserStyleChanged(CaptioningManager.CaptionStyle userStyle) {
                    CaptionStyle newStyle = CaptionStyle.fromCaptionStyle(userStyle);
                    // Only these six fields are compared, typeface by reference; a new style that
                    // differs only in other fields is neither stored nor reported.
                    if (newStyle.backgroundColor != SystemCaptionsProvider.this.style.backgroundColor || newStyle.edgeColor != SystemCaptionsProvider.this.style.edgeColor || newStyle.edgeType != SystemCaptionsProvider.this.style.edgeType || newStyle.foregroundColor != SystemCaptionsProvider.this.style.foregroundColor || newStyle.typeface != SystemCaptionsProvider.this.style.typeface || newStyle.windowColor != SystemCaptionsProvider.this.style.windowColor) {
                        SystemCaptionsProvider.this.style = newStyle;
                        SystemCaptionsProvider.this.listener.onStyleChanged(SystemCaptionsProvider.this.style);
                    }

                }

                @Override
                public final void onFontScaleChanged(float newFontScale) {
                    if (SystemCaptionsProvider.this.fontScale != newFontScale) {
                        SystemCaptionsProvider.this.fontScale = newFontScale;
                        SystemCaptionsProvider.this.listener.onFontScaleChanged(SystemCaptionsProvider.this.fontScale);
                    }

                }
            });
        }

    }

    @Override
    public final void stop() {
        if (this.started) {
            this.captioningManager.removeCaptioningChangeListener(this.changeListener);
            this.started = false;
        }

    }

    @Override
    public final void start() {
        if (!this.started) {
            this.captioningManager.addCaptioningChangeListener(this.changeListener);
            // Replays the current settings through the change listener after registering, so the
            // cached values catch up with anything changed while stopped.
            this.changeListener.onEnabledChanged(this.captioningManager.isEnabled());
            this.changeListener.onFontScaleChanged(this.captioningManager.getFontScale());
            this.changeListener.onLocaleChanged(this.captioningManager.getLocale());
            this.changeListener.onUserStyleChanged(this.captioningManager.getUserStyle());
            this.started = true;
        }

    }

    @Override
    public final boolean isEnabled() {
        // Before start the cached fields may be stale, so the manager is asked directly.
        return this.started?this.enabled:this.captioningManager.isEnabled();
    }

    @Override
    public final CaptionStyle getStyle() {
        return this.started?this.style:CaptionStyle.fromCaptionStyle(this.captioningManager.getUserStyle());
    }

    @Override
    public final float getFontScale() {
        return this.started?this.fontScale:this.captioningManager.getFontScale();
    }

    @Override
    public final void release() {
        // Unregisters first so no system callback reaches the listener after super clears it.
        this.stop();
        super.release();
    }
}
