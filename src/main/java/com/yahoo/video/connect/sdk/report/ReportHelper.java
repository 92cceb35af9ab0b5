/*
 * Builds the parameter maps sent with telemetry events: a base map with the sdk tag, a map
 * describing a server device, and a short error description. Maps are built with Object values and
 * converted by toStringMap just before tracking, where null values stay null. Lists inside a value
 * are joined with "%3A", the percent-encoded colon.
 */
package com.yahoo.video.connect.sdk.report;

import com.yahoo.video.connect.sdk.Device;
import com.yahoo.video.connect.sdk.DeviceType;
import com.yahoo.video.connect.sdk.Service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava.HttpException;

public final class ReportHelper {
    ReportHelper() {
    }

    /**
     * For Retrofit HTTP errors this gives "code message", such as "500 Server Error"; otherwise
     * the class's simple name and message, where a null message prints as "null".
     */
    public static String describeError(Throwable error) {
        String errorMessage;
        if (error instanceof HttpException) {
            HttpException httpException = (HttpException) error;

            errorMessage = httpException.code() + " " + httpException.message();
        } else {
            errorMessage = error.getClass().getSimpleName() + " " + error.getMessage();
        }
        return errorMessage;
    }

    public static Map<String, Object> baseParams() {
        // A new map each call, so callers can add keys without touching other events.
        final Map<String, Object> result = new HashMap<>();
        result.put("sdk", "connect-sdk");
        return result;
    }

    /**
     * The server_type key is always present, with a null value when the device has no type, so
     * every map has the same keys.
     */
    public final Map<String, Object> serverInfoMap(Device server) {
        final DeviceType serverType = server.type;

        Map<String, Object> result = new HashMap<>();
        result.put("server_uid", server.getUid());
        if (serverType != null) {
            result.put("server_type", serverType.getName());
        } else {
            result.put("server_type", null);
        }
        result.put("server_service_list", serviceListString(server.services));
        result.put("server_connectible", server.isConnectEnabled());
        result.put("server_paired", server.paired);
        return result;
    }

    // Joins the service types, sorted, with "%3A"; empty for no services.
    private String serviceListString(List<Service> services) {
        String result = "";
        if (services != null && services.size() != 0) {
            // Sorting a copy leaves the caller's service list in its original order.
            List<Service> serviceList = new ArrayList<>(services);
            Collections.sort(serviceList, new Comparator<Service>() {
                @Override
                public final int compare(Service s1, Service s2) {
                    return s1.getType().compareTo(s2.getType());
                }
            });
            StringBuilder result2 = new StringBuilder();
            // Separators go after every element but the last. Example: types "tv", "cast", "app"
            // sort to "app", "cast", "tv" and join to "app%3Acast%3Atv"; a single service yields
            // just its type.
            for (int i = 0; i < serviceList.size() - 1; i++) {
                result2.append(serviceList.get(i).getType());
                result2.append("%3A");
            }
            result2.append(serviceList.get(serviceList.size() - 1).getType());
            result = result2.toString();
        }
        return result;
    }

    /**
     * Each value becomes its toString() text, while null values are kept as null rather than the
     * string "null".
     */
    public static Map<String, String> toStringMap(Map<String, Object> source) {
        final Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            final String value = entry.getValue() != null ? entry.getValue().toString() : null;
            result.put(entry.getKey(), value);
        }
        return result;
    }
}
