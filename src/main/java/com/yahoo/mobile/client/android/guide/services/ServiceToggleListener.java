package com.yahoo.mobile.client.android.guide.services;

import com.yahoo.mobile.client.android.guide_core.GsonService;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

/**
 * Binds actions to the presenter. This sits between the adapter and the presenter to handle events
 * the presenter cares about.
 */
public final class ServiceToggleListener implements ServiceListAdapter.SubscriptionListener {
    private final GuideCore guideCore;
    private final ServicesPresenter presenter;

    public ServiceToggleListener(GuideCore guideCore, ServicesPresenter presenter) {
        this.guideCore = guideCore;
        this.presenter = presenter;
    }

    @Override
    public final void onSubscriptionChanged(GsonService service, boolean enabled) {
        // Order matters: the toggle is stored and the cache purged before refresh() rebuilds the
        // list from the core.
        guideCore.setServiceEnabled(service.getId(), enabled);
        guideCore.purgeCache();
        presenter.refresh();
    }
}
