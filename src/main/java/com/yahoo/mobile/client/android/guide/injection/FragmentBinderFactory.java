package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.yahoo.mobile.client.android.guide.season.SeasonListFragment;

public final class FragmentBinderFactory implements Factory<com.d.b.d_2> {
  private final FragmentModule module;

  @Override
  public com.d.b.d_2 get() {
    // Every call reads the same fragment from the module, so each returned object is built around
    // that one instance.
    SeasonListFragment fragment = module.fragment;
    com.d.b.a.a_2.a(fragment, "fragment == null");
    return Preconditions.checkNotNull(new com.d.b.b.b_2(fragment),
                "Cannot return null from a non-@Nullable @Provides method");
  }

  private FragmentBinderFactory(FragmentModule module) {
    assert (module != null);
    this.module = module;
  }

  public static Factory<com.d.b.d_2> create(FragmentModule module) {
    return new FragmentBinderFactory(module);
  }
}
