/*
 * Supplies a WindowManager by resolving the BaseGuideActivity from its provider on each get() and
 * passing it to the static ActivityViewModule.provideWindowManager.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for {@link ActivityViewModule#provideWindowManager(BaseGuideActivity)}.
 */
public final class WindowManagerFactory2 implements Factory<WindowManager> {
  private final ActivityViewModule module;

  /**
   * Named contextProvider but yields the BaseGuideActivity, which is the only argument
   * provideWindowManager receives.
   */
  private final Provider<BaseGuideActivity> contextProvider;

  @Override
  public final WindowManager get() {
    // A null from provideWindowManager makes checkNotNull throw a NullPointerException with the
    // given message instead of returning.
    return Preconditions.checkNotNull(ActivityViewModule.provideWindowManager(contextProvider.get()),
      "Cannot return null from a non-@Nullable @Provides method");
  }

  private WindowManagerFactory2(ActivityViewModule module,
    Provider<BaseGuideActivity> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<WindowManager> create(ActivityViewModule module,
    Provider<BaseGuideActivity> contextProvider) {
    return new WindowManagerFactory2(module, contextProvider);
  }
}
