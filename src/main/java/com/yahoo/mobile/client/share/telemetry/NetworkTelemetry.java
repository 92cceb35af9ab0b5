package com.yahoo.mobile.client.share.telemetry;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.mobile.client.share.logging.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects and reports telemetry data for timeable events such as web service calls.
 *
 */
public final class NetworkTelemetry {

    /**
     * Sends a network event to Snoopy.
     *
     *
     * @param sid The RequestSession LogID associated with the event
     * @param rid The Request LogID associated with the event
     * @param name Name of event
     * @param stms Start time timestamp
     * @param dur Duration to complete event
     * @param url Destination url associated with the event
     * @param bytesRecv Bytes received at the end of the call
     * @param httpStatus The status of the call
     * @param retries Number of retries
     * @param nwt The network type
     */
    public static void sendNetworkEvent(String sid, String rid, String name, long stms, long dur, String url, long bytesRecv, String httpStatus, int retries, String nwt) {
        // Numeric fields are sent as strings, and sid and rid are left out when null. org.json's
        // put with a null value removes the key, so null name, url, httpStatus or nwt are also
        // omitted.
        JSONObject event = new JSONObject();
        try {
            if (null != sid) {
                event.put("sid", sid);
            }
            if (null != rid) {
                event.put("rid", rid);
            }
            event.put("ver", "0.3");
            event.put("name", name);
            event.put("stms", String.valueOf(stms));
            event.put("dur", String.valueOf(dur));
            event.put("url", url);
            event.put("bytes_recv", String.valueOf(bytesRecv));
            event.put("httpstatus", httpStatus);
            event.put("retries", String.valueOf(retries));
            event.put("nwt", nwt);
        } catch (JSONException e) {
            Log.errorWithThrowable("Telemetry", "Error encoding Telemetry", e);
            return;
        }
        // The event type is NetworkComm, unlike the tracker's timed and untimed events, which use
        // Timeable.
        YSNSnoopy.getInstance().logTelemetry(
                YSNSnoopy.YSNTelemetryEventType.YSNTelemetryEventTypeNetworkComm, event.toString());

        // The event is echoed to the debug log only when Log.logLevel is 5 or lower.
        if (Log.logLevel <= 5) {
            Log.debug("Telemetry", event.toString());
        }
    }

    /**
     * Returns the current network type in String representation.
     *
     *
     * @param context The context for the activity
     * @return The network type, if the type of network cannot be determined it will return "unknown".
     *
     */
    public static String getNetworkType(Context context) {
        // Stays "unknown" for a null context, no active network, a disconnected network, or an
        // unmatched type.
        String nwType = "unknown";

        if (null != context) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null && info.isConnectedOrConnecting()) {
                int type = info.getType();

                switch (type) {
                    case ConnectivityManager.TYPE_MOBILE: {
                        // For mobile networks the subtype name is used, such as the radio
                        // technology, rather than a fixed label.
                        nwType = info.getSubtypeName();

                        break;
                    }
                    case ConnectivityManager.TYPE_WIFI: {
                        nwType = "wifi";

                        break;
                    }
                    case ConnectivityManager.TYPE_WIMAX: {
                        nwType = "wwan";

                        break;
                    }

                    default: {
                        // Bluetooth and ethernet are matched by raw value, guarded to SDK 13 and
                        // later; other types keep "unknown".
                        if (Build.VERSION.SDK_INT >= 13) {
                            if (type == 7 ) { // 7 ==> ConnectivityManager.TYPE_BLUETOOTH
                                nwType = "bluetooth";
                            } else if (type == 9) { // 9 ==> ConnectivityManager.TYPE_ETHERNET
                                nwType = "ethernet";
                            }
                        }

                        break;
                    }
                }
            }
        }

        return nwType;
    }
}
