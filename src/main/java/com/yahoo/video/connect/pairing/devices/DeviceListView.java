package com.yahoo.video.connect.pairing.devices;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yahoo.video.connect.dialog.PairingDialog;
import com.yahoo.video.connect.dialog.ResourceIds;
import com.yahoo.video.connect.pairing.countdown.PairingCountdown;
import com.yahoo.video.connect.sdk.CastDevice;
import com.yahoo.video.connect.sdk.Device;
import com.yahoo.video.connect.sdk.DeviceManager;
import com.yahoo.video.connect.ui.dialog.items.DeviceListAdapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The device list of the chooser dialog: one row per device, then the play-locally row and the
 * help row.
 */
public final class DeviceListView {

    /**
     * Told when a device that is not paired yet is chosen, with the media to play on it.
     */
    public interface DeviceSelectedListener {
        void onDeviceSelected(Device device, CastDevice castDevice);
    }

    final Dialog dialog;
    public final DeviceListAdapter adapter;
    final DeviceManager deviceManager;
    public final PairingDialog.ContextHolder contextHolder;
    public final View container;

    /**
     * The dialog must already hold its content view, since the list is found by id here.
     */
    public DeviceListView(Dialog dialog, DeviceListAdapter adapter, DeviceManager deviceManager,
                          PairingDialog.ContextHolder contextHolder) {
        this.dialog = dialog;
        this.adapter = adapter;
        this.deviceManager = deviceManager;
        this.contextHolder = contextHolder;
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(ResourceIds.ViewIds.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(dialog.getContext()));
        recyclerView.setAdapter(adapter);
        this.container = recyclerView;
    }

    /**
     * A device keeps its row, and so its running countdown, while the same device object stays
     * in the list. The play-locally row (no device) always comes last.
     */
    final void showDevices(List<Device> devices) {
        Map<String, PairingCountdown> items = new LinkedHashMap<>();
        for (Device device : devices) {
            PairingCountdown item = adapter.items.get(device.getName());
            items.put(device.getName(), item != null && item.device == device
                    ? item : adapter.itemFactory.createItem(device));
        }
        PairingCountdown playLocally = adapter.items.get(null);
        items.put(null, playLocally != null ? playLocally : adapter.itemFactory.createItem(null));
        adapter.items.clear();
        adapter.items.putAll(items);
        adapter.notifyDataSetChanged();
    }
}
