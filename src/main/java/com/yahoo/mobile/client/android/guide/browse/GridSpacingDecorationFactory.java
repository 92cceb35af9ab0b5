/*
 * Dagger factory that builds a GridSpacingDecoration from the system bar offsets and activity
 * providers. It then runs the members injector on the new instance before returning it. Every call
 * makes a new decoration, which reads resources again.
 */
package com.yahoo.mobile.client.android.guide.browse;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;

import javax.inject.Provider;

public final class GridSpacingDecorationFactory implements Factory<GridSpacingDecoration> {
  /**
   * Applied after construction, so injected fields are set only once the constructor's resource
   * reads are done.
   */
  private final MembersInjector<GridSpacingDecoration> membersInjector;

  private final Provider<SystemBarOffsets> configProvider;

  /**
   * Despite its name, this provider supplies the activity whose resources the decoration reads.
   */
  private final Provider<BaseGuideActivity> adapterProvider;

  @Override
  public final GridSpacingDecoration get() {
    // `injectMembers` fills injected members on the new decoration and returns that same instance.
    return MembersInjectors.injectMembers(membersInjector, new GridSpacingDecoration(configProvider.get(), adapterProvider.get()));
  }

  private GridSpacingDecorationFactory(
      MembersInjector<GridSpacingDecoration> membersInjector,
      Provider<SystemBarOffsets> configProvider,
      Provider<BaseGuideActivity> adapterProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  public static Factory<GridSpacingDecoration> create(
      MembersInjector<GridSpacingDecoration> membersInjector, 
      Provider<SystemBarOffsets> configProvider,
      Provider<BaseGuideActivity> adapterProvider) {  
    return new GridSpacingDecorationFactory(membersInjector, configProvider, adapterProvider);
  }
}
