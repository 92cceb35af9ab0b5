/*
 * Presents a movie through the show type by forwarding each getter to the wrapped movie;
 * getSeasonCount is the only one that can answer without it. The wrapper also carries a list of
 * videos and one current video, which MovieDetailAdapter sets before a trailer row binds and
 * TrailerItem reads while binding.
 */
package com.yahoo.mobile.client.android.guide.detail;

import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedShow;
import com.yahoo.mobile.client.android.guide_core.GsonImage;
import com.yahoo.mobile.client.android.guide_core.model.Video;

import java.util.ArrayList;
import java.util.List;

// Delegates to the wrapped movie and carries the video bound to a trailer row
public final class ShowWrapper extends GsonExtendedShow {
    /**
     * The one-argument constructor supplies a new empty list. The two-argument constructor keeps
     * the caller's list object, so later changes to that list show through here.
     */
    public final List<Video> videos;
    /**
     * Package-private so the adapter can swap it for each trailer row. It stays null until set,
     * and TrailerItem.bind calls getId on it at once.
     */
    Video video;
    private final GsonExtendedMovie movie;

    public ShowWrapper(final GsonExtendedMovie movie) {
        this(movie, new ArrayList<Video>());
    }

    public ShowWrapper(final GsonExtendedMovie movie, final List<Video> videos) {
        this.movie = movie;
        this.videos = videos;
    }

    @Override
    public int getSeasonCount() {
        // Returns the wrapped object's count only when that object is itself a show. A plain
        // movie, or a null movie, gives -1.
        return movie instanceof GsonExtendedShow ? ((GsonExtendedShow) movie).getSeasonCount()
                : -1;
    }

    @Override
    public GsonImage getImage() {
        // The remaining getters dereference movie directly, so a wrapper built with a null movie
        // throws NullPointerException from any of them.
        return movie.getImage();
    }

    @Override
    public int getDuration() {
        return movie.getDuration();
    }

    @Override
    public boolean hasViewingOptions() {
        return movie.hasViewingOptions();
    }

    @Override
    public boolean hasConnectableViewingOptions() {
        return movie.hasConnectableViewingOptions();
    }

    @Override
    public List<Player> getSubscriptions() {
        return movie.getSubscriptions();
    }

    @Override
    public List<Player> getConnectableSubscriptions() {
        return movie.getConnectableSubscriptions();
    }

    @Override
    public List<Player> getRentals() {
        return movie.getRentals();
    }

    @Override
    public List<Player> getConnectableRentals() {
        return movie.getConnectableRentals();
    }

    @Override
    public String getUri() {
        return movie.getUri();
    }

    @Override
    public List<Player> getPurchases() {
        return movie.getPurchases();
    }

    @Override
    public List<Player> getConnectablePurchases() {
        return movie.getConnectablePurchases();
    }

    @Override
    public List<String> getServices() {
        return movie.getServices();
    }

    @Override
    public String getType() {
        return movie.getType();
    }

    @Override
    public List<GsonBasicVideo> getRelated() {
        return movie.getRelated();
    }

    @Override
    public List<GsonImage> getImages() {
        return movie.getImages();
    }

    @Override
    public List<RatingService> getPopularity() {
        return movie.getPopularity();
    }

    @Override
    public List<Crew> getCrew() {
        return movie.getCrew();
    }

    @Override
    public List<Cast> getCast() {
        return movie.getCast();
    }

    @Override
    public String getTmsId() {
        return movie.getTmsId();
    }

    @Override
    public String getId() {
        return movie.getId();
    }

    @Override
    public List<String> getTrailerIds() {
        return movie.getTrailerIds();
    }

    @Override
    public String getTitle() {
        return movie.getTitle();
    }

    @Override
    public String getDescription() {
        return movie.getDescription();
    }

    @Override
    public String getReleaseYear() {
        return movie.getReleaseYear();
    }

    @Override
    public String getRating() {
        return movie.getRating();
    }
}
