/*
 * Injects an InstallationReceiver's fields: first everything its BroadcastReceiver supertype
 * needs, through the supertype injector, then its guideCore field from a provider.
 */
package com.yahoo.mobile.client.android.guide.receiver;

import dagger.MembersInjector;

import android.content.BroadcastReceiver;

import javax.inject.Provider;

import com.yahoo.mobile.client.android.guide_core.GuideCore;

public final class InstallationReceiver_MembersInjector implements MembersInjector<InstallationReceiver> {
  private final MembersInjector<BroadcastReceiver> broadcastReceiverInjector;
  private final Provider<GuideCore> guideCoreProvider;

  public InstallationReceiver_MembersInjector(
      MembersInjector<BroadcastReceiver> broadcastReceiverInjector,
      Provider<GuideCore> guideCoreProvider) {  
    // These null checks run only when the JVM has assertions enabled; otherwise a null argument is
    // stored as is.
    assert broadcastReceiverInjector != null;
    this.broadcastReceiverInjector = broadcastReceiverInjector;  
    assert guideCoreProvider != null;
    this.guideCoreProvider = guideCoreProvider;
  }

  @Override
  public void injectMembers(InstallationReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype members go first, and guideCore is read from the provider again on every call.
    broadcastReceiverInjector.injectMembers(instance);
    instance.guideCore = guideCoreProvider.get();
  }
}
