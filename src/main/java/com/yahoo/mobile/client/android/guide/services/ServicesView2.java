/*
 * Inflates the services layout into the host activity's content container and sets up its continue
 * button and list. The button can start the feed activity, and it always finishes the host. The
 * list gets the given adapter, the spacing decoration and a vertical linear layout. The presenter
 * later reaches continueButton and adapter through this object to update them.
 */
package com.yahoo.mobile.client.android.guide.services;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.FeedActivity;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;

/**
 * Views responsible for rendering the data on the screen.
 */
public final class ServicesView2 {
    public Button continueButton;
    public RecyclerView recyclerView;
    ServiceListAdapter adapter;

    public ServicesView2(final BaseGuideActivity host, SystemBarOffsets systemBarOffsets,
            final Navigator2 navigator, ServiceListAdapter adapter, ServiceItemSpacing spacing,
            final boolean launchFeed) {
        ViewGroup mainContainer = (ViewGroup) host.findViewById(host.options.contentViewId);
        // With attachToRoot true, the layout is added straight into mainContainer, so the lookups
        // below search mainContainer.
        LayoutInflater.from(host).inflate(R.layout.module_services, mainContainer, true);
        this.adapter = adapter;

        systemBarOffsets.applyViewInset(mainContainer.findViewById(R.id.view_container));

        continueButton = (Button) mainContainer.findViewById(R.id.continueButton);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // launchFeed is fixed when the view is built; when it is false, pressing continue
                // only closes the host.
                if (launchFeed) {
                    host.startActivity(FeedActivity.createIntent(host, navigator.navigator.config.feedId));
                }
                host.finish();
            }
        });

        recyclerView = (RecyclerView) mainContainer.findViewById(android.R.id.list);
        recyclerView.setFocusable(false);
        // Fixed size tells the list that its own dimensions don't depend on how many items it
        // holds.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(spacing);
        recyclerView.setLayoutManager(new LinearLayoutManager(host));
        recyclerView.setAdapter(adapter);
    }
}
