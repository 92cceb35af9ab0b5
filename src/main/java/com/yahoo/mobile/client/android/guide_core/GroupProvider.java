/*
 * Combines the group definitions with the service catalogue to produce, for each group, its name
 * and the services it offers. The group list is held here and replaced wholesale by setGroups, and
 * every query streams over it at subscription time. A group is kept only if at least one of its
 * service ids is known to the ServiceProvider. Its services are then fetched from that provider
 * and ordered with installed ones first, as judged by the InstallationManager.
 */
package com.yahoo.mobile.client.android.guide_core;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

class GroupProvider {

    private final ServiceProvider serviceProvider;
    private final InstallationManager installationManager;
    List<GsonServicesPlayers.GsonGroup> groups = new ArrayList<>();

    public GroupProvider(ServiceProvider serviceProvider, InstallationManager installationManager) {
        this.serviceProvider = serviceProvider;
        this.installationManager = installationManager;
    }


    /* package */ void setGroups(List<GsonServicesPlayers.GsonGroup> groups) {
        // Clearing and then copying keeps this list separate from the caller's, so later changes
        // to the passed list do not reach it.
        this.groups.clear();
        this.groups.addAll(groups);
    }

    /* package */ Observable<GroupedServices> getGroupedServices() {
        return getGroupsWithInstalledServices()
                .flatMap(new Func1<GsonServicesPlayers.GsonGroup, Observable<GroupedServices>>() {
                    @Override
                    public Observable<GroupedServices> call(final GsonServicesPlayers.GsonGroup gsonGroup) {
                        final Observable<String> nameObservable = Observable.just(gsonGroup.name);
                        // The name Observable emits a single value, so the zip yields at most one
                        // GroupedServices per group, once the sorted service list arrives.
                        return Observable.zip(
                                nameObservable,
                                getServicesForGroup(gsonGroup.id),
                                new Func2<String, List<GsonService>, GroupedServices>() {
                                    @Override
                                    public GroupedServices call(String groupName, List<GsonService> gsonServices) {
                                        return new GroupedServices(groupName, gsonServices);
                                    }
                                });
                    }
                });
    }

    private Observable<GsonServicesPlayers.GsonGroup> getGroupsWithInstalledServices() {
        return Observable.from(groups).filter(new Func1<GsonServicesPlayers.GsonGroup, Boolean>() {
            @Override
            public Boolean call(final GsonServicesPlayers.GsonGroup gsonGroup) {
                // With groups {x, y} and {z} and only y known to the provider, just the first
                // group passes.
                for (String serviceId : gsonGroup.services) {
                    final boolean match = serviceProvider.hasService(serviceId);
                    if (match) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /* package */ Observable<List<GsonService>> getServicesForGroup(final String groupId) {
        return Observable.from(groups)
                .filter(new Func1<GsonServicesPlayers.GsonGroup, Boolean>() {
                    @Override
                    public Boolean call(final GsonServicesPlayers.GsonGroup gsonGroup) {
                        return gsonGroup.id.equals(groupId);
                    }
                })
                .take(1)

                // map each group to observable of its services
                .flatMap(new Func1<GsonServicesPlayers.GsonGroup, Observable<String>>() {
                    @Override
                    public Observable<String> call(final GsonServicesPlayers.GsonGroup group) {
                        return Observable.from(group.services);
                    }
                })

                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String serviceName) {
                        return serviceProvider.hasService(serviceName);
                    }
                })

                .flatMap(new Func1<String, Observable<GsonService>>() {
                    @Override
                    public Observable<GsonService> call(String s) {
                        return serviceProvider.getService(s);
                    }
                })

                .toSortedList(new Func2<GsonService, GsonService, Integer>() {
                    @Override
                    public Integer call(GsonService a, GsonService b) {
                        boolean a_installed = installationManager.isServiceInstalled(a);
                        boolean b_installed = installationManager.isServiceInstalled(b);

                        // Installed services sort before uninstalled ones. Two services with the
                        // same status compare equal and get no further ordering.
                        if (a_installed == b_installed) {
                            return 0;
                        } else if (a_installed) {
                            // if a is first
                            return -1;
                        } else {
                            return 1;
                        }
                    }
                });
    }

    /**
     * Checks only the ids declared in the groups, without asking the ServiceProvider whether it
     * knows them.
     */
    boolean hasService(String id) {
        for (GsonServicesPlayers.GsonGroup group : groups) {
            for (String serviceId : group.services) {
                if (serviceId.equals(id)) {
                    return true;
                }
            }
        }
        return false;
    }
}
