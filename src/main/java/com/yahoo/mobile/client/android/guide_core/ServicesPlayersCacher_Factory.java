/*
 * Dagger factory that builds a new ServicesCache with its no-argument constructor on each get. It
 * then passes the cache to the members injector to fill its fields before returning it.
 */
package com.yahoo.mobile.client.android.guide_core;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ServicesPlayersCacher_Factory implements Factory<ServicesCache> {
  private final MembersInjector<ServicesCache> servicesPlayersCacherMembersInjector;

  public ServicesPlayersCacher_Factory(
      MembersInjector<ServicesCache> servicesPlayersCacherMembersInjector) {
    assert servicesPlayersCacherMembersInjector != null;
    this.servicesPlayersCacherMembersInjector = servicesPlayersCacherMembersInjector;
  }

  @Override
  public final ServicesCache get() {
    // The injected fields are still unset while the ServicesCache constructor runs, so that
    // constructor cannot rely on them.
    return MembersInjectors.injectMembers(
        servicesPlayersCacherMembersInjector, new ServicesCache());
  }

  public static Factory<ServicesCache> create(
      MembersInjector<ServicesCache> servicesPlayersCacherMembersInjector) {
    return new ServicesPlayersCacher_Factory(servicesPlayersCacherMembersInjector);
  }
}
