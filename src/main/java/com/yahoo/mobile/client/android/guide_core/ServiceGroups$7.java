/*
 * Predicate that is true only when the group's id equals the id captured at construction; a group
 * whose id is null throws NullPointerException.
 */
package com.yahoo.mobile.client.android.guide_core;

import rx.functions.Func1;

/**
 * Matches the group with the given id.
 */
final class ServiceGroups$7 implements Func1 {

  final ServiceGroups serviceGroups;
  final String id;

  ServiceGroups$7(ServiceGroups serviceGroups, String id) {
    this.serviceGroups = serviceGroups;
    this.id = id;
  }

  @Override
  public final Object call(Object obj) {
    return ((GsonServicesPlayers.GsonGroup) obj).id.equals(this.id);
  }
}
