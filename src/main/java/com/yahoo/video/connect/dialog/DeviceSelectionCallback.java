/*
 * Runs when a pairing countdown ends and chooses between playing locally and sending the media to
 * a device. A null Device means local play: the UI callback's onPlayLocally runs and a play-local
 * event is logged. Otherwise DeviceManager launches a deep link for the CastDevice on that device,
 * showing a toast for each failure kind, and a play-device event with the device's fields is
 * logged. In both cases each event goes to the snoopy logger and the share client with the same
 * keys, the values converted to strings for the latter, and the dialog is dismissed last.
 */
package com.yahoo.video.connect.dialog;

import android.widget.Toast;

import com.yahoo.video.connect.pairing.countdown.PairingCountdown;
import com.yahoo.video.connect.sharing.factory.ConnectParams;
import com.yahoo.video.connect.sharing.factory.ModuleHolder;
import com.yahoo.video.connect.sharing.factory.SdkContext;
import com.yahoo.video.connect.sdk.CastDevice;
import com.yahoo.video.connect.sdk.Device;
import com.yahoo.video.connect.sdk.DeviceManager;
import com.yahoo.video.connect.sdk.DeviceType;

import java.util.HashMap;
import java.util.Map;
import timber.log.Timber;

final class DeviceSelectionCallback implements PairingCountdown.OnCountdownFinishedListener {

    /**
     * Supplies the dialog, used for toast context and dismissal, and the UI callback for local
     * play.
     */
    final DeviceChooserModule module;
    final ModuleHolder moduleHolder;
    final CastDevice castDevice;
    final DeviceManager deviceManager;

    DeviceSelectionCallback(DeviceChooserModule module, ModuleHolder controller, CastDevice connectivitySession, DeviceManager deviceManager) {

        this.module = module;
        this.moduleHolder = controller;
        this.castDevice = connectivitySession;
        this.deviceManager = deviceManager;
    }

    @Override
    public void onCountdownFinished(Device service) {
        // A null device is the local-play case.
        if (service == null) {
            module.callback.onPlayLocally();
            ModuleHolder holder = moduleHolder;
            CastDevice mediaInfo = castDevice;
            Timber.d("logDeviceChooserDialogPlayLocally");
            SdkContext sdkContext = holder.sdk;
            // Base params go in first and media params second. Because putAll overwrites, a key
            // present in both keeps the media value.
            Map<String, Object> params = new HashMap<>();
            params.putAll(ConnectParams.createParams());
            params.putAll(ConnectParams.toMediaParams(mediaInfo));
            sdkContext.snoopy.logStandardEvent("csdk_chooser_play_local", false, params, 3);
            sdkContext.shareClient.trackEvent("csdk_chooser_play_local", ConnectParams.toStringMap(params));
        } else {
            // Each failure callback shows a toast using the dialog's context. The event below is
            // logged and the dialog dismissed whichever outcome is reported.
            deviceManager.launchDeepLink(castDevice, service, new DeviceManager.DeepLinkCallback() {
                @Override
                public void onUnauthorized() {
                    Toast.makeText(module.dialog.getContext(), "Unauthorized", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onNotFound() {
                    Toast.makeText(module.dialog.getContext(), "App not installed", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onNotImplemented() {
                    Toast.makeText(module.dialog.getContext(), "App not supported", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onError() {
                    Toast.makeText(module.dialog.getContext(), "Something bad happened, contact us for more information", Toast.LENGTH_LONG).show();
                }
            });
            ModuleHolder holder = moduleHolder;
            CastDevice mediaInfo = castDevice;
            Timber.d("logDeviceChooserDialogPlayToDevice");
            SdkContext sdkContext = holder.sdk;
            Map<String, Object> params = new HashMap<>();
            params.putAll(ConnectParams.createParams());
            params.putAll(ConnectParams.toMediaParams(mediaInfo));
            ConnectParams analyticsParams = sdkContext.connectParams;
            DeviceType deviceType = service.type;
            Map<String, Object> deviceParams = new HashMap<>();
            deviceParams.put("server_uid", service.getUid());
            // A device with no type logs a null server_type instead of throwing.
            deviceParams.put("server_type", deviceType != null ? deviceType.getName() : null);
            deviceParams.put("server_service_list", analyticsParams.joinServices(service.services));
            deviceParams.put("server_connectible", service.isConnectEnabled());
            deviceParams.put("server_paired", service.paired);
            // Device fields are merged last, so they override any same-named keys from the base or
            // media params.
            params.putAll(deviceParams);
            sdkContext.snoopy.logStandardEvent("csdk_chooser_play_device", false, params, 3);
            sdkContext.shareClient.trackEvent("csdk_chooser_play_device", ConnectParams.toStringMap(params));
        }
        // Runs on both branches after logging, so the chooser closes whether play is local or
        // remote.
        module.dialog.dismiss();
    }
}
