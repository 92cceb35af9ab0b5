/*
 * Immutable Device value with a required name, an optional uid and host, and a port and connect
 * flag. It can only be created through YVGDeviceBuilder, since the constructor is private. The
 * builder collects values in nullable fields, checks the required ones in build() and hands them
 * to the constructor; equals and hashCode compare all five values.
 */
package com.yahoo.video.connect.sdk;

public final class YVGDevice extends Device {
    private final String name;
    private final String uid;
    private final String host;
    private final int port;
    private final boolean connectEnabled;

    private YVGDevice(String name, String uid, String host, int port, boolean connectEnabled) {
        // Only name is checked here. uid and host may be null, and port and connectEnabled are
        // primitives, so the builder has to catch them being unset.
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
        this.uid = uid;
        this.host = host;
        this.port = port;
        this.connectEnabled = connectEnabled;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String getUid() {
        return uid;
    }

    @Override
    public final String getAddress() {
        return host;
    }

    @Override
    public final int getPort() {
        return port;
    }

    @Override
    public final boolean isConnectEnabled() {
        return connectEnabled;
    }

    @Override
    public final boolean equals(Object o) {
        boolean equal = true;
        // Equality holds against any Device, not just a YVGDevice, through the other object's
        // getters. uid and host use null-aware comparisons, while name, which is never null, uses
        // plain equals.
        if (o != this) {
            if (o instanceof Device) {
                Device other = (Device) o;
                if (!name.equals(other.getName()) || (uid == null ? other.getUid() != null : !uid.equals(other.getUid()))
                        || (host == null ? other.getAddress() != null : !host.equals(other.getAddress()))
                        || port != other.getPort() || connectEnabled != other.isConnectEnabled()) {
                    equal = false;
                }
            } else {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Each field is XORed into the running value, which is then multiplied by 1000003; uid and
        // host add 0 when null. For example, a device with null uid and host mixes in only name,
        // port and the flag.
        int hash = (name.hashCode() ^ 1000003) * 1000003;
        int combined = ((((uid == null ? 0 : uid.hashCode()) ^ hash) * 1000003 ^ (host != null ? host.hashCode() : 0))
                * 1000003 ^ port) * 1000003;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so flipping the
        // flag changes the final XOR.
        return (connectEnabled ? 1231 : 1237) ^ combined;
    }

    public static final class YVGDeviceBuilder extends Device.DeviceBuilder {
        private String name;
        private String uid;
        private String host;
        /**
         * Port and flag are boxed so that null can mean "never set", which primitives cannot
         * express.
         */
        private Integer port;
        private Boolean connectEnabled;

        @Override
        public final Device.DeviceBuilder setName(String name) {
            this.name = name;
            return this;
        }

        @Override
        public final Device.DeviceBuilder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        @Override
        public final Device.DeviceBuilder setAddress(String host) {
            this.host = host;
            return this;
        }

        @Override
        public final Device.DeviceBuilder setPort(int port) {
            this.port = port;
            return this;
        }

        @Override
        public final Device.DeviceBuilder setConnectEnabled(boolean connectEnabled) {
            this.connectEnabled = connectEnabled;
            return this;
        }

        @Override
        public final Device build() {
            // Names of unset required properties are appended in a fixed order. With only name
            // set, the exception reads "Missing required properties: port connectEnabled". uid and
            // host are not checked.
            String missing = "";
            if (name == null) {
                missing = missing + " name";
            }
            if (port == null) {
                missing = missing + " port";
            }
            if (connectEnabled == null) {
                missing = missing + " connectEnabled";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // Unboxing cannot meet null here, because the check above has already rejected a
            // missing port or flag.
            return new YVGDevice(name, uid, host, port.intValue(), connectEnabled.booleanValue());
        }
    }
}
