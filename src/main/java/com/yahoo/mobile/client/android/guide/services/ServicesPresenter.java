/*
 * Loads the grouped services and the ids of enabled services from the core, combines them into one
 * snapshot and puts it into the view's list adapter on the main thread. The constructor installs a
 * ServiceToggleListener on that adapter, so a toggle in the list writes to the core, purges its
 * cache and calls refresh again. Each successful refresh sets the continue button, replaces the
 * adapter's data and row count, then reports a picker view to the tracker.
 */
package com.yahoo.mobile.client.android.guide.services;

import com.yahoo.mobile.client.android.guide_core.GroupedServices;
import com.yahoo.mobile.client.android.guide_core.GsonService;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.push.PushTopicRegistrar;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Handles events and fetches data from the data source and passes that into the views. Sort of the
 * glue between the two other layers.
 */
public final class ServicesPresenter {
    public final ServicesDataSource dataSource;
    public final ServicesView2 view;
    public final Tracker listener;
    public final GuideCore core;
    public final PushTopicRegistrar tracker;
    final BaseGuideActivity host;

    public ServicesPresenter(ServicesDataSource dataSource, ServicesView2 view,
            BaseGuideActivity host, GuideCore core, Tracker listener, PushTopicRegistrar tracker) {
        this.dataSource = dataSource;
        this.view = view;
        this.host = host;
        this.core = core;
        this.listener = listener;
        this.tracker = tracker;

        ServiceToggleListener listener1 =
                new ServiceToggleListener(core, this);
        // This assignment links toggles in the list back to this presenter's refresh.
        view.adapter.listener = listener1;
    }

    public final void refresh() {
        ServicesDataSource source = dataSource;
        // Each toList emits one list once its source completes, and zip pairs them into a single
        // snapshot; if either source fails, the error callback runs instead.
        Observable.zip(
                source.core.getGroupedServices().toList(),
                Observable.from(source.core.getEnabledServices()).map(new Func1<GsonService, String>() {
                    @Override
                    public final String call(GsonService s) { return s.getId(); }
                }).toList(),
                new Func2<List<GroupedServices>, List<String>, ServicesDataSource.ServicesSnapshot>() {
                    @Override
                    public final ServicesDataSource.ServicesSnapshot call(List<GroupedServices> o, List<String> o2) {
                        return new ServicesDataSource.ServicesSnapshot(o, o2);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ServicesDataSource.ServicesSnapshot>() {
                    @Override
                    public final void call(ServicesDataSource.ServicesSnapshot snapshot) {
                        // The result can arrive after the activity has begun closing, so the
                        // update is skipped rather than changing a screen that is going away.
                        if (host == null || host.isFinishing()) {
                            return;
                        }

                        ServicesView2 servicesView = ServicesPresenter.this.view;
                        boolean hasEnabled = !snapshot.enabledIds.isEmpty();
                        // Continue can be pressed only while at least one service is enabled.
                        servicesView.continueButton.setEnabled(hasEnabled);

                        // Tell the adapter to reload
                        ServiceListAdapter adapter = ServicesPresenter.this.view.adapter;
                        adapter.groups.clear();
                        adapter.groups.addAll(snapshot.groups);
                        adapter.subscribedServiceIds.clear();
                        adapter.subscribedServiceIds.addAll(snapshot.enabledIds);
                        // One header row for each non-empty group plus one row per service; empty
                        // groups add nothing. For example, groups of 3, 0 and 2 services give
                        // (1+3)+(1+2)=7.
                        int count = 0;
                        List<GroupedServices> groups = adapter.groups;
                        if (groups != null && !groups.isEmpty()) {
                            for (GroupedServices services : groups) {
                                if (!services.getServiceList().isEmpty()) {
                                    count++;
                                    count += services.getServiceList().size();
                                }
                            }
                        }
                        adapter.itemCount = count;
                        adapter.notifyDataSetChanged();

                        // Because toggles also call refresh, this runs after every toggle as well
                        // as on the first load.
                        ServicesPresenter.this.listener.trackServicePickerView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public final void call(Throwable error) {
                        // Loading failed; the current list stays as it is until a later refresh.
                    }
                });
    }
}
