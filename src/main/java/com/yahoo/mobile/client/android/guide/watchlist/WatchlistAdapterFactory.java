/*
 * Builds a WatchlistAdapter for Dagger: get draws one value from each of the seven providers in
 * constructor order, constructs the adapter, and passes it through MembersInjectors.injectMembers
 * before returning it. Constructing the adapter also sets the adapter field of the
 * ItemTouchCallback obtained from callbackProvider.
 */
package com.yahoo.mobile.client.android.guide.watchlist;

import android.support.v7.widget.helper.ItemTouchHelper;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.support.ImageSelector;
import com.yahoo.mobile.client.android.guide_core.GsonImage;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

public final class WatchlistAdapterFactory implements dagger.internal.Factory<com.yahoo.mobile.client.android.guide.watchlist.WatchlistAdapter> {
  /**
   * Every field is a final provider or injector captured at construction; the factory holds no
   * adapter of its own, so each get builds a new one.
   */
  private final MembersInjector<com.yahoo.mobile.client.android.guide.watchlist.WatchlistAdapter> membersInjector;
  private final javax.inject.Provider<BaseGuideActivity> contextProvider;
  private final javax.inject.Provider<ImageLoader> imageLoaderProvider;
  private final javax.inject.Provider<ImageSelector<GsonImage>> imageUrlSelectorProvider;
  private final javax.inject.Provider<WatchlistItems> itemsProvider;
  private final javax.inject.Provider<WatchlistHolder> presenterProvider;
  private final javax.inject.Provider<ItemTouchCallback> callbackProvider;
  /**
   * The ItemTouchHelper is stored by the adapter and used only to start drags from the drag
   * handle.
   */
  private final javax.inject.Provider<ItemTouchHelper> itemTouchHelperProvider;

  @Override
  public com.yahoo.mobile.client.android.guide.watchlist.WatchlistAdapter get() {  
    // The adapter gets items from itemsProvider while the callback from callbackProvider holds
    // items of its own from its constructor; the gesture handlers read both, so they see one list
    // only when both hand out the same WatchlistItems.
    return MembersInjectors.injectMembers(
        membersInjector, new WatchlistAdapter(contextProvider.get(), imageLoaderProvider.get(), imageUrlSelectorProvider.get(), itemsProvider.get(), presenterProvider.get(), callbackProvider.get(), itemTouchHelperProvider.get()));
  }

  /**
   * Private, so create is the only entry; the asserts reject a null argument only when the JVM
   * runs with assertions enabled, otherwise a null provider fails later, on the first get.
   */
  private WatchlistAdapterFactory(
      MembersInjector<com.yahoo.mobile.client.android.guide.watchlist.WatchlistAdapter> membersInjector, 
      javax.inject.Provider<BaseGuideActivity> contextProvider, 
      javax.inject.Provider<ImageLoader> imageLoaderProvider, 
      javax.inject.Provider<ImageSelector<GsonImage>> imageUrlSelectorProvider, 
      javax.inject.Provider<WatchlistItems> itemsProvider, 
      javax.inject.Provider<WatchlistHolder> presenterProvider, 
      javax.inject.Provider<ItemTouchCallback> callbackProvider, 
      javax.inject.Provider<ItemTouchHelper> itemTouchHelperProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert imageUrlSelectorProvider != null;
    this.imageUrlSelectorProvider = imageUrlSelectorProvider;
    assert itemsProvider != null;
    this.itemsProvider = itemsProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert callbackProvider != null;
    this.callbackProvider = callbackProvider;
    assert itemTouchHelperProvider != null;
    this.itemTouchHelperProvider = itemTouchHelperProvider;
  }

  /**
   * Takes the same eight arguments in the same order as the constructor and returns a new factory
   * on each call.
   */
  public static dagger.internal.Factory<com.yahoo.mobile.client.android.guide.watchlist.WatchlistAdapter> create(
      MembersInjector<com.yahoo.mobile.client.android.guide.watchlist.WatchlistAdapter> membersInjector, 
      javax.inject.Provider<BaseGuideActivity> contextProvider, 
      javax.inject.Provider<ImageLoader> imageLoaderProvider, 
      javax.inject.Provider<ImageSelector<GsonImage>> imageUrlSelectorProvider, 
      javax.inject.Provider<WatchlistItems> itemsProvider, 
      javax.inject.Provider<WatchlistHolder> presenterProvider, 
      javax.inject.Provider<ItemTouchCallback> callbackProvider, 
      javax.inject.Provider<ItemTouchHelper> itemTouchHelperProvider) {  
    return new WatchlistAdapterFactory(membersInjector, contextProvider, imageLoaderProvider, imageUrlSelectorProvider, itemsProvider, presenterProvider, callbackProvider, itemTouchHelperProvider);
  }
}
