/*
 * Supplies an EpisodeViewHolderFactory for a SeasonListFragment, built from that fragment's
 * FragmentManager and the module's parameter map.
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.yahoo.mobile.client.android.guide.season.EpisodeAdapter;

public final class FragmentPresenterFactory implements Factory<EpisodeAdapter.EpisodeViewHolderFactory> {
  private final FragmentModule module;

  @Override
  public EpisodeAdapter.EpisodeViewHolderFactory get() {
    // A new factory is made on each call and getFragmentManager() is read at that moment, so the
    // fragment should already be added to its host. The params map is passed by reference.
    return Preconditions.checkNotNull(new EpisodeAdapter.EpisodeViewHolderFactory(module.fragment.getFragmentManager(), module.params),
                "Cannot return null from a non-@Nullable @Provides method");
  }

  private FragmentPresenterFactory(FragmentModule module) {
    assert (module != null);
    this.module = module;
  }

  public static Factory<EpisodeAdapter.EpisodeViewHolderFactory> create(FragmentModule module) {
    return new FragmentPresenterFactory(module);
  }
}
