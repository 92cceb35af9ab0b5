/*
 * Builds a GcmRegistrationReceiver around a fresh tracker from the module and registers it with
 * the app's LocalBroadcastManager before returning it.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.yahoo.mobile.client.android.guide.receiver.GcmRegistrationReceiver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link Factory} for a {@link GcmRegistrationReceiver} that is registered for GCM
 * registration results as soon as it is created.
 */
public final class GcmReceiverFactory implements Factory<GcmRegistrationReceiver> {
  private final AppModule2 module;

  @Override
  public final GcmRegistrationReceiver get() {
    // createSnoopyTracker makes a new tracker each time, so every receiver gets its own.
    final GcmRegistrationReceiver result = new GcmRegistrationReceiver(module.createSnoopyTracker());
    final IntentFilter filter = new IntentFilter("com.yahoo.platform.mobile.messaging.GCM_REGISTRATION_RESULT");
    // Registration happens on every get(), so two calls leave two receivers listening for the same
    // action; the filter matches only that one action string.
    LocalBroadcastManager.getInstance(module.application).registerReceiver(result, filter);
    return Preconditions.checkNotNull(result,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private GcmReceiverFactory(AppModule2 module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<GcmRegistrationReceiver> create(AppModule2 module) {
    return new GcmReceiverFactory(module);
  }
}
