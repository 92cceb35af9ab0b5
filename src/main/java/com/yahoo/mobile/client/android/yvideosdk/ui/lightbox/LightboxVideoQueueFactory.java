/*
 * Dagger factory that builds a new LightboxVideoQueue on each get(), reading all six providers at
 * that call. Since the queue's constructor may start a fetch, each get() can issue a request.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.yvideosdk.SdkViewController;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.network.VideoRequests;

/**
 * Creates {@link LightboxVideoQueue} instances from their providers.
 */

public final class LightboxVideoQueueFactory implements Factory {
  private final Provider<String> videoId;
  private final Provider<YVideo> video;
  private final Provider<SdkViewController> player;
  private final Provider<LightboxHelper> helper;
  private final Provider<String> source;
  private final Provider<VideoRequests> fetcher;

  @Override
  public Object get() {
    // Arguments are positional: videoId and source are both Provider<String>, so swapping them
    // still compiles but hands the source to the id parameter.
    return new LightboxVideoQueue(videoId.get(), video.get(), player.get(), helper.get(), source.get(), fetcher.get());
  }

  private LightboxVideoQueueFactory(
      Provider<String> videoId,
      Provider<YVideo> video,
      Provider<SdkViewController> player,
      Provider<LightboxHelper> helper,
      Provider<String> source,
      Provider<VideoRequests> fetcher) {
    // These checks run only when assertions are enabled; a null provider otherwise fails at get().
    assert videoId != null;
    this.videoId = videoId;
    assert video != null;
    this.video = video;
    assert player != null;
    this.player = player;
    assert helper != null;
    this.helper = helper;
    assert source != null;
    this.source = source;
    assert fetcher != null;
    this.fetcher = fetcher;
  }

  public static Factory<LightboxVideoQueue> create(
      Provider<String> videoId,
      Provider<YVideo> video,
      Provider<SdkViewController> player,
      Provider<LightboxHelper> helper,
      Provider<String> source,
      Provider<VideoRequests> fetcher) {
    return new LightboxVideoQueueFactory(videoId, video, player, helper, source, fetcher);
  }
}
