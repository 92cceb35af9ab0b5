/*
 * Maps each kind of announcement to a string resource. The view's content description becomes that
 * text, formatted with any arguments the caller passes. Every interface method picks one
 * Announcement and hands off to the static announce helper, so no state is kept between calls.
 * Nothing is set when the view or its Resources is null.
 */
package com.yahoo.mobile.client.android.yvideosdk.util.accessibility;

import android.content.res.Resources;
import android.view.View;

import com.yahoo.mobile.client.android.yvideosdk.R;
import com.yahoo.mobile.client.share.util.StringsHolder;

public final class AccessibilityAnnouncerImpl extends StringsHolder implements AccessibilityAnnouncer {
    public enum Announcement {
        PLAY(R.string.yahoo_videosdk_acc_play),
        PAUSE(R.string.yahoo_videosdk_acc_pause),
        TIME_REMAINING(R.string.yahoo_videosdk_acc_time_remaining),
        VIDEO_PROGRESS(R.string.yahoo_videosdk_acc_video_progress),
        AD_PROGRESS(R.string.yahoo_videosdk_acc_ad_progress),
        AD_SLUG(R.string.yahoo_videosdk_acc_ad_slug),
        AD_SLUG_MULTIPLE(R.string.yahoo_videosdk_acc_ad_slug_multiple),
        FULLSCREEN_MODE(R.string.yahoo_videosdk_acc_fullscreen_mode),
        WINDOWED_MODE(R.string.yahoo_videosdk_acc_windowed_mode),
        TO_FULLSCREEN(R.string.yahoo_videosdk_acc_to_fullscreen),
        TO_WINDOWED(R.string.yahoo_videosdk_acc_to_windowed),
        CLOSED_CAPTIONS_ENABLED(R.string.yahoo_videosdk_acc_closed_captions_enabled),
        CLOSED_CAPTIONS_DISABLED(R.string.yahoo_videosdk_acc_closed_captions_disabled);

        /**
         * Resolved only at announce time, through the view's own Resources.
         */
        private final int stringResId;

        Announcement(int stringResId) {
            this.stringResId = stringResId;
        }
    }

    /**
     * Returns silently on a null announcement, view or Resources. The no-argument methods pass an
     * empty array rather than null, so their text still goes through String.format. For example,
     * announceTimeRemaining(view, "1:20") formats the TIME_REMAINING string with "1:20" as its
     * first argument.
     */
    private static void announce(final View view, final Announcement announcement, final String... args) {
        if (announcement == null) return;

        final int resId = announcement.stringResId;
        if (view != null) {
            Resources res = view.getResources();
            if (res != null) {
                String announcementText = res.getString(resId);
                if (view != null) {
                    view.setContentDescription(args != null ? String.format(announcementText, (Object[]) args) : announcementText);
                }
            }
        }
    }

    @Override
    public void announceToWindowed(final View view) {
        announce(view, Announcement.TO_WINDOWED);
    }

    @Override
    public void announceToFullscreen(final View view) {
        announce(view, Announcement.TO_FULLSCREEN);
    }

    @Override
    public void announceTimeRemaining(final View view, final String... remainingTime) {
        announce(view, Announcement.TIME_REMAINING, remainingTime);
    }


    @Override
    public void announceClosedCaptions(final View view, final boolean enabled) {
        // The boolean selects one of two fixed messages; no format arguments are passed.
        announce(view, enabled ? Announcement.CLOSED_CAPTIONS_ENABLED : Announcement.CLOSED_CAPTIONS_DISABLED);
    }

    @Override
    public void announceVideoProgress(final View view, final String... timers) {
        announce(view, Announcement.VIDEO_PROGRESS, timers);
    }

    @Override
    public void announcePlay(final View view) {
        announce(view, Announcement.PLAY);
    }

    @Override
    public void announcePause(final View view) {
        announce(view, Announcement.PAUSE);
    }
}
