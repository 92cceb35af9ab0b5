/*
 * Drives the ad-playback chrome on top of the base presenter's playback wiring. It gives the view
 * default control options for both the normal and full-screen layouts and handles the more-info
 * button. A tap first fires a click-tracking beacon and tells the event listener about the
 * click-through. It then tries to open the ad's landing URL in another activity. When no activity
 * can take the URL, it shows a toast and reports the error through the listener.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.yahoo.mobile.client.android.yvideosdk.PlayerControlOptions;
import com.yahoo.mobile.client.android.yvideosdk.R;
import com.yahoo.mobile.client.android.yvideosdk.Strings;
import com.yahoo.mobile.client.android.yvideosdk.util.accessibility.AccessibilityAnnouncer;
import com.yahoo.mobile.client.android.yvideosdk.util.accessibility.AccessibilityAnnouncerImpl;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.VideoAdManager;
import com.yahoo.mobile.client.share.logging.Log;

/**
 * <p>This presenter controls the ui/ux for ad playback.
 * Control more info button
 */
public class AdChromePresenter extends BaseChromePresenter<AdControlsView> {
    private static final String logTag = AdChromePresenter.class.getSimpleName();
    /**
     * Read only when the more-info button is tapped; when it is null, the beacon and the listener
     * still fire but no activity is started.
     */
    public String moreInfoUrl;
    /**
     * Sent with the click-tracking beacon as it stands at tap time; it may be null.
     */
    public String adSlug;

    public AdChromePresenter(AdControlsView view) {
        this(view, new AccessibilityAnnouncerImpl());
    }

    /**
     * Both option sets start from the defaults, so callers replace them afterwards through
     * applyPlayerControlOptions and applyFullScreenControlOptions.
     */
    private AdChromePresenter(AdControlsView view, AccessibilityAnnouncer announcer) {
        super(view, announcer);
        this.view.setPlayerControlOptions(PlayerControlOptions.defaults().build());
        this.view.setFullScreenPlayerControlOptions(PlayerControlOptions.defaults().build());
        this.view.setMoreInfoButtonOnClickListener(new MoreInfoClickListener());
    }

    private final class MoreInfoClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
            final AdEnums.VastEventType currentEvent = AdEnums.VastEventType.ClickTracking;
            // Each id falls back to null when adRuleSet, or for the device id its metricsState, is
            // missing, so the beacon is still sent before a player is assigned.
            VideoAdManager.fireBeacon(currentEvent.toString(), adSlug, adRuleSet != null ? adRuleSet.getVideoUuid() : null, adRuleSet != null ? adRuleSet.getVideoSlug() : null,
                    adRuleSet != null && adRuleSet.metricsState != null ? adRuleSet.metricsState.deviceId : null);

            if (hasListener()) {
                listener.onAdClickThrough();
            }

            Context context = view.getContext();
            if (context != null && moreInfoUrl != null) {
                try {
                    // startActivity throws when no installed app can handle the URL, and the catch
                    // below turns that into a toast instead of an uncaught exception.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreInfoUrl)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, R.string.yahoo_videosdk_error_toast_more_info, Toast.LENGTH_SHORT).show();
                    Log.error(logTag, "Cannot find any activities to handle ACTION_VIEW!");

                    if (hasListener()) {
                        // The error text goes out through onAdTitleChanged, so the listener
                        // receives it in place of an ad title.
                        listener.onAdTitleChanged(Strings.describeError(e));
                    }
                }
            }
        }
    }
}
