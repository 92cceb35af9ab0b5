/*
 * Provides a RowSpacingDecoration built from the current system bar offsets and activity, then
 * runs it through the members injector before returning it. Each get builds a new decoration.
 * create is the only entry point, and the private constructor asserts its three arguments are
 * non-null when assertions are enabled.
 */
package com.yahoo.mobile.client.android.guide.watchlist2;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RowSpacingDecorationFactory implements Factory<RowSpacingDecoration> {
  private final MembersInjector<RowSpacingDecoration> membersInjector;
  private final Provider<SystemBarOffsets> offsetsProvider;
  private final Provider<BaseGuideActivity> activityProvider;

  @Override
  public RowSpacingDecoration get() {
    // The constructor arguments are resolved first. The decoration reads its margin and action bar
    // height only in its constructor, so a built instance keeps those sizes.
    return MembersInjectors.injectMembers(
        membersInjector,
        new RowSpacingDecoration(
            offsetsProvider.get(),
            activityProvider.get()));
  }

  private RowSpacingDecorationFactory(
      MembersInjector<RowSpacingDecoration> membersInjector,
      Provider<SystemBarOffsets> offsetsProvider,
      Provider<BaseGuideActivity> activityProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert offsetsProvider != null;
    this.offsetsProvider = offsetsProvider;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  public static Factory<RowSpacingDecoration> create(
      MembersInjector<RowSpacingDecoration> membersInjector,
      Provider<SystemBarOffsets> offsetsProvider,
      Provider<BaseGuideActivity> activityProvider) {
    return new RowSpacingDecorationFactory(membersInjector, offsetsProvider, activityProvider);
  }
}
