/*
 * Supplies the caption on/off state, caption style and font scale, and reports changes to them
 * through Listener. create picks the CaptioningManager-backed subclass on API 19 and above. Below
 * that, this base class returns fixed defaults (disabled, default style, scale 1), and its start
 * and stop do nothing.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import android.content.Context;
import android.os.Build;

public class CaptionsProvider {

    public static CaptionsProvider create(Context context, Listener listener) {
        if (Build.VERSION.SDK_INT >= 19) {
            return new SystemCaptionsProvider(context, listener);
        } else {
            return new CaptionsProvider(listener);
        }
    }

    protected Listener listener;

    protected CaptionsProvider(Listener listener) {
        this.listener = listener;
    }

    public boolean isEnabled() {
        return false;
    }

    public CaptionStyle getStyle() {
        return CaptionStyle.DEFAULT;
    }

    public float getFontScale() {
        return 1f;
    }

    public void stop() {

    }

    public void start() {

    }

    public void release() {
        // Clears the listener reference; the subclass unregisters its own system callbacks before
        // calling this.
        this.listener = null;
    }

    public interface Listener {
        void onFontScaleChanged(float scale);
        void onStyleChanged(CaptionStyle captionStyle);
        void onEnabledChanged(boolean enabled);
    }
}
