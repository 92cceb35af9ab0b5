/*
 * Comparator that ranks services only by whether they are installed.
 */
package com.yahoo.mobile.client.android.guide_core;

import rx.functions.Func2;

/**
 * ServiceGroups comparator that places any installed service first.
 */
final class ServiceGroups$3 implements Func2 {

  final ServiceGroups serviceGroups;

  ServiceGroups$3(ServiceGroups serviceGroups) {
    this.serviceGroups = serviceGroups;
  }

  @Override
  public final Object call(Object s1, Object s2) {
    boolean installed1 = this.serviceGroups.installationManager.isServiceInstalled((GsonService) s1);
    boolean installed2 = this.serviceGroups.installationManager.isServiceInstalled((GsonService) s2);
    // Returns -1 when only s1 is installed, 1 when only s2 is, and 0 otherwise. Under a stable
    // sort, each side therefore keeps its original relative order.
    if (installed1) {
      if (!installed2) {
        return -1;
      }
    } else if (installed2) {
      return 1;
    }
    return 0;
  }
}
