/*
 * Turns one group into a one-item Observable of GroupedServices. The item pairs the group's name
 * with its known services, looked up by id and sorted so that installed services come first.
 */
package com.yahoo.mobile.client.android.guide_core;

import rx.Observable;
import rx.functions.Func1;

/**
 * Maps a group to its name together with its known services, installed ones first.
 */
final class ServiceGroups$1 implements Func1 {

  final ServiceGroups serviceGroups;

  ServiceGroups$1(ServiceGroups serviceGroups) {
    this.serviceGroups = serviceGroups;
  }

  @Override
  public final Object call(Object obj) {
    GsonServicesPlayers.GsonGroup group = (GsonServicesPlayers.GsonGroup) obj;
    Observable nameObservable = Observable.just(group.name);

    ServiceGroups serviceGroups = this.serviceGroups;
    String id = group.id;
    // Finds the group again by id in the current groups list and keeps only the first match. Zip
    // pairs the single name with the single sorted list, so exactly one GroupedServices is
    // emitted, with an empty list if nothing matches.
    return Observable.zip(nameObservable, Observable.from(serviceGroups.groups).filter(new ServiceGroups$7(serviceGroups, id)).take(1).flatMap(new ServiceGroups$6(serviceGroups)).filter(new ServiceGroups$5(serviceGroups)).map(new ServiceGroups$4(serviceGroups)).toSortedList(new ServiceGroups$3(serviceGroups)),
            new ServiceGroups$1$1(this));
  }
}
