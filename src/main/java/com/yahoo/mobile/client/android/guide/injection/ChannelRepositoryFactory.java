/*
 * Supplies the SystemBarOffsets that the hosting activity's component holds, for a channel's
 * fragment.
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;

public final class ChannelRepositoryFactory implements Factory<SystemBarOffsets> {
  private final ChannelModule module;

  @Override
  public SystemBarOffsets get() {
    // The fragment must be attached to a BaseGuideActivity. The cast throws ClassCastException for
    // any other activity, and a detached fragment's null activity fails when the component is
    // read.
    return Preconditions
            .checkNotNull(((BaseGuideActivity) module.channel.getActivity()).component.getSystemBarOffsets(),
                "Cannot return null from a non-@Nullable @Provides method");
  }

  private ChannelRepositoryFactory(ChannelModule module) {
    assert (module != null);
    this.module = module;
  }

  public static Factory<SystemBarOffsets> create(ChannelModule module) {
    return new ChannelRepositoryFactory(module);
  }
}
