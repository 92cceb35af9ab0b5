/*
 * Injects a ServicesActivity. After the BaseActivity injector fills the inherited members,
 * injectMembers assigns analytics, guideCore, servicesPresenter and notificationManager from four
 * providers, in that order. The injector keeps no state beyond the five references given to its
 * constructor, so it can be reused for many instances. create builds one with the same arguments
 * in the same order.
 */
package com.yahoo.mobile.client.android.guide;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.notification.GuideNotificationManager;
import com.yahoo.mobile.client.android.guide.services.ServicesPresenter;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

public final class ServicesActivity_MembersInjector implements MembersInjector<ServicesActivity> {
  private final MembersInjector<BaseActivity> baseActivityInjector;
  private final Provider<Analytics> analyticsProvider;
  private final Provider<GuideCore> guideCoreProvider;
  private final Provider<ServicesPresenter> servicesPresenterProvider;
  private final Provider<GuideNotificationManager> notificationManagerProvider;

  /**
   * Each provider is stored in the field of matching type. With assertions disabled, a null
   * provider is accepted here and fails only when injectMembers calls it.
   */
  public ServicesActivity_MembersInjector(MembersInjector<BaseActivity> baseActivityInjector, Provider<Analytics> analyticsProvider, Provider<GuideCore> guideCoreProvider, Provider<ServicesPresenter> servicesPresenterProvider, Provider<GuideNotificationManager> notificationManagerProvider) {  
    assert baseActivityInjector != null;
    this.baseActivityInjector = baseActivityInjector;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert servicesPresenterProvider != null;
    this.servicesPresenterProvider = servicesPresenterProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public void injectMembers(ServicesActivity instance) {
    // A null instance is refused before any provider is asked, so a bad call triggers no provider
    // work.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseActivityInjector.injectMembers(instance);
    // Fields are set one at a time. If a provider throws, the fields assigned before it keep their
    // new values and the later ones are left unchanged.
    instance.analytics = analyticsProvider.get();
    instance.guideCore = guideCoreProvider.get();
    instance.servicesPresenter = servicesPresenterProvider.get();
    instance.notificationManager = notificationManagerProvider.get();
  }

  public static MembersInjector<ServicesActivity> create(MembersInjector<BaseActivity> baseActivityInjector, Provider<Analytics> analyticsProvider, Provider<GuideCore> guideCoreProvider, Provider<ServicesPresenter> servicesPresenterProvider, Provider<GuideNotificationManager> notificationManagerProvider) {  
    return new ServicesActivity_MembersInjector(baseActivityInjector, analyticsProvider, guideCoreProvider, servicesPresenterProvider, notificationManagerProvider);
  }
}
