package com.yahoo.mobile.client.android.guide_core;

import rx.functions.Func1;

/**
 * Determines whether the group has at least one service known to the service manager.
 */
final class ServiceGroups$2 implements Func1 {

  final ServiceGroups serviceGroups;

  ServiceGroups$2(ServiceGroups serviceGroups) {
    this.serviceGroups = serviceGroups;
  }

  @Override
  public final Object call(Object obj) {
    // Stops at the first known service; a group with an empty service list yields FALSE.
    for (String svc : ((GsonServicesPlayers.GsonGroup) obj).services) {
      if (this.serviceGroups.service.hasService(svc)) {
        return Boolean.TRUE;
      }
    }
    return Boolean.FALSE;
  }
}
