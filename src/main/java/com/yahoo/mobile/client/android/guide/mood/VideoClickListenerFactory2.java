/*
 * Dagger factory producing a VideoClickListener2 from a presenter and a tracker, each fetched from
 * its provider on every get() call. The tracked filters and query come from whichever presenter
 * this provider yields, and the only way to obtain the factory is createVideoClickListener.
 */
package com.yahoo.mobile.client.android.guide.mood;

import dagger.internal.Factory;

import com.yahoo.mobile.client.android.guide.tracking.Tracker;

import javax.inject.Provider;

public final class VideoClickListenerFactory2 implements Factory<VideoClickListener2> {
    private final Provider<MoodPresenter> presenterProvider;
    private final Provider<Tracker> analyticsProvider;

    @Override 
    public final VideoClickListener2 get() {
      return new VideoClickListener2(
          presenterProvider.get(), 
          analyticsProvider.get());
    }

    private VideoClickListenerFactory2(
        Provider<MoodPresenter> presenterProvider,
        Provider<Tracker> analyticsProvider) {  
      // Null checks here take effect only with assertions enabled.
      assert presenterProvider != null;
      this.presenterProvider = presenterProvider;
      assert analyticsProvider != null;
      this.analyticsProvider = analyticsProvider;
    }

    public static Factory<VideoClickListener2> createVideoClickListener(
          Provider<MoodPresenter> presenterProvider,
          Provider<Tracker> analyticsProvider) {  
      return new VideoClickListenerFactory2(presenterProvider, analyticsProvider);
    }
  }
