/*
 * Creates a MoodPresenter on each get() from one model and one view, taken from the two stored
 * providers; the factory holds nothing else and caches nothing.
 */
package com.yahoo.mobile.client.android.guide.mood;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MoodPresenter_Factory implements Factory<MoodPresenter> {
  private final Provider<MoodModel> modelProvider;

  private final Provider<MoodView> viewProvider;

  public MoodPresenter_Factory(Provider<MoodModel> modelProvider, Provider<MoodView> viewProvider) {
    assert modelProvider != null;
    this.modelProvider = modelProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public MoodPresenter get() {
    // The model is fetched before the view, matching the MoodPresenter constructor's parameter
    // order.
    return new MoodPresenter(modelProvider.get(), viewProvider.get());
  }

  public static Factory<MoodPresenter> create(
      Provider<MoodModel> modelProvider, Provider<MoodView> viewProvider) {
    return new MoodPresenter_Factory(modelProvider, viewProvider);
  }
}
