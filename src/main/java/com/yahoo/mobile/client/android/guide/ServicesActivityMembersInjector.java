/*
 * Holds the three providers given to create. Each time injectMembers runs, it copies one value
 * from each into the activity, in the order tracker, servicesScreen, drawerController.
 */
package com.yahoo.mobile.client.android.guide;

import com.yahoo.mobile.client.android.guide.services.ServicesPresenter;
import com.yahoo.mobile.client.android.guide.settings.AppSettings;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills tracker, servicesScreen and drawerController on a ServicesActivity from three providers.
 */
public final class ServicesActivityMembersInjector implements MembersInjector<ServicesActivity> {
  private final Provider<Tracker> trackerProvider;
  private final Provider<ServicesPresenter> servicesManagerProvider;
  private final Provider<AppSettings> servicesStoreProvider;

  /**
   * Private, so create is the entry point. All three arguments must be non-null, though the
   * asserts check this only when assertions are enabled.
   */
  private ServicesActivityMembersInjector(Provider<Tracker> trackerProvider, 
      Provider<ServicesPresenter> servicesManagerProvider, 
      Provider<AppSettings> servicesStoreProvider) {  
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
    assert servicesManagerProvider != null;
    this.servicesManagerProvider = servicesManagerProvider;
    assert servicesStoreProvider != null;
    this.servicesStoreProvider = servicesStoreProvider;
  }

  @Override
  public void injectMembers(ServicesActivity instance) {  
    // The null check runs before any provider is called, so a null activity leaves all three
    // providers unused.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.tracker = trackerProvider.get();
    instance.servicesScreen = servicesManagerProvider.get();
    // drawerController receives the AppSettings from servicesStoreProvider. If this get() throws,
    // tracker and servicesScreen are already set.
    instance.drawerController = servicesStoreProvider.get();
  }

  public static MembersInjector<ServicesActivity> create(Provider<Tracker> trackerProvider, 
      Provider<ServicesPresenter> servicesManagerProvider, 
      Provider<AppSettings> servicesStoreProvider) {  
    return new ServicesActivityMembersInjector(trackerProvider, servicesManagerProvider, servicesStoreProvider);
  }
}
