/*
 * Builds SeasonPagerAdapter instances from four providers (URI, count, FragmentManager and
 * analytics map) and then runs the members injector on each one. Each get call asks every provider
 * again, so adapters share a value only if the provider returns the same one. Instances of this
 * class are obtained only through create.
 */
package com.yahoo.mobile.client.android.guide.season;

import android.net.Uri;
import android.support.v4.app.FragmentManager;

import java.util.Map;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * This class is used to instantiate and inject {@link SeasonPagerAdapter}
 */
public final class SeasonPagerAdapterFactory implements Factory<SeasonPagerAdapter> {
  private final MembersInjector<SeasonPagerAdapter> membersInjector;

  private final Provider<Uri> uriProvider;

  /**
   * Its value becomes the adapter's page count; a null value throws NullPointerException when it
   * is unboxed in get.
   */
  private final Provider<Integer> positionProvider;

  private final Provider<FragmentManager> fragmentManagerProvider;

  private final Provider<Map<String, Object>> analyticsParamsProvider;

  private SeasonPagerAdapterFactory(
      MembersInjector<SeasonPagerAdapter> membersInjector,
      Provider<Uri> uriProvider,
      Provider<Integer> positionProvider,
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<Map<String, Object>> analyticsParamsProvider) {
    // These null checks apply only when assertions are enabled at runtime; with them off, a null
    // provider fails on the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert uriProvider != null;
    this.uriProvider = uriProvider;
    assert positionProvider != null;
    this.positionProvider = positionProvider;
    assert fragmentManagerProvider != null;
    this.fragmentManagerProvider = fragmentManagerProvider;
    assert analyticsParamsProvider != null;
    this.analyticsParamsProvider = analyticsParamsProvider;
  }

  @Override
  public SeasonPagerAdapter get() {
    // Provider values must follow the constructor's parameter order: URI, count, FragmentManager,
    // analytics map.
    return MembersInjectors.injectMembers(
        membersInjector,
        new SeasonPagerAdapter(
            uriProvider.get(),
            positionProvider.get(),
            fragmentManagerProvider.get(),
            analyticsParamsProvider.get()));
  }

  /**
   * The static entry point; its parameters mirror the private constructor's in order and meaning.
   */
  public static Factory<SeasonPagerAdapter> create(
      MembersInjector<SeasonPagerAdapter> membersInjector,
      Provider<Uri> uriProvider,
      Provider<Integer> positionProvider,
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<Map<String, Object>> analyticsParamsProvider) {
    return new SeasonPagerAdapterFactory(
        membersInjector,
        uriProvider,
        positionProvider,
        fragmentManagerProvider,
        analyticsParamsProvider);
  }
}
