/*
 * Sets up the services screen inside the activity's container: inflates the layout, applies the
 * top margin, wires the continue button and configures the list with the injected adapter and
 * decoration. After construction the class only forwards: data and the toggle listener go to the
 * ServiceAdapter, and the package-private methods show, hide, enable or disable the continue
 * button.
 */
package com.yahoo.mobile.client.android.guide.services;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.inject.PerServiceActivity;
import com.yahoo.mobile.client.android.guide.utils.FullBleedHelper;

@PerServiceActivity
public class ServicesView {
    private RecyclerView recyclerView;
    private ServiceAdapter adapter;
    private Button continueButton;

    public ServicesView(final BaseActivity activity,
                        FullBleedHelper fullBleedHelper,
                        Toolbar toolbar,
                        ServiceAdapter adapter,
                        ServiceDecoration decoration,
                        final NavigationFacade navigationFacade) {

        ViewGroup container = (ViewGroup) activity.findViewById(activity.getContainerId());
        // attachToRoot is true, so the inflated views join the container directly, and the lookups
        // below search the container.
        LayoutInflater.from(activity).inflate(R.layout.module_services, container, true);

        this.adapter = adapter;

        fullBleedHelper.applyViewTopMargin(container.findViewById(R.id.view_container));

        continueButton = (Button) container.findViewById(R.id.continueButton);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feed opens first and then this activity finishes, so back navigation does
                // not return to the services screen.
                navigationFacade.openFeed(activity);
                activity.finish();
            }
        });

        recyclerView = (RecyclerView) container.findViewById(android.R.id.list);
        recyclerView.setFocusable(false);
        // Tells the RecyclerView that adapter content changes do not change its own size.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
    }

    void setContinueVisible(boolean visible) {
        // GONE also removes the button from layout, while VISIBLE restores it.
        continueButton.setVisibility((visible) ? View.VISIBLE : View.GONE);
    }

    void setContinueEnabled(boolean enabled) {
        continueButton.setEnabled(enabled);
    }

    public void setData(ServicesModel.DataContainer data) {
        adapter.setData(data);
    }

    public void setToggleListener(ServiceToggleClickListener onToggled) {
        adapter.setOnServiceToggledListener(onToggled);
    }
}
