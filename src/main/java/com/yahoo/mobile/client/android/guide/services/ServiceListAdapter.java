/*
 * Shows services grouped under titled headers in a RecyclerView, flattened into one list where
 * each group contributes a title row followed by one row per service. Each service row shows its
 * icon, a checkbox reflecting whether its id is in subscribedServiceIds, and a label saying
 * whether a player for it is installed locally, found on a connected device, both, or neither.
 * Taps on the row or the checkbox are reported to the SubscriptionListener with the toggled state,
 * and the list itself is not changed here. While attached, the adapter redraws everything on the
 * main thread when connected devices change.
 */
package com.yahoo.mobile.client.android.guide.services;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide_core.GroupedServices;
import com.yahoo.mobile.client.android.guide_core.GsonService;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.video.connect.sdk.Device;
import com.yahoo.video.connect.sdk.DeviceManager;
import com.yahoo.video.connect.sdk.Service;
import com.yahoo.video.connect.sdk.YVGService;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

public final class ServiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type values; getItemViewType returns 0 for positions beyond the flattened groups, which
     * matches neither.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_TITLE = 2;

    private final ImageLoader imageLoader;
    /**
     * Options passed to imageLoader for every logo, turning off its placeholder and fade.
     */
    private final Bundle imageOptions = new Bundle();
    private final GuideCore guideCore;
    private final PlayerController playerDiscoverer;

    SubscriptionListener listener;

    /**
     * Bound to the main looper, so device-change callbacks arriving on any thread refresh the
     * adapter on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable refreshRunnable = new Runnable() {
        @Override public void run() {
            notifyDataSetChanged();
        }
    };

    /**
     * Flattened layout: group A with 2 services and group B with 1 gives position 0 title A, 1 and
     * 2 its services, 3 title B and 4 its service, 5 rows in all.
     */
    List<GroupedServices> groups = new ArrayList<>();
    List<String>  subscribedServiceIds = new ArrayList<>();
    /**
     * Should equal the number of groups plus the total number of services; nothing in this class
     * computes it from groups, so whoever sets groups must set it too.
     */
    int itemCount = 0;

    public ServiceListAdapter(ImageLoader imageLoader, GuideCore guideCore, PlayerController playerDiscoverer) {
        // Ids are declared stable, but getItemId returns the position, so an id is tied to a
        // position rather than to a service.
        setHasStableIds(true);
        this.imageLoader = imageLoader;
        imageOptions.putBoolean("placeHolder", false);
        imageOptions.putBoolean("fade", false);
        this.guideCore = guideCore;
        this.playerDiscoverer = playerDiscoverer;
    }

    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Added on attach and removed on detach, so device changes only trigger refreshes while
        // the adapter is shown in a RecyclerView.
        playerDiscoverer.connectSdk.addListener(playerListener);
    }

    @Override public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        playerDiscoverer.connectSdk.removeListener(playerListener);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (VIEW_TYPE_NORMAL == viewType) {
           View view = LayoutInflater.from(parent.getContext()).inflate(
                   R.layout.item_supported_service, parent, false);
            return new ServiceViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(
            		   R.layout.item_service_group_title, parent, false);
            return new GroupTitleViewHolder(view);
        }
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        Object object = null;
        // Walks the groups in order, counting one slot for the title and one per service, until
        // the running index reaches position. Example: with groups of 2 and 1 services, position 4
        // passes title A (0), its services (1, 2) and title B (3), and lands on B's only service.
        int curIndex = 0;
        for (GroupedServices group : groups) {
            if (curIndex++ == position) {
                object = group.getGroupName();
                break;
            }
            for (GsonService service : group.getServiceList()) {
                if (curIndex++ == position) {
                    object = service;
                    break;
                }
            }

            // The inner break only leaves the service loop, so this check is needed to stop the
            // outer loop once the item is found.
            if (object != null) {
                break;
            }
        }

        switch (viewType) {
            case VIEW_TYPE_NORMAL:
                final ServiceViewHolder serviceHolder = (ServiceViewHolder)holder;
                final GsonService service = (GsonService)object;
                // On LOLLIPOP (API 21) the icon is downloaded with an AsyncTask; every other API
                // level goes through imageLoader.
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP) {
                    imageLoader.load(serviceHolder.logoView, service.getIcon("subscription"), imageOptions);
                } else {
                    // Showing the placeholder first keeps a recycled holder from displaying the
                    // previous service's logo while the download runs.
                    serviceHolder.logoView.setImageResource(R.drawable.placeholder);  
                    IconLoadTask iconTask = new IconLoadTask(new WeakReference<>(serviceHolder.logoView));
                    // Tagging the view with its latest task lets onPostExecute ignore an older
                    // task whose holder has since been bound to another service.
                    serviceHolder.logoView.setTag(R.id.service_logo, iconTask);
                    iconTask.execute(service.getIcon("subscription"));
                }
                serviceHolder.checkBox.setContentDescription(service.getName());
                // The subscribed flag is captured at bind time and both click handlers report its
                // inverse, so the checkbox state only matches after the adapter is rebound with
                // updated subscribedServiceIds.
                final boolean subscribed = subscribedServiceIds.contains(service.getId());
                serviceHolder.checkBox.setChecked(subscribed);
                serviceHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (listener != null) {
                            listener.onSubscriptionChanged(service, !subscribed);
                        }
                    }
                });
                serviceHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        if (listener != null) {
                            listener.onSubscriptionChanged(service, !subscribed);
                        }
                    }
                });

                // Each observable emits true when no matching player exists: local looks up
                // installed players for this service id, remote looks up devices matching a
                // service whose type is the lowercased service name.
                Observable<Boolean> local = guideCore.getInstalledPlayersByService(Observable.just(service.getId())).isEmpty();
                Service connectSdkService = new YVGService.YVGServiceBuilder().setType(service.getName().toLowerCase()).build();
                Observable<Boolean> remote = playerDiscoverer.observeMatching(connectSdkService).isEmpty();

                Observable.zip(local, remote, new Func2<Boolean, Boolean, String>() {
                    @Override public String call(Boolean isEmptyLocal, Boolean isEmptyRemote) {
                        // Outcomes: local empty and remote not gives (Connected device); remote
                        // empty and local not gives (On device); both empty gives an empty string;
                        // neither empty gives both labels.
                        if (isEmptyLocal || isEmptyRemote) {
                            return (isEmptyLocal && !isEmptyRemote)
                                ? "(Connected device)" :
                                ((!isEmptyLocal) && isEmptyRemote)
                                     ? "(On device)" :
                                         "";
                        } else {
                            return "(On device) | (Connected device)";
                        }
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override public void call(String deviceInfo) {
                        // An empty label hides the text view entirely rather than showing blank
                        // text.
                        if (deviceInfo.isEmpty()) {
                            serviceHolder.nameView.setVisibility(View.GONE);
                        } else {
                            serviceHolder.nameView.setVisibility(View.VISIBLE);
                            serviceHolder.nameView.setText(deviceInfo);
                        }
                    }
                });
                break;
            case VIEW_TYPE_TITLE:
            	  final GroupTitleViewHolder groupHolder = (GroupTitleViewHolder)holder;
                // For a title slot the lookup above stored the group name, so the cast to String
                // holds.
                groupHolder.titleView.setText((String)object);
                groupHolder.titleView.setClickable(false);
                break;
        }
    }

    /**
     * Same walk as onBindViewHolder: the first slot of each group is its title, and the following
     * slots are its services.
     */
    @Override public int getItemViewType(int position) {
        int curIndex = 0;
        for (GroupedServices group : groups) {
            if (curIndex++ == position) {
                return VIEW_TYPE_TITLE;
            }
            for (GsonService ignored : group.getServiceList()) {
                if (curIndex++ == position) {
                    return VIEW_TYPE_NORMAL;
                }
            }
        }
        // Reached only for positions past the last service of the last group.
        return 0;
    }

    @Override public int getItemCount() {
        // Returns the stored count rather than walking the groups.
        return itemCount;
    }


    static final class ServiceViewHolder extends RecyclerView.ViewHolder {
        private final CheckBox checkBox;
        private final ImageView logoView;
        private final View rootView;

        final TextView nameView;

        public ServiceViewHolder(View view) {
            super(view);
            rootView = view;
            logoView = (ImageView)view.findViewById(R.id.service_logo);
            checkBox = (CheckBox)view.findViewById(R.id.checkbox);
            // This view receives the device-availability label from onBindViewHolder; the service
            // name appears only as the checkbox's content description.
            nameView = (TextView)view.findViewById(android.R.id.text1);
        }
    }

    static final class GroupTitleViewHolder extends RecyclerView.ViewHolder {
    	  private final TextView titleView;

        public GroupTitleViewHolder(View view) {
            super(view);
            titleView = (TextView)view.findViewById(android.R.id.text1);
        }
    }

    /**
     * Receives the tapped service and the subscription state it should move to, the opposite of
     * its state at the last bind.
     */
    public interface SubscriptionListener {
        public void onSubscriptionChanged(GsonService updatedService, boolean isSubscribed);
    }

    private PlayerListener playerListener = new PlayerListener();
    private final class PlayerListener implements DeviceManager.DeviceListener {

        @Override
        public void onDevicesChanged(Set<Device> connectedDevices) {
            // Device sets may be reported off the UI thread; posting keeps notifyDataSetChanged on
            // the main looper.
            handler.post(refreshRunnable);
        }
    }

    /**
     * Static so it holds no reference to the adapter, and the ImageView is held only weakly so a
     * pending download does not keep a discarded view alive.
     */
    private static final class IconLoadTask extends AsyncTask<String, Void, Bitmap> {
        @Override protected Bitmap doInBackground(String... params) {
            Bitmap loadedBitmap = decodeIcon(params);
            return loadedBitmap;
        }

        @Override protected void onPostExecute(Bitmap bm) {
            ImageView imageView = this.imageViewRef.get();
            // The bitmap is set only if the view still exists and its tag still points at this
            // task; a null bitmap from a failed download is still applied, clearing the
            // placeholder.
            if (imageView != null && imageView.getTag(R.id.service_logo) == this) {
                imageView.setImageBitmap(bm);
            }
        }

        WeakReference<ImageView> imageViewRef;

        public IconLoadTask(WeakReference<ImageView> imageViewRef) {
            super();
            this.imageViewRef = imageViewRef;
        }

        /**
         * Opens the URL in params[0] and decodes the stream; any exception, including a malformed
         * URL, a failed connection or an empty params array, is caught and yields null, and an
         * opened stream is always closed.
         */
        private static Bitmap decodeIcon(String... params) {
            //params comes from the execute() call: params[0] is the url.
            URL newurl = null;
            Bitmap bitmapIcon = null;
            InputStream in = null;
            try {
                newurl = new URL(params[0]);
                in = newurl.openStream();
                bitmapIcon = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return bitmapIcon;
        }
    }
}
