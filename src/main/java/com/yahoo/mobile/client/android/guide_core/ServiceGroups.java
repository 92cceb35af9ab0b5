/*
 * Holds the current service groups and uses them in two ways. servicesByGroup streams one
 * GroupedServices per group that has a known service. loadTopServices enables each service of the
 * group with id "top", but only while topPending is set. setGroups retries that step after every
 * replacement, so the enabling can wait until groups arrive.
 */
package com.yahoo.mobile.client.android.guide_core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

final class ServiceGroups {

  boolean topPending;

  final ServiceManager service;
  final InstalledPlayerTracker installationManager;

  List<GsonServicesPlayers.GsonGroup> groups = new ArrayList<>();

  public ServiceGroups(ServiceManager service, InstalledPlayerTracker installationManager) {
    this.service = service;
    this.installationManager = installationManager;
  }

  final void setGroups(List<GsonServicesPlayers.GsonGroup> value) {
    groups.clear();
    groups.addAll(value);
    if (topPending) {
      loadTopServices();
    }
  }

  /**
   * One GroupedServices per group that holds a known service, in the groups' order.
   */
  @SuppressWarnings("unchecked")
  final Observable<GroupedServices> servicesByGroup() {
    return Observable.from(groups).filter(new ServiceGroups$2(this)).concatMap(new ServiceGroups$1(this));
  }

  /**
   * If pending, enables every service of the "top" group.
   */
  final void loadTopServices() {
    if (!topPending) {
      return;
    }

    for (GsonServicesPlayers.GsonGroup group : groups) {
      if ("top".equals(group.id)) {
        for (String svc : group.services) {
          service.setServiceEnabled(svc, true);
        }

        // The flag is cleared only once a "top" group is found, so a list without one leaves the
        // request pending for the next setGroups.
        topPending = false;
        break;
      }
    }
  }
}
