/*
 * Abstract model of a discovered device. Subclasses supply the identity and network fields through
 * the getters, while paired, type and services are public mutable fields whose defaults are set in
 * the constructor; toString gathers all of them.
 */
package com.yahoo.video.connect.sdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A device found during discovery.
 */
public abstract class Device {

    public abstract String getUid();

    public abstract String getName();

    public abstract String getAddress();

    public abstract int getPort();

    public abstract boolean isConnectEnabled();

    public boolean paired;

    public DeviceType type;

    public List<Service> services;

    /**
     * Every device starts with a device type named "default" and an empty, mutable service list,
     * so services is non-null unless it is reassigned.
     */
    public Device() {
        this.type = new YVGDeviceType.YVGDeviceTypeBuilder()
                .setName("default")
                .build();
        this.services = new ArrayList<>();
    }

    @Override
    public String toString() {
        String name = getName();
        String id = getUid();
        String address = getAddress();
        int port = getPort();
        boolean isConnectEnabled = isConnectEnabled();
        // Services are joined with commas using each Service's toString; for example, two services
        // a and b print as supportedServices=[a,b].
        return "YVGDevice{" + "name=" + name + ", uid=" + id + ", address=" + address
                + ", port=" + port + ", isConnectEnabled=" + isConnectEnabled
                + ", supportedServices=[" + TextUtils.join(",", services)
                + "], deviceType=" + type + '}';
    }

    /**
     * Builder contract for concrete devices; each setter returns the builder so that calls can be
     * chained before build.
     */
    public abstract static class DeviceBuilder {

        public abstract DeviceBuilder setUid(String uid);

        public abstract DeviceBuilder setName(String name);

        public abstract DeviceBuilder setAddress(String address);

        public abstract DeviceBuilder setPort(int port);

        public abstract DeviceBuilder setConnectEnabled(boolean enabled);

        public abstract Device build();

    }

}
