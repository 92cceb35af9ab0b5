package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox;

import com.yahoo.mobile.client.android.yvideosdk.SdkViewController;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.network.VideoRequests;

/**
 * Creates {@link LightboxVideoQueue} instances from their providers.
 */

public final class LightboxVideoQueueFactory implements a.a.b_2 {
  private final javax.a.a_2<String> videoId;
  private final javax.a.a_2<YVideo> video;
  private final javax.a.a_2<SdkViewController> player;
  private final javax.a.a_2<LightboxHelper> helper;
  private final javax.a.a_2<String> source;
  private final javax.a.a_2<VideoRequests> fetcher;

  /**
   * Each call resolves all six providers and builds a new queue, whose constructor may start a
   * network fetch.
   */
  @Override
  public Object get() {
    return new LightboxVideoQueue(videoId.get(), video.get(), player.get(), helper.get(), source.get(), fetcher.get());
  }

  private LightboxVideoQueueFactory(
      javax.a.a_2<String> videoId,
      javax.a.a_2<YVideo> video,
      javax.a.a_2<SdkViewController> player,
      javax.a.a_2<LightboxHelper> helper,
      javax.a.a_2<String> source,
      javax.a.a_2<VideoRequests> fetcher) {
    // These null checks run only when assertions are enabled. Otherwise a null provider fails
    // later, in get().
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

  /**
   * The only way to build this factory, since the constructor is private.
   */
  public static a.a.b_2<LightboxVideoQueue> create(
      javax.a.a_2<String> videoId,
      javax.a.a_2<YVideo> video,
      javax.a.a_2<SdkViewController> player,
      javax.a.a_2<LightboxHelper> helper,
      javax.a.a_2<String> source,
      javax.a.a_2<VideoRequests> fetcher) {
    return new LightboxVideoQueueFactory(videoId, video, player, helper, source, fetcher);
  }
}
