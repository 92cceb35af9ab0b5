/*
 * Fills rating text views from RatingDisplay objects. findService and hasRatings help pick out a
 * service's data. bindRating either hides a view or sets its score, icon, spacing, description and
 * click target. Checking hasScore before any other display method keeps a missing rating object
 * from being read.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.share.logging.Log;

import java.util.List;

/*
 * Binds the text views that are used to show ratings from a List<RatingService>.
 */
public final class RatingViewBinder {

    final TextView firstView;
    final TextView secondView;
    private final String imdbService;
    private final String rottenTomatoesService;

    public RatingViewBinder(final TextView firstView, final TextView secondView) {
        imdbService = "imdb";
        rottenTomatoesService = "rt";
        this.firstView = firstView;
        this.secondView = secondView;
    }

    /*
     * Hide both of the text views.
     */
    final void hide() {
        firstView.setVisibility(View.GONE);
        secondView.setVisibility(View.GONE);
    }

    /**
     * Returns the first service whose name matches case-insensitively, or null; a null list
     * throws.
     */
    static GsonExtendedMovie.RatingService findService(final List<GsonExtendedMovie.RatingService> services, final String service) {
        for (final GsonExtendedMovie.RatingService ratingService : services) {
            if (service.equalsIgnoreCase(ratingService.getService())) {
                return ratingService;
            }
        }
        return null;
    }

    static boolean hasRatings(final GsonExtendedMovie.RatingService service) {
        // Returns false for a null service, a null rating list or an empty one.
        return service != null && service.getRatings() != null && !service.getRatings().isEmpty();
    }

    /*
     * Binds the rating display object to a TextView, or sets visibility to GONE if the display cannot
     * contain a score.
     */
    final void bindRating(final TextView textView, final RatingDisplay display) {
        // The null check comes first, so hasScore is never called on a null display.
        if (display == null || !display.hasScore()) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(display.getFormattedScore());
            textView.setContentDescription(display.getAccessibilityText(textView.getContext()));
            // The zeros leave the other three sides without a drawable, so the icon sits on the
            // left.
            textView.setCompoundDrawablesWithIntrinsicBounds(display.getIconRes(), 0, 0, 0);
            // The spacing resource is converted to whole pixels for the gap between the icon and
            // the text.
            textView.setCompoundDrawablePadding(textView.getResources().getDimensionPixelSize(display.getSpacingRes()));
            // Without a URL, any earlier click listener on the view is cleared.
            if (!TextUtils.isEmpty(display.getUrl())) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // The URL is read again at click time, from the same display object.
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(display.getUrl()));
                        try {
                            view.getContext().startActivity(intent);
                        } catch (final ActivityNotFoundException e) {
                            // When no app can open the URL, the click is only logged.
                            Log.error("RatingHandler", e.getMessage());
                        }
                    }
                });
            } else {
                textView.setOnClickListener(null);
            }
        }
    }
}
