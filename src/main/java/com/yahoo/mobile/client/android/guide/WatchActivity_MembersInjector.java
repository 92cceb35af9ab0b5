/*
 * Injects a WatchActivity. injectMembers runs the BaseActivity injector for the inherited members,
 * then assigns fullBleedHelper and guideCore from their providers. The static create method is
 * equivalent to calling the constructor.
 */
package com.yahoo.mobile.client.android.guide;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.utils.FullBleedHelper;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

public final class WatchActivity_MembersInjector implements MembersInjector<WatchActivity> {
  private final MembersInjector<BaseActivity> baseActivityInjector;
  private final Provider<FullBleedHelper> fullBleedHelperProvider;
  private final Provider<GuideCore> guideCoreProvider;

  public WatchActivity_MembersInjector(MembersInjector<BaseActivity> baseActivityInjector, Provider<FullBleedHelper> fullBleedHelperProvider, Provider<GuideCore> guideCoreProvider) {  
    // These null checks apply only when assertions are enabled.
    assert baseActivityInjector != null;
    this.baseActivityInjector = baseActivityInjector;
    assert fullBleedHelperProvider != null;
    this.fullBleedHelperProvider = fullBleedHelperProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
  }

  @Override
  public void injectMembers(WatchActivity instance) {
    // A null target fails fast with a NullPointerException, before the base injector or either
    // provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited members come first, so the subclass fields are set on an instance whose base part
    // is already injected.
    baseActivityInjector.injectMembers(instance);
    instance.fullBleedHelper = fullBleedHelperProvider.get();
    instance.guideCore = guideCoreProvider.get();
  }

  public static MembersInjector<WatchActivity> create(MembersInjector<BaseActivity> baseActivityInjector, Provider<FullBleedHelper> fullBleedHelperProvider, Provider<GuideCore> guideCoreProvider) {  
    return new WatchActivity_MembersInjector(baseActivityInjector, fullBleedHelperProvider, guideCoreProvider);
  }
}
