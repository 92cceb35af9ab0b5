/*
 * Supplies a ViewPager.f by handing the object from pagerAdapterProvider.b() to
 * SeasonsActivityModule.provideOnPageChangeListener. Every get() yields a new anonymous instance
 * bound to that adapter.
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

import android.support.v4.view.ViewPager;

import com.yahoo.mobile.client.android.guide.season.SeasonsPagerAdapter;

public final class SeasonsActivityModule_ProvideOnPageChangeListenerFactory implements a_2 {
  private final SeasonsActivityModule module;
  private final b.a.a_2<SeasonsPagerAdapter> pagerAdapterProvider;

  /**
   * Forwards to get(), so each b() call also builds a new ViewPager.f object.
   */
  @Override
  public Object b() {
    return get();
  }

  public SeasonsActivityModule_ProvideOnPageChangeListenerFactory(
      SeasonsActivityModule module, b.a.a_2<SeasonsPagerAdapter> pagerAdapterProvider) {
    // Only enforced with assertions enabled.
    assert module != null;
    this.module = module;
    assert pagerAdapterProvider != null;
    this.pagerAdapterProvider = pagerAdapterProvider;
  }

  public ViewPager.f get() {
    // The pager adapter is fetched before the module is called, once per get().
    ViewPager.f result = module.provideOnPageChangeListener(pagerAdapterProvider.b());
    if (result == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static a_2<ViewPager.f> create(
      SeasonsActivityModule module, b.a.a_2<SeasonsPagerAdapter> pagerAdapterProvider) {
    return new SeasonsActivityModule_ProvideOnPageChangeListenerFactory(module, pagerAdapterProvider);
  }
}
