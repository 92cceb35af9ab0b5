/*
 * Immutable Wire protobuf message with a single optional int32 protocol version at tag 1, created
 * through its nested Builder, whose build() hands itself to the private constructor. Equality and
 * hash depend on that one field only.
 */
package com.yahoo.platform.mobile.push.pdu;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RegDeviceIDReq extends Message {
    public static final Integer DEFAULT_VERSION = 0;
    /**
     * protocol version number
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer version;

    private RegDeviceIDReq(Builder builder) {
        super(builder);
        this.version = builder.version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof RegDeviceIDReq)) {
            return false;
        }
        return equals(this.version, ((RegDeviceIDReq) obj).version);
    }

    @Override
    public final int hashCode() {
        // The hash is version's own hash, cached in the inherited field: version 3 hashes to 3,
        // while a null or 0 version gives 0, which is recomputed on every call.
        int i = this.hashCode;
        if (i == 0) {
            if (this.version != null) {
                i = this.version.hashCode();
            } else {
                i = 0;
            }
            this.hashCode = i;
        }
        return i;
    }

    public static final class Builder extends Message.Builder<RegDeviceIDReq> {
        public Integer version;

        public Builder() {
        }

        public Builder(RegDeviceIDReq regDeviceIDReq) {
            super(regDeviceIDReq);
            // Copying from null leaves version null.
            if (regDeviceIDReq != null) {
                this.version = regDeviceIDReq.version;
            }
        }

        public final Builder version(Integer num) {
            this.version = num;
            return this;
        }

        @Override
        public final RegDeviceIDReq build() {
            return new RegDeviceIDReq(this);
        }
    }
}
