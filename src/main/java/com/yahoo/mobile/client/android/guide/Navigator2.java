/*
 * Starts the app's screens. The static methods build an intent from the target activity class and
 * start it from the given activity. The instance methods choose a route: items with a URI open a
 * local activity, and the rest are passed by id to the GuideNavigator. The home feed goes through
 * the Navigator, while search goes through the GuideNavigator's launcher.
 */
package com.yahoo.mobile.client.android.guide;

import android.app.Activity;
import android.content.Intent;

import com.yahoo.mobile.client.android.guide.support.GuideNavigator;
import com.yahoo.mobile.client.android.guide.support.MovieTypeFilter;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedShow;

import java.util.List;
import java.util.Map;

public final class Navigator2 {

  public final GuideNavigator videoRepository;
  public final Navigator navigator;

  public Navigator2(final Navigator navigator, final GuideNavigator videoRepository) {
    this.navigator = navigator;
    this.videoRepository = videoRepository;
  }

  /**
   * Opens the feed with a null argument through the GuideNavigator's launcher rather than through
   * navigator.
   */
  public final void openSearch(final Activity activity) {
    videoRepository.launcher.openFeed(activity, null);
  }

  public static void openServices(Activity context) {
    Intent intent = ServicesActivity.createIntent(context);
    context.startActivity(intent);
  }

  /**
   * startOnboardingFlow is forwarded to the continue intent; the one-argument overload uses the
   * plain services intent instead.
   */
  public static void openServices(Activity context, boolean startOnboardingFlow) {
    Intent intent = ServicesActivity.createContinueIntent(context, startOnboardingFlow);
    context.startActivity(intent);
  }

  public static void openDetail(Activity context, List<GsonBasicVideo> videos, int position, String query) {
    Intent intent = DetailActivity.createIntentForVideos(context, videos, position, query);
    context.startActivity(intent);
  }

  /**
   * Opens the feed through navigator with a null argument, which differs from openSearch's route
   * through the launcher.
   */
  public final void openHome(Activity context) {
    navigator.openFeed(context, null);
  }

  public static void openWatch(Activity context, String id, String type, String title, List<GsonExtendedMovie.Player> srcs, List<GsonExtendedMovie.Player> sdkSrcs, String imageUrl, Map<String, Object> metadata) {
    Intent intent = WatchActivity.createIntent(context, srcs, sdkSrcs, id, type, title, imageUrl, metadata);
    context.startActivity(intent);
  }

  /**
   * A video with a URI opens DetailActivity. Otherwise its type decides the route: a movie type
   * goes to openMovie by id, and anything else is treated as a show. A null video throws
   * NullPointerException.
   */
  public final void openVideo(Activity context, GsonBasicVideo video) {
    if (video.getUri() != null) {
      Intent intent = DetailActivity.createIntentForVideo(context, video);
      context.startActivity(intent);
    } else {
      if (MovieTypeFilter.MovieTypes.isMovieType(video.getType())) {
        videoRepository.openMovie(context, video.getId());
      } else {
        videoRepository.openShow(context, video.getId());
      }
    }
  }

  /**
   * A show with a URI opens SeasonsActivity with the episode. Otherwise the show id and episode go
   * to the GuideNavigator; the episode may be null in either branch.
   */
  public final void openShow(Activity context, GsonExtendedShow show, Integer episode) {
    if (show.getUri() != null) {
      Intent intent = SeasonsActivity.createIntent(context, show, episode);
      context.startActivity(intent);
    } else {
      videoRepository.openShowDetail(context, show.getId(), episode);
    }
  }
}
