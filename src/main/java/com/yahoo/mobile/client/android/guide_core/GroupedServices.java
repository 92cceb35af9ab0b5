/*
 * Pairs a group name with its services; the list is stored as given, not copied, so later changes
 * the caller makes to it show through getServiceList.
 */
package com.yahoo.mobile.client.android.guide_core;

import java.util.List;

public class GroupedServices {
    private final String groupName;
    private final List<GsonService> serviceList;

    public GroupedServices(String name, List<GsonService> list) {
        groupName = name;
        serviceList = list;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<GsonService> getServiceList() {
        return serviceList;
    }

}
