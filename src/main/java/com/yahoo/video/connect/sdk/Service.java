/*
 * Abstract service type with a builder, plus helpers that build concrete services from a type
 * string or from a JSON array of type strings.
 */
package com.yahoo.video.connect.sdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public abstract class Service {

    public abstract String getType();

    public abstract static class ServiceBuilder {

        public abstract ServiceBuilder setType(String type);

        public abstract Service build();

    }

    public static Service ofType(String type) {
        return new YVGService.YVGServiceBuilder().setType(type).build();
    }

    public static List<Service> parseServices(JSONArray services) {
        List<Service> serviceList = new ArrayList<>();

        // Each element becomes one service of that type, in array order; for example, ["a","b"]
        // gives services of type a and b.
        for (int i = 0; i < services.length(); i++) {
            String type = services.optString(i);
            if (type != null) {
                Service service = new YVGService.YVGServiceBuilder().setType(type).build();
                serviceList.add(service);
            }
        }

        return serviceList;
    }


}
