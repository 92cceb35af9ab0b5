/*
 * Fills the injected fields of a SeasonFragment. The Fragment-level injector runs first, then
 * guideCore, analytics and adapter each take a fresh value from their provider. SeasonFragment
 * runs this during onCreateView, and its loadSeason depends on these fields being set.
 */
package com.yahoo.mobile.client.android.guide.season;

import dagger.MembersInjector;

import javax.inject.Provider;

import android.support.v4.app.Fragment;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

public final class SeasonFragment_MembersInjector implements MembersInjector<SeasonFragment> {
  private final MembersInjector<Fragment> fragmentInjector;
  private final Provider<GuideCore> guideCoreProvider;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<SeasonAdapter> adapterProvider;

  public SeasonFragment_MembersInjector(
      MembersInjector<Fragment> fragmentInjector,
      Provider<GuideCore> guideCoreProvider,
      Provider<Analytics> analyticsProvider,
      Provider<SeasonAdapter> adapterProvider) {  
    assert fragmentInjector != null;
    this.fragmentInjector = fragmentInjector;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public void injectMembers(SeasonFragment instance) {  
    // A null target fails here with a clear message rather than inside the base injector.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members are injected before this class's own fields.
    fragmentInjector.injectMembers(instance);    
    instance.guideCore = guideCoreProvider.get();    
    instance.analytics = analyticsProvider.get();    
    instance.adapter = adapterProvider.get();  
  }

  public static MembersInjector<SeasonFragment> create(
      MembersInjector<Fragment> fragmentInjector,
      Provider<GuideCore> guideCoreProvider,
      Provider<Analytics> analyticsProvider,
      Provider<SeasonAdapter> adapterProvider) {  
    // Returns a new injector on each call.
    return new SeasonFragment_MembersInjector(fragmentInjector, guideCoreProvider, analyticsProvider, adapterProvider);
  }
}
