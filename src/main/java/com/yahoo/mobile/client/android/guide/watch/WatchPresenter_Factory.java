/*
 * Dependency-injection factory for WatchPresenter, building a new presenter from fresh model and
 * view providers on each get(). Creating the presenter also starts loading players.
 */
package com.yahoo.mobile.client.android.guide.watch;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WatchPresenter_Factory implements Factory<WatchPresenter> {
  private final Provider<WatchModel> modelProvider;

  private final Provider<WatchView> viewProvider;

  public WatchPresenter_Factory(
      Provider<WatchModel> modelProvider, Provider<WatchView> viewProvider) {  
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public WatchPresenter get() {  
    // The model is fetched before the view, matching the constructor's parameter order.
    return new WatchPresenter(modelProvider.get(), viewProvider.get());
  }

  public static Factory<WatchPresenter> create(
      Provider<WatchModel> modelProvider, Provider<WatchView> viewProvider) {  
    return new WatchPresenter_Factory(modelProvider, viewProvider);
  }
}
