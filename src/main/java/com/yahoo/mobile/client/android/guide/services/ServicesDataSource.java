/*
 * Holds the core and the store that the services screen reads from. It also defines a fixed
 * pairing of the grouped services with the ids of the enabled services, which the presenter builds
 * on each refresh.
 */
package com.yahoo.mobile.client.android.guide.services;

import com.yahoo.mobile.client.android.guide_core.GroupedServices;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide.support.BcookieManager;

import java.util.Collections;
import java.util.List;

/**
 * Owns services data to present. This is exposed publicly to some other classes.
 */
public final class ServicesDataSource {
    final GuideCore core;
    public final BcookieManager store;

    public ServicesDataSource(GuideCore core, BcookieManager store) {
        this.core = core;
        this.store = store;
    }

    static final class ServicesSnapshot {
        final List<GroupedServices> groups;
        final List<String> enabledIds;

        public ServicesSnapshot(List<GroupedServices> groups, List<String> enabledIds) {
            // The lists are wrapped in read-only views, not copied, so a later change to the
            // caller's list would still show through here.
            this.groups = Collections.unmodifiableList(groups);
            this.enabledIds = Collections.unmodifiableList(enabledIds);
        }
    }
}
