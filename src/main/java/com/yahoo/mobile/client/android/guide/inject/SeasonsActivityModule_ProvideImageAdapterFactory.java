/*
 * Supplies ImageAdapter instances. On each get() it takes the object returned from
 * windowManagerProvider.b() and passes it to SeasonsActivityModule.provideImageAdapter.
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

import android.view.WindowManager;

import com.yahoo.mobile.client.android.guide.utils.ImageAdapter;

public final class SeasonsActivityModule_ProvideImageAdapterFactory implements a_2 {
  private final SeasonsActivityModule module;
  private final b.a.a_2<WindowManager> windowManagerProvider;

  /**
   * Untyped interface method; it just returns get().
   */
  @Override
  public Object b() {
    return get();
  }

  public SeasonsActivityModule_ProvideImageAdapterFactory(
      SeasonsActivityModule module, b.a.a_2<WindowManager> windowManagerProvider) {
    // Assertions guard both arguments only when enabled with -ea; otherwise a null slips through
    // until get() dereferences it.
    assert module != null;
    this.module = module;
    assert windowManagerProvider != null;
    this.windowManagerProvider = windowManagerProvider;
  }

  public ImageAdapter get() {
    ImageAdapter result = module.provideImageAdapter(windowManagerProvider.b());
    // A null from the module becomes a NullPointerException here rather than reaching the caller.
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a_2<ImageAdapter> create(
      SeasonsActivityModule module, b.a.a_2<WindowManager> windowManagerProvider) {
    return new SeasonsActivityModule_ProvideImageAdapterFactory(module, windowManagerProvider);
  }
}
