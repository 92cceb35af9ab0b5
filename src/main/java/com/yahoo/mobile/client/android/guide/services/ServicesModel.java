/*
 * Loads what the services screen shows, scoped per service activity. loadServices zips two
 * GuideCore sources, the grouped services collected into one list and the ids of the enabled
 * services, into a single DataContainer. DataContainer holds read-only views of both lists and
 * reports whether any service id is present.
 */
package com.yahoo.mobile.client.android.guide.services;

import com.yahoo.mobile.client.android.guide.inject.PerServiceActivity;
import com.yahoo.mobile.client.android.guide_core.GroupedServices;
import com.yahoo.mobile.client.android.guide_core.GsonService;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;

@PerServiceActivity
public class ServicesModel {
    private final GuideCore guideCore;

    public ServicesModel(GuideCore guideCore) {
        this.guideCore = guideCore;
    }

    /**
     * Emits one DataContainer once both sources complete: all groups, plus the ids from
     * guideCore.getEnabledServices(). If either source errors, the result errors instead. Empty sources give
     * empty lists.
     */
    public Observable<DataContainer> loadServices() {
        return Observable.zip(
                guideCore.getGroupedServices().toList(),
                Observable.from(guideCore.getEnabledServices()).map(new Func1<GsonService, String>() {
                    @Override
                    public String call(GsonService service) {
                        return service.getId();
                    }
                }).toList(),
                new Func2<List<GroupedServices>, List<String>, DataContainer>() {
                    @Override
                    public DataContainer call(List<GroupedServices> groupedServices, List<String> serviceIds) {
                        return new DataContainer(groupedServices, serviceIds);
                    }
                });
    }

    static class DataContainer {
        final List<GroupedServices> groups;
        final List<String> serviceIds;

        public DataContainer(List<GroupedServices> groups, List<String> serviceIds) {
            // unmodifiableList wraps without copying, so later changes to the passed-in lists show
            // through; only writes through the container are blocked.
            this.groups = Collections.unmodifiableList(groups);
            this.serviceIds = Collections.unmodifiableList(serviceIds);
        }

        public boolean hasServiceIds() {
            return !serviceIds.isEmpty();
        }
    }
}
