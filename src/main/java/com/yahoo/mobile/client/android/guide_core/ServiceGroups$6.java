/*
 * Flattens a group into an Observable of its service id strings, one item per entry of its
 * services list, in list order.
 */
package com.yahoo.mobile.client.android.guide_core;

import rx.Observable;
import rx.functions.Func1;

/**
 * Emits the service ids of a group.
 */
final class ServiceGroups$6 implements Func1 {

  final ServiceGroups serviceGroups;

  ServiceGroups$6(ServiceGroups serviceGroups) {
    this.serviceGroups = serviceGroups;
  }

  @Override
  public final Object call(Object obj) {
    return Observable.from(((GsonServicesPlayers.GsonGroup) obj).services);
  }
}
