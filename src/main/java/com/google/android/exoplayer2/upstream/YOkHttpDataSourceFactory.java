package com.google.android.exoplayer2.upstream;

import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;

/**
 * A {@link HttpDataSource.Factory} that produces {@link YOkHttpDataSource} instances.
 */
public final class YOkHttpDataSourceFactory implements HttpDataSource.Factory {

  private final Call.Factory callFactory;
  private final TransferListener<? super DataSource> listener;
  private final CacheControl cacheControl;
  private final String userAgent;
  /**
   * Stays null unless the five-argument constructor is used; the same map is handed to every
   * source this factory creates.
   */
  private Map<String, String> localMediaPlaylistCache;
  public YOkHttpDataSourceFactory(Call.Factory callFactory, String userAgent,
                                 TransferListener<? super DataSource> listener) {
    // Passes a null CacheControl, and the playlist map is left null.
    this(callFactory, userAgent, listener, null);
  }

  /**
   * @param callFactory A {@link Call.Factory} (typically an {@link okhttp3.OkHttpClient}) for use
   *     by the sources created by the factory.
   * @param userAgent The user agent that will be used.
   * @param listener An optional listener.
   * @param cacheControl An optional {@link CacheControl} for setting the Cache-Control header.
   */
  public YOkHttpDataSourceFactory(Call.Factory callFactory, String userAgent,
                                 TransferListener<? super DataSource> listener, CacheControl cacheControl) {
    this.callFactory = callFactory;
    this.userAgent = userAgent;
    this.listener = listener;
    this.cacheControl = cacheControl;
  }


  public YOkHttpDataSourceFactory(Call.Factory callFactory, String userAgent,
                                 TransferListener<? super DataSource> listener, CacheControl cacheControl,
                                 Map<String, String> localMediaPlaylistCache) {
    this.callFactory = callFactory;
    this.userAgent = userAgent;
    this.listener = listener;
    this.cacheControl = cacheControl;
    this.localMediaPlaylistCache = localMediaPlaylistCache;
  }

  @Override
  public final YOkHttpDataSource createDataSource() {
    // Each call builds a new source that shares this factory's call factory, listener,
    // CacheControl and map. The third argument is always null.
    return new YOkHttpDataSource(callFactory, userAgent, null, listener, cacheControl, localMediaPlaylistCache);
  }

  @Override
  public HttpDataSource.RequestProperties getDefaultRequestProperties() {
    // Default request properties are not supported. This returns null, and callers must handle
    // that.
    return null;
  }

  /**
   * Ignored, so created sources never receive default properties.
   */
  @Override
  public void setDefaultRequestProperty(String name, String value) {
    // Do nothing.
  }

  @Override
  public void clearDefaultRequestProperty(String name) {
    // Do nothing.
  }

  @Override
  public void clearAllDefaultRequestProperties() {
    // Do nothing.
  }

}
