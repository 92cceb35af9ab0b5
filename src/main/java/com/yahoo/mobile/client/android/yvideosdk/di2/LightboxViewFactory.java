/*
 * Assembles the LightboxView for a lightbox screen from five providers plus the module's activity.
 * The listener list decides the concrete type, using the same emptiness test as
 * LightboxPresenterFactory: an empty list builds a LightboxPresenter with the adapter from the
 * ui.lightbox.adapter package, a non-empty one builds LightboxPresenter2 with
 * ui.lightbox.LightboxAdapter. Both receive the AutoPlayManager and LightboxHelper from their
 * providers.
 */
package com.yahoo.mobile.client.android.yvideosdk.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxAdapter;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxHelper;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxPresenter;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxPresenter2;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxView;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter2.LightboxListener;

import java.util.List;


@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LightboxViewFactory implements Factory<LightboxView> {
  private final LightboxModule module;

  private final Provider<List<LightboxListener>> itemsProvider;

  private final Provider<AutoPlayManager> presenterProvider;

  // Fully qualified because its simple name clashes with the imported ui.lightbox.LightboxAdapter
  // supplied by handlerProvider.
  private final Provider<com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter.LightboxAdapter> adapterProvider;

  private final Provider<LightboxAdapter> handlerProvider;

  private final Provider<LightboxHelper> viewProvider;

  @Override
  public LightboxView get() {
    // All five providers are called on every get(), even though only one of the two adapters
    // reaches the result.
    List<LightboxListener> items = itemsProvider.get();
    AutoPlayManager presenter = presenterProvider.get();
    com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter.LightboxAdapter adapter = adapterProvider.get();
    LightboxAdapter handler = handlerProvider.get();
    LightboxHelper view = viewProvider.get();
    // Example: with no listeners registered, isEmpty() is true and the result is a
    // LightboxPresenter given adapter; with one listener it is a LightboxPresenter2 given handler.
    return Preconditions.checkNotNull(items.isEmpty()
        ? new LightboxPresenter(module.activity, presenter, adapter, view)
        : new LightboxPresenter2(module.activity, presenter, handler, view),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private LightboxViewFactory(
      LightboxModule module, 
      Provider<List<LightboxListener>> itemsProvider, 
      Provider<AutoPlayManager> presenterProvider, 
      Provider<com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter.LightboxAdapter> adapterProvider, 
      Provider<LightboxAdapter> handlerProvider, 
      Provider<LightboxHelper> viewProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null provider fails on
    // the first get().
    assert module != null;
    this.module = module;
    assert itemsProvider != null;
    this.itemsProvider = itemsProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  public static Factory<LightboxView> create(
      LightboxModule module, 
      Provider<List<LightboxListener>> itemsProvider, 
      Provider<AutoPlayManager> presenterProvider, 
      Provider<com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter.LightboxAdapter> adapterProvider, 
      Provider<LightboxAdapter> handlerProvider, 
      Provider<LightboxHelper> viewProvider) {  
    return new LightboxViewFactory(module, itemsProvider, presenterProvider, adapterProvider, handlerProvider, viewProvider);
  }
}
