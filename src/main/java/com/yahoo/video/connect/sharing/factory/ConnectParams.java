package com.yahoo.video.connect.sharing.factory;

import com.yahoo.video.connect.sdk.CastDevice;
import com.yahoo.video.connect.sdk.Service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the parameter maps attached to Connect reporting.
 */
public final class ConnectParams {
    /**
     * Package-private; ConnectParamsFactory, in this package, creates the instances.
     */
    ConnectParams() {
    }

    /**
     * Returns the base params identifying the SDK.
     */
    public static Map<String, Object> createParams() {
        // A new mutable map is returned on each call, so callers may add their own keys to it.
        Map<String, Object> result = new HashMap<String, Object>();

        result.put("sdk", "connect-sdk");

        return result;
    }

    /**
     * Joins the names of the given services, sorted by name and separated by an encoded colon.
     */
    public final String joinServices(List<Service> services) {
        // Null or empty input yields an empty string. This also keeps the get(size - 1) below from
        // running on an empty list.
        if (services == null || services.size() == 0) {
            return "";
        }

        // Sort the services list
        List<Service> savedServices = new ArrayList<Service>(services);
        // Sorting a copy leaves the caller's list order untouched. compareTo orders by UTF-16 code
        // unit, so "Zeta" sorts before "alpha".
        Collections.sort(savedServices, new Comparator<Service>() {
            @Override
            public final int compare(Service left, Service right) {
                return left.getType().compareTo(right.getType());
            }
        });

        StringBuilder servicesString = new StringBuilder();
        // Every name but the last gets a trailing %3A. For example, names b and a give "a%3Ab",
        // and a single service gives just its name.
        for (int i = 0; i < savedServices.size() - 1; ++i) {
            servicesString.append(savedServices.get(i).getType()).append("%3A");
        }
        return servicesString.append(savedServices.get(savedServices.size() - 1).getType())
                .toString();
    }

    /**
     * Returns a map containing the media parameters of a {@link CastDevice}.
     *
     * @param mediaInfo The media to describe.
     *
     * @return A map of the media provider, poster URL and deep link URL.
     */
    public static Map<String, Object> toMediaParams(CastDevice mediaInfo) {
        Map<String, Object> mediaParams = new HashMap<>();
        // Values are stored as returned, including null, which HashMap accepts.
        mediaParams.put("media_provider", mediaInfo.getProvider());
        mediaParams.put("media_poster_url", mediaInfo.getPosterUrl());
        mediaParams.put("media_deeplink_url", mediaInfo.getDeepLinkUrl());

        return mediaParams;
    }

    /**
     * Converts a map of {@link Object}-typed key/value pairs into a map of key/{@link String}-typed
     * value pairs.
     *
     * @param paramMap A map of parameters.
     * @return An analogous map where each of {@code paramMap}'s object values has been replaced by
     * the string representation via {@link Object#toString()}, or {@code null} for null values.
     */
    public static Map<String, String> toStringMap(Map<String, Object> paramMap) {
        Map<String, String> stringMap = new HashMap<>();
        // paramMap must not be null. Keys are copied as they are, and each entry's value is
        // converted once.
        for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
            String stringValue = null;
            if (entry.getValue() != null) {
                stringValue = entry.getValue().toString();
            }
            stringMap.put(entry.getKey(), stringValue);
        }
        return stringMap;
    }

}
