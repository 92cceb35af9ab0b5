/*
 * Supplies an RxLifecycle LifecycleProvider of fragment events for a SeasonListFragment, built
 * through the Navi integration so that streams can be bound to that fragment's lifecycle.
 */
package com.yahoo.mobile.client.android.guide.injection;

import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.FragmentEvent;
import com.trello.rxlifecycle.navi.NaviLifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.yahoo.mobile.client.android.guide.season.SeasonListFragment;

public final class FragmentBinderFactory implements Factory<LifecycleProvider<FragmentEvent>> {
  private final FragmentModule module;

  @Override
  public LifecycleProvider<FragmentEvent> get() {
    SeasonListFragment fragment = module.fragment;
    // Checking the fragment first makes a module with a null fragment fail with "fragment == null"
    // before NaviLifecycle is reached.
    com.trello.rxlifecycle.internal.Preconditions.checkNotNull(fragment, "fragment == null");
    // Each get() call asks NaviLifecycle again rather than reusing a provider from an earlier
    // call.
    return Preconditions.checkNotNull(NaviLifecycle.createFragmentLifecycleProvider(fragment),
                "Cannot return null from a non-@Nullable @Provides method");
  }

  private FragmentBinderFactory(FragmentModule module) {
    assert (module != null);
    this.module = module;
  }

  public static Factory<LifecycleProvider<FragmentEvent>> create(FragmentModule module) {
    return new FragmentBinderFactory(module);
  }
}
