/*
 * Creates a GuideNotificationManager from a push service, a GuideCore and a Context taken from
 * three providers. Because the manager's constructor registers push topics, every get() here
 * triggers a new subscription and a new message-listener registration.
 */
package com.yahoo.mobile.client.android.guide.notification;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.platform.mobile.crt.service.push.PushService;

public final class GuideNotificationManager_Factory implements Factory<GuideNotificationManager> {
  private final Provider<PushService> pushServiceProvider;

  private final Provider<GuideCore> guideCoreProvider;

  private final Provider<Context> contextProvider;

  public GuideNotificationManager_Factory(
      Provider<PushService> pushServiceProvider,
      Provider<GuideCore> guideCoreProvider,
      Provider<Context> contextProvider) {
    // The assertions are checked only when enabled; otherwise a null provider is stored and throws
    // at get().
    assert pushServiceProvider != null;
    this.pushServiceProvider = pushServiceProvider;
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public GuideNotificationManager get() {
    return new GuideNotificationManager(
        pushServiceProvider.get(), guideCoreProvider.get(), contextProvider.get());
  }

  public static Factory<GuideNotificationManager> create(
      Provider<PushService> pushServiceProvider,
      Provider<GuideCore> guideCoreProvider,
      Provider<Context> contextProvider) {
    return new GuideNotificationManager_Factory(
        pushServiceProvider, guideCoreProvider, contextProvider);
  }
}
