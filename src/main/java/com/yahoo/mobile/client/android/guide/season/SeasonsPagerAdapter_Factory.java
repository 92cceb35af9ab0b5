/*
 * Builds SeasonsPagerAdapter from four providers, one per constructor argument, and applies the
 * members injector after construction. Every get() pulls new values from all providers and returns
 * a new adapter.
 */
package com.yahoo.mobile.client.android.guide.season;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import android.net.Uri;
import android.support.v4.app.FragmentManager;

import java.util.Map;

public final class SeasonsPagerAdapter_Factory implements Factory<SeasonsPagerAdapter> {
  private final MembersInjector<SeasonsPagerAdapter> membersInjector;
  private final Provider<Uri> uriProvider;
  /**
   * The Integer is unboxed into the adapter's count, so a null value throws NullPointerException
   * in get().
   */
  private final Provider<Integer> countProvider;
  private final Provider<FragmentManager> fragmentManagerProvider;
  private final Provider<Map<String, Object>> analyticsMapProvider;

  public SeasonsPagerAdapter_Factory(
      MembersInjector<SeasonsPagerAdapter> membersInjector,
      Provider<Uri> uriProvider,
      Provider<Integer> countProvider,
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<Map<String, Object>> analyticsMapProvider) {  
    // These asserts run only with assertions enabled; otherwise a null provider fails later, in
    // get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert uriProvider != null;
    this.uriProvider = uriProvider;
    assert countProvider != null;
    this.countProvider = countProvider;
    assert fragmentManagerProvider != null;
    this.fragmentManagerProvider = fragmentManagerProvider;
    assert analyticsMapProvider != null;
    this.analyticsMapProvider = analyticsMapProvider;
  }

  @Override
  public SeasonsPagerAdapter get() {    
    // Argument order must match the constructor: uri, count, fragment manager, analytics map.
    SeasonsPagerAdapter instance = new SeasonsPagerAdapter(uriProvider.get(), countProvider.get(), fragmentManagerProvider.get(), analyticsMapProvider.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SeasonsPagerAdapter> create(
      MembersInjector<SeasonsPagerAdapter> membersInjector,
      Provider<Uri> uriProvider,
      Provider<Integer> countProvider,
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<Map<String, Object>> analyticsMapProvider) {  
    return new SeasonsPagerAdapter_Factory(membersInjector, uriProvider, countProvider, fragmentManagerProvider, analyticsMapProvider);
  }
}
