package com.yahoo.mobile.client.android.guide_core;

import java.util.List;

import rx.functions.Func2;

/**
 * Combines a group name and its services into a {@link GroupedServices}.
 */
final class ServiceGroups$1$1 implements Func2 {

  final ServiceGroups$1 outer;

  ServiceGroups$1$1(ServiceGroups$1 serviceGroups$1) {
    this.outer = serviceGroups$1;
  }

  @Override
  public final Object call(Object nameObject, Object servicesObject) {
    String groupName = (String) nameObject;
    List services = (List) servicesObject;
    return new GroupedServices(groupName, services);
  }
}
