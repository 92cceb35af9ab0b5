/*
 * Shows service groups in a RecyclerView as one flat list: each group that has services
 * contributes a title row with the group name, followed by one checkbox row per service. setData
 * replaces the groups and the selected service ids and recomputes the cached row count, and
 * GroupedServiceUtil maps each adapter position to a row type and item by walking the groups in
 * order. Clicking a service row or its checkbox reports the opposite of its bound selection state
 * to the registered OnServiceToggledListener. Each bind of a service row also loads its icon and
 * asks GuideCore for installed players to set the status text.
 */
package com.yahoo.mobile.client.android.guide.services;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide_core.GroupedServices;
import com.yahoo.mobile.client.android.guide_core.GsonService;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class ServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Options passed to every icon load; the constructor sets their placeHolder and fade flags to
     * false.
     */
    Bundle loadOptions = new Bundle();

    private final ImageLoader imageLoader;
    private final GuideCore guideCore;

    /**
     * Adapter-owned lists refilled by setData, so the read-only lists of a DataContainer are
     * copied in and never written to.
     */
    private List<GroupedServices> groups = new ArrayList<>();
    private List<String> selectedServiceIds = new ArrayList<>();
    /**
     * Row count cached by setData so getItemCount does not walk the groups on every call; it stays
     * 0 until the first setData.
     */
    private int itemCount = 0;

    private OnServiceToggledListener onServiceToggledListener;

    public ServiceAdapter(ImageLoader imageLoader, GuideCore guideCore) {
        setHasStableIds(true);

        this.imageLoader = imageLoader;
        loadOptions.putBoolean("placeHolder", false);
        loadOptions.putBoolean("fade", false);

        this.guideCore = guideCore;
    }

    public void setOnServiceToggledListener(ServiceToggleClickListener listener) {
        this.onServiceToggledListener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any view type other than SERVICE, including the 0 that getItemType returns for an
        // out-of-range position, gets a title row.
        switch (viewType) {
            case ServiceItemType.SERVICE:
                View serviceView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_supported_service, viewGroup, false);
                viewHolder = new ServiceViewHolder(serviceView);
                break;
            case ServiceItemType.TITLE:
            default:
                View titleView = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_service_group_title, viewGroup, false);
                viewHolder = new TitleViewHolder(titleView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Type and item come from two separate walks over groups; they agree because both skip
        // empty groups and count rows in the same order. A type of 0 matches neither case and
        // leaves the holder unbound.
        int viewType = getItemViewType(i);

        Object item = GroupedServiceUtil.getItemAt(groups, i);
        switch (viewType) {
            case (ServiceItemType.SERVICE):
                bindService((ServiceViewHolder) viewHolder, (GsonService) item);
                break;
            case (ServiceItemType.TITLE):
                bindTitle((TitleViewHolder) viewHolder, (String) item);
                break;
        }
    }

    @ServiceItemType
    @Override
    public int getItemViewType(int position) {
        return GroupedServiceUtil.getItemType(groups, position);
    }

    private void bindTitle(TitleViewHolder holder, String item) {
        holder.titleText.setText(item);
        holder.titleText.setClickable(false);
    }

    private void bindService(final ServiceViewHolder holder, final GsonService service) {
        imageLoader.load(holder.logo, service.getIcon(null), loadOptions);
        holder.checkBox.setContentDescription(service.getName());

        // The value reported on click is fixed at bind time: a second click before the row is
        // rebound reports the same value again.
        final boolean selected = selectedServiceIds.contains(service.getId());
        holder.checkBox.setChecked(selected);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyToggled(service, !selected);
            }
        });

        // The whole row reports the same toggle as the checkbox, so tapping anywhere on it has the
        // same effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyToggled(service, !selected);
            }
        });

        // isEmpty emits true when getInstalledPlayersByService yields nothing for this id, and
        // updateOnDeviceStatus receives that value.
        guideCore.getInstalledPlayersByService(Observable.just(service.getId())).isEmpty().subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                updateOnDeviceStatus(aBoolean);
            }

            public void updateOnDeviceStatus(Boolean onDevice) {
                if (onDevice) {
                    holder.statusText.setVisibility(View.GONE);
                } else {
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText("(On device)");
                }
            }
        });
    }

    /**
     * Clicks made before a listener is set are dropped.
     */
    private void notifyToggled(GsonService service, boolean isEnabled) {
        if (null != onServiceToggledListener) {
            onServiceToggledListener.onServiceToggled(service, isEnabled);
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * Replaces rather than appends: both lists are cleared first, and itemCount is recomputed
     * before notifyDataSetChanged so the RecyclerView reads the new count.
     */
    public void setData(ServicesModel.DataContainer data) {
        groups.clear();
        groups.addAll(data.groups);

        selectedServiceIds.clear();
        selectedServiceIds.addAll(data.serviceIds);

        itemCount = GroupedServiceUtil.countItems(groups);
        notifyDataSetChanged();
    }

    public interface OnServiceToggledListener {
        void onServiceToggled(GsonService service, boolean isSelected);
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;

        public TitleViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(android.R.id.text1);
        }
    }

    static class ServiceViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private final ImageView logo;
        private final CheckBox checkBox;
        private final TextView statusText;

        public ServiceViewHolder(View view) {
            super(view);
            itemView = view;
            logo = (ImageView) view.findViewById(R.id.service_logo);
            checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            // Uses the platform text1 id, the same id the title layout uses for its title text.
            statusText = (TextView) view.findViewById(android.R.id.text1);
        }
    }

    /**
     * countItems, getItemType and getItemAt share one layout rule: groups with no services are
     * skipped, and each other group takes one title row followed by its service rows. Example:
     * groups A (2 services), B (none) and C (1 service) give 5 rows: 0 is title A, 1 and 2 are A's
     * services, 3 is title C, 4 is C's service.
     */
    static class GroupedServiceUtil {
        static int countItems(List<GroupedServices> groupedServices) {
            int count = 0;

            // A null or empty list counts as 0 rows.
            if (null != groupedServices && !groupedServices.isEmpty()) {
                for (GroupedServices group : groupedServices) {
                    final List<GsonService> services = group.getServiceList();

                    if (!services.isEmpty()) {
                        count++;                     // header row
                        count += services.size();    // service rows
                    }
                }
            }

            return count;
        }

        static int getItemType(List<GroupedServices> groupedServices, int position) {
            int i = 0;
            for (GroupedServices group : groupedServices) {
                // groups without services have no rows, as in countItems
                if (group.getServiceList().isEmpty()) {
                    continue;
                }

                // The post-increment compares the current row index and then advances it, the same
                // way for title and service rows.
                if (i++ == position) {
                    return ServiceItemType.TITLE;
                }

                for (GsonService service : group.getServiceList()) {
                    if (i++ == position) {
                        return ServiceItemType.SERVICE;
                    }
                }
            }

            // Positions at or past the row count fall through to 0, which is neither TITLE nor
            // SERVICE.
            return 0;
        }

        static Object getItemAt(List<GroupedServices> groupedServices, int position) {
            int i = 0;
            for (GroupedServices group : groupedServices) {
                // groups without services have no rows, as in countItems
                if (group.getServiceList().isEmpty()) {
                    continue;
                }

                if (i++ == position) {
                    return group.getGroupName();
                }

                for (GsonService service : group.getServiceList()) {
                    if (i++ == position) {
                        return service;
                    }
                }
            }

            // Out-of-range positions give null.
            return null;
        }
    }

    /**
     * Source-only marker for int row types; with SERVICE at 1 and TITLE at 2, the 0 from
     * getItemType matches no row type.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ServiceItemType {
        int TITLE = 2;
        int SERVICE = 1;
    }
}
