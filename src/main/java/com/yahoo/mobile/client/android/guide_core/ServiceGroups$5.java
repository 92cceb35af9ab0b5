package com.yahoo.mobile.client.android.guide_core;

import rx.functions.Func1;

/**
 * Keeps only service ids known to the service manager.
 */
final class ServiceGroups$5 implements Func1 {

  final ServiceGroups serviceGroups;

  ServiceGroups$5(ServiceGroups serviceGroups) {
    this.serviceGroups = serviceGroups;
  }

  @Override
  public final Object call(Object obj) {
    // Runs before the lookup, so findService is only called for ids it knows.
    return this.serviceGroups.service.hasService((String) obj);
  }
}
