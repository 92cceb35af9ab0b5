/*
 * Builds the AutoPlayManager for a lightbox screen, choosing its type by whether the shared
 * listener list is empty. An empty list yields a LightboxPager; otherwise a LightboxPlayerFactory
 * is built whose video-selection callback forwards each event to the LightboxVideoQueue's
 * listeners. Both branches take the activity and presentation from the module.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.LightboxPager;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxPlayerFactory;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxVideoQueue;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter2.LightboxListener;

import java.util.List;


@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LightboxPresenterFactory implements Factory<AutoPlayManager> {
  private final LightboxModule module;

  private final Provider<List<LightboxListener>> itemsProvider;

  private final Provider<LightboxVideoQueue> lightboxProvider;

  @Override
  public AutoPlayManager get() {
    // Both providers are called before the choice, so the queue is fetched even when the pager
    // branch makes no use of it.
    List<LightboxListener> items = itemsProvider.get();
    // Final so the anonymous callback can capture it; the callback reads lightbox.listeners when
    // an event fires, so queue listeners added after creation still receive events.
    final LightboxVideoQueue lightbox = lightboxProvider.get();
    return Preconditions.checkNotNull(items.isEmpty()
        ? new LightboxPager(module.activity, module.presentation)
        : new LightboxPlayerFactory(module.activity, module.presentation, new LightboxPlayerFactory.VideoIdListener() {
            // Forwards each event to every listener of the queue.
            @Override
            public void onVideoSelected(String event) {
              // Example: with two queue listeners, one selection event leads to two
              // onVideoSelected calls, made in the collection's iteration order.
              for (LightboxVideoQueue.QueueListener listener : lightbox.listeners) {
                listener.onVideoSelected(event);
              }
            }
          }),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private LightboxPresenterFactory(LightboxModule module, Provider<List<LightboxListener>> itemsProvider, Provider<LightboxVideoQueue> lightboxProvider) {
    assert module != null;
    this.module = module;
    assert itemsProvider != null;
    this.itemsProvider = itemsProvider;
    assert lightboxProvider != null;
    this.lightboxProvider = lightboxProvider;
  }

  public static Factory<AutoPlayManager> create(LightboxModule module, Provider<List<LightboxListener>> itemsProvider, Provider<LightboxVideoQueue> lightboxProvider) {
    return new LightboxPresenterFactory(module, itemsProvider, lightboxProvider);
  }
}
