/*
 * Supplies the callback that handles a tapped feed header for one channel. get() takes a Tracker,
 * a Navigator2 and a FeedContext from their providers once and the returned callback keeps them.
 * The channel fragment's activity is looked up again on each tap. A header whose type is 5 opens
 * services, and any other header has its selection tracked and then opens its basic video.
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.feed.adapter.FeedContext;
import com.yahoo.mobile.client.android.guide.feed.adapter.HeaderCallback;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

public final class ChannelCallbackFactory implements Factory<HeaderCallback> {

  private final ChannelModule module;
  private final Provider<Tracker> trackerProvider;
  private final Provider<Navigator2> navigatorProvider;
  private final Provider<FeedContext> feedContextProvider;

  @Override
  public HeaderCallback get() {
    // The three provider lookups happen when the callback is created, not on each tap, so one
    // callback keeps the same tracker, navigator and feed context for its whole life.
    final Tracker tracker = trackerProvider.get();
    final Navigator2 nav = navigatorProvider.get();
    final FeedContext feedContext = feedContextProvider.get();
    return Preconditions.checkNotNull(new HeaderCallback() {
      @Override
      public void onHeader(GsonFeeds.Header header) {
        if (header.getType() == 5) {
          // getActivity() is read at tap time, so the activity used is whichever one the fragment
          // is attached to at that moment.
          Navigator2.openServices(module.channel.getActivity());
        } else {
          // Headers of any type other than 5 land here and must carry data holding a basic video,
          // because the result is passed straight to tracking and navigation.
          GsonBasicVideo video = header.getData().getBasicVideo();
          // Tracking runs before navigation, so the hero card select event is recorded even if
          // openVideo throws.
          tracker.trackFeedHeroCardSelect(feedContext.getParams(), video);
          nav.openVideo(module.channel.getActivity(), video);
        }
      }
    }, "Cannot return null from a non-@Nullable @Provides method");
  }

  private ChannelCallbackFactory(ChannelModule module, Provider<Tracker> trackerProvider, Provider<Navigator2> navigatorProvider,
                                 Provider<FeedContext> feedContextProvider) {
    // Each assert runs only when the JVM has assertions enabled, so otherwise a null argument is
    // stored as it is and shows up only when it is first dereferenced.
    assert (module != null);
    this.module = module;
    assert (trackerProvider != null);
    this.trackerProvider = trackerProvider;
    assert (navigatorProvider != null);
    this.navigatorProvider = navigatorProvider;
    assert (feedContextProvider != null);
    this.feedContextProvider = feedContextProvider;
  }

  public static Factory<HeaderCallback> create(ChannelModule module, Provider<Tracker> trackerProvider,
                                               Provider<Navigator2> navigatorProvider, Provider<FeedContext> feedContextProvider) {
    return new ChannelCallbackFactory(module, trackerProvider, navigatorProvider, feedContextProvider);
  }
}
