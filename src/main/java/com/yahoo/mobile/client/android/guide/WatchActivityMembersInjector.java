/*
 * Writes a SystemBarOffsets and a GuideCore into a WatchActivity. create wraps the two providers,
 * and each injectMembers call calls get() on both.
 */
package com.yahoo.mobile.client.android.guide;

import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class WatchActivityMembersInjector implements MembersInjector<WatchActivity> {
  private final Provider<SystemBarOffsets> watchManagerProvider;
  private final Provider<GuideCore> guideCoreProvider;

  private WatchActivityMembersInjector(Provider<SystemBarOffsets> watchManagerProvider, 
      Provider<GuideCore> guideCoreProvider) {  
    assert watchManagerProvider != null;
    this.watchManagerProvider = watchManagerProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
  }

  @Override
  public void injectMembers(WatchActivity instance) {  
    // Throws before touching either provider when the activity is null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // presenter receives the SystemBarOffsets from watchManagerProvider. It is set before
    // guideCore, so a failing guideCoreProvider leaves presenter filled.
    instance.presenter = watchManagerProvider.get();
    instance.guideCore = guideCoreProvider.get();
  }

  public static MembersInjector<WatchActivity> create(Provider<SystemBarOffsets> watchManagerProvider, 
      Provider<GuideCore> guideCoreProvider) {  
    return new WatchActivityMembersInjector(watchManagerProvider, guideCoreProvider);
  }
}
