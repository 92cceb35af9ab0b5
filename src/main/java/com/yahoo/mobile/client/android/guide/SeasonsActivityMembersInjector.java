/*
 * Injector for SeasonsActivity that is built only through create. It stores two providers and, on
 * each injectMembers call, pulls one value from each and writes them straight into the activity's
 * fields.
 */
package com.yahoo.mobile.client.android.guide;

import com.yahoo.mobile.client.android.guide.season.SeasonDependencies;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills guideCore and seasonsScreen on a SeasonsActivity.
 */
public final class SeasonsActivityMembersInjector implements MembersInjector<SeasonsActivity> {
  private final Provider<GuideCore> guideCoreProvider;
  private final Provider<SeasonDependencies> seasonsManagerProvider;

  private SeasonsActivityMembersInjector(Provider<GuideCore> guideCoreProvider, 
      Provider<SeasonDependencies> seasonsManagerProvider) {  
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and first fails with a NullPointerException inside injectMembers.
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert seasonsManagerProvider != null;
    this.seasonsManagerProvider = seasonsManagerProvider;
  }

  @Override
  public void injectMembers(SeasonsActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.guideCore = guideCoreProvider.get();
    // seasonsScreen receives the SeasonDependencies from seasonsManagerProvider. If this get()
    // throws, guideCore has already been set.
    instance.seasonsScreen = seasonsManagerProvider.get();
  }

  public static MembersInjector<SeasonsActivity> create(Provider<GuideCore> guideCoreProvider, 
      Provider<SeasonDependencies> seasonsManagerProvider) {  
    return new SeasonsActivityMembersInjector(guideCoreProvider, seasonsManagerProvider);
  }
}
