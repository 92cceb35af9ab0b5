package com.yahoo.mobile.client.android.guide_core;

import rx.functions.Func1;

/**
 * Looks up the service for a service id.
 */
final class ServiceGroups$4 implements Func1 {

  final ServiceGroups serviceGroups;

  ServiceGroups$4(ServiceGroups serviceGroups) {
    this.serviceGroups = serviceGroups;
  }

  @Override
  public final Object call(Object obj) {
    // Only reached for ids that passed the hasService filter earlier in the chain.
    return this.serviceGroups.service.findService((String) obj);
  }
}
