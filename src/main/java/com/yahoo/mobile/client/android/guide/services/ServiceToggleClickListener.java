/*
 * Handles a service toggle from the adapter by writing the new enabled state to GuideCore, purging
 * its cache and then asking the presenter to refresh.
 */
package com.yahoo.mobile.client.android.guide.services;

import com.yahoo.mobile.client.android.guide_core.GsonService;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

public class ServiceToggleClickListener implements ServiceAdapter.OnServiceToggledListener {

    private final GuideCore guideCore;
    private final ServicesPresenter presenter;

    public ServiceToggleClickListener(GuideCore guideCore, ServicesPresenter presenter) {
        this.guideCore = guideCore;
        this.presenter = presenter;
    }

    @Override
    public void onServiceToggled(GsonService service, boolean isSelected) {
        // The state is saved and the cache purged before refresh, so the refresh does not start
        // ahead of the change.
        guideCore.setServiceEnabled(service.getId(), isSelected);
        guideCore.purgeCache();
        presenter.refresh();
    }
}
