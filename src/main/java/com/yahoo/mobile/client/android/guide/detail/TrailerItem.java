/*
 * Shows one video from the shared ShowWrapper as a clip row. bind reads the wrapper's current
 * video, derives a label from its text, records the clip id in params, and passes the result to
 * bindClip. onUserInteraction later uses the stored wrapper to choose between show and movie
 * trailer tracking, and it does nothing until a bind has happened.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.viewholder.ClipViewHolder;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.experiments.VideoPlayerManager;
import com.yahoo.mobile.client.android.guide_core.model.Video;
import com.yahoo.mobile.client.android.guide_ui.recycler.Bindable;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;

import java.util.HashMap;
import java.util.Map;

public final class TrailerItem extends ClipViewHolder implements Bindable {

    private final Tracker navigator;
    private final int position;

    private final Map<String, Object> params;

    private ShowWrapper movie;

    @Override
    public final void bind(final Object object) {
        // Anything other than a ShowWrapper is rejected, because the video comes from the
        // wrapper's video field.
        final GsonExtendedMovie item = (GsonExtendedMovie) object;
        if (item instanceof ShowWrapper) {
            movie = (ShowWrapper) object;
        } else {
            throw new RuntimeException("Unable to bind, invalid model");
        }
        // clip_id is overwritten on each bind, so tracking sends the id of the clip bound most
        // recently. params is this row's own copy, so the entry never reaches the factory's map.
        params.put("clip_id", movie.video.getId());
        final Video video = movie.video;
        final String url = video.getOriginalThumbnail();
        String label = "Clip";
        // The checks run in order, ignore case, and look at the title or the description; the
        // first match wins. A title Official Trailer Review gives Trailer, and Movie Review gives
        // Review because it contains the leading space. With no match the label stays Clip.
        if (video.getTitle().toLowerCase().contains("trailer") || video.getDescription()
                .toLowerCase()
                .contains("trailer")) {
            label = "Trailer";
        } else if (video.getTitle().toLowerCase().contains(" review") || video.getDescription()
                .toLowerCase()
                .contains(" review")) {
            label = "Review";
        } else if (video.getTitle().toLowerCase().contains("featurette") || video.getDescription()
                .toLowerCase()
                .contains("featurette")) {
            label = "Featurette";
        } else if (video.getTitle().toLowerCase().contains("interview") || video.getDescription()
                .toLowerCase()
                .contains("interview")) {
            label = "Interview";
        }
        movie.getId();
        bindClip(video.getId(), video.getTitle(), label, url, "article");
    }

    public TrailerItem(final ViewGroup parent,
                       final AutoPlayManager sdkConfig,
                       final VideoPlayerManager playerManager,
                       final int position,
                       final Tracker navigator,
                       final Map<String, Object> params) {
        super(parent, playerManager, sdkConfig);
        this.position = position;
        this.navigator = navigator;
        // Copied so that the per-clip clip_id entry stays local to this row.
        this.params = new HashMap<>(params);
    }

    @Override
    public void onUserInteraction() {
        if (movie != null) {
            // Type "show" is tracked as a show trailer play. Any other type, including null, is
            // tracked as a movie trailer play.
            if ("show".equals(movie.getType())) {
                navigator.trackShowTrailerPlay(params);
            } else {
                navigator.trackMovieTrailerPlay(params);
            }
        }
    }
}
