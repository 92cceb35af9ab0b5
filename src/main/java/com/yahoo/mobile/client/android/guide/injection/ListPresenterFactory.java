/*
 * Supplies the ShowListener held by a ListModule. Because the field is read on every get() and is
 * not final, a later reassignment is seen.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.yahoo.mobile.client.android.guide.detail.PagePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the {@link PagePresenter.ShowListener} of {@link ListModule}.
 */
public final class ListPresenterFactory implements Factory<PagePresenter.ShowListener> {

  private final ListModule module;

  @Override
  public PagePresenter.ShowListener get() {
    // Throws NullPointerException if the module was built with a null presenter or the field was
    // later set to null.
    return Preconditions.checkNotNull(
        module.presenter,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private ListPresenterFactory(ListModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<PagePresenter.ShowListener> create(ListModule module) {
    return new ListPresenterFactory(module);
  }
}
