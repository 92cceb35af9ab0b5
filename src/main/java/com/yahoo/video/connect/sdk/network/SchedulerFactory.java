/*
 * A dagger Factory that turns a Handler from its provider into an RxJava Scheduler, so work
 * scheduled on it runs on that Handler's looper thread.
 */
package com.yahoo.video.connect.sdk.network;

import android.os.Handler;

import rx.Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SchedulerFactory implements Factory<Scheduler> {
  private final NetworkModule module;
  private final Provider<Handler> handlerProvider;

  private SchedulerFactory(NetworkModule module, Provider<Handler> handlerProvider) {
    assert module != null;
    this.module = module;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
  }

  @Override public Scheduler get() {
    // The provider is asked on each get, so each Scheduler is bound to whatever Handler that call
    // yields; a null Scheduler throws NullPointerException.
    return Preconditions.checkNotNull(NetworkModule.createScheduler(handlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Scheduler> create(NetworkModule module, Provider<Handler> handlerProvider) {
    return new SchedulerFactory(module, handlerProvider);
  }
}
