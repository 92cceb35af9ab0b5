/*
 * Abstract named device type with a builder; Device gives each new instance a type named
 * "default".
 */
package com.yahoo.video.connect.sdk;

public abstract class DeviceType {

    public abstract String getName();

    public abstract static class DeviceTypeBuilder {

        public abstract DeviceTypeBuilder setName(String name);

        public abstract DeviceType build();

    }

}
