/*
 * Handles the device-info response for a DialDeviceClient. It parses the JSON body, replaces the
 * device's service list and paired flag with what it found, and logs csdk_request_info_succeeded
 * when parsing worked. Read or parse failures are reported through
 * eventTracker.reportDeviceInfoError, and they suppress the success event.
 */
package com.yahoo.video.connect.sdk.network.nsd.http;

import timber.log.Timber;

import com.yahoo.video.connect.sdk.Service;
import com.yahoo.video.connect.sdk.report.DeviceHolder;
import com.yahoo.video.connect.sdk.report.ReportHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Add received device info to Device
 */
public final class DeviceInfoHandler implements Action1<ResponseBody> {
    final DialDeviceClient dialDeviceClient;

    public DeviceInfoHandler(DialDeviceClient dialDeviceClient) {
        this.dialDeviceClient = dialDeviceClient;
    }

    @Override
    public void call(ResponseBody responseBody) {
        Timber.i("Loaded info. device=" + dialDeviceClient.device.getName());

        // parse body
        boolean paired = false;
        // Set only after every parsing step finishes, so the code below can tell whether to log
        // success.
        boolean parsed = false;
        List<Service> services = new ArrayList<>();
        try {
            // Reads the whole body as a string. A read failure raises IOException and a malformed
            // body raises JSONException. Without an apps key the service list stays empty.
            JSONObject jsonBody = new JSONObject(responseBody.string());
            if (jsonBody.has("apps")) {
                services = Service.parseServices(jsonBody.getJSONArray("apps"));
            }
            // An absent paired key yields false.
            paired = jsonBody.optBoolean("paired", false);
            parsed = true;
        } catch (JSONException exception) {
            Timber.d(exception, "Unable to parse body");
            dialDeviceClient.eventTracker.reportDeviceInfoError(dialDeviceClient.device, exception);
        } catch (IOException exception) {
            Timber.d(exception, "Apps response missing body");
            dialDeviceClient.eventTracker.reportDeviceInfoError(dialDeviceClient.device, exception);
        }

        // Runs after a failure too, so a bad response leaves the device with no services and
        // paired false, replacing whatever it held before.
        dialDeviceClient.device.services.clear();
        dialDeviceClient.device.services.addAll(services);
        dialDeviceClient.device.paired = paired;

        // Failures were already reported in the catch blocks, so only a parsed body goes on to the
        // success event.
        if (!parsed) {
            return;
        }

        Timber.d("logDialGetDeviceInfoSucceeded");
        DeviceHolder deviceHolder = dialDeviceClient.eventTracker.deviceHolder;
        Map<String, Object> params = new HashMap<>();
        params.putAll(ReportHelper.baseParams());
        params.putAll(deviceHolder.helper.serverInfoMap(dialDeviceClient.device));
        // The same params go to both the snoopy logger and the client tracker. The string-map copy
        // is made only for the client tracker.
        deviceHolder.snoopy.logStandardEvent("csdk_request_info_succeeded", false, params, 3);
        deviceHolder.client.trackEvent("csdk_request_info_succeeded", ReportHelper.toStringMap(params));
    }
}
