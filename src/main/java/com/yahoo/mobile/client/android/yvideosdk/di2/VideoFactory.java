/*
 * Resolves the YVideo for a lightbox from the SdkViewController given by its provider, returning
 * null whenever that controller or the chosen info is missing. The controller's own videoInfo is
 * the default; the placement "cont-play" switches to the playlist's current video when a playlist
 * exists.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.yvideosdk.SdkViewController;
import com.yahoo.mobile.client.android.yvideosdk.VideoToolbox;
import com.yahoo.mobile.client.android.yvideosdk.YVideoInfo;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;


@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class VideoFactory implements Factory<YVideo> {
  private final LightboxModule module;

  private final Provider<SdkViewController> appProvider;

  @Override
  public YVideo get() {
    // This method is nullable.
    VideoToolbox toolbox = appProvider.get();
    YVideo video;
    if (toolbox == null) {
      video = null;
    } else {
      YVideoInfo info = toolbox.videoInfo;
      // "cont-play" placements use the continuous play entry's info when present.
      if ("cont-play".equals(module.placement) && toolbox.playlist != null
          && toolbox.playlist.playList != null) {
        info = toolbox.playlist.playList.currentVideo;
      }
      video = info == null ? null : info.video;
    }
    return video;
  }

  private VideoFactory(LightboxModule module, Provider<SdkViewController> appProvider) {  
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  public static Factory<YVideo> create(LightboxModule module, Provider<SdkViewController> appProvider) {  
    return new VideoFactory(module, appProvider);
  }
}
