/*
 * Immutable Wire protobuf message for a reply carrying an int32 result code (tag 1), a device id
 * string (tag 2) and an error text (tag 3). The nested Builder collects values through chained
 * setters, and build() passes it to the private constructor, which copies them. equals and
 * hashCode compare and combine all three fields.
 */
package com.yahoo.platform.mobile.push.pdu;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RegDeviceIDRsp extends Message {
    public static final String DEFAULT_DEVICEID = "";
    public static final String DEFAULT_ERRMSG = "";
    public static final Integer DEFAULT_RETCODE = 0;
    /**
     * device id
     */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String deviceID;
    /**
     * error msg
     */
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String errMsg;
    /**
     * This is tag 1 although declared last; the wire format keys fields by tag, so renumbering
     * breaks reading data written under the old numbers.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer retCode;

    /**
     * No defaulting happens here: an unset builder field yields a null field, so readers that need
     * DEFAULT_RETCODE or the empty-string defaults must substitute them.
     */
    private RegDeviceIDRsp(Builder builder) {
        super(builder);
        this.retCode = builder.retCode;
        this.deviceID = builder.deviceID;
        this.errMsg = builder.errMsg;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof RegDeviceIDRsp)) {
            return false;
        }
        RegDeviceIDRsp regDeviceIDRsp = (RegDeviceIDRsp) obj;
        return equals(this.retCode, regDeviceIDRsp.retCode)
                && equals(this.deviceID, regDeviceIDRsp.deviceID)
                && equals(this.errMsg, regDeviceIDRsp.errMsg);
    }

    @Override
    public final int hashCode() {
        // Computed once and stored in the inherited hashCode cache, where 0 means unset. Fields
        // fold in as h*37 + next: retCode 2 with deviceID and errMsg null gives 2, then 74, then
        // 2738.
        int i = this.hashCode;
        if (i == 0) {
            if (this.retCode != null) {
                i = this.retCode.hashCode();
            } else {
                i = 0;
            }
            i = (i * 37) + (this.deviceID != null ? this.deviceID.hashCode() : 0);
            i = (i * 37) + (this.errMsg != null ? this.errMsg.hashCode() : 0);
            this.hashCode = i;
        }
        return i;
    }

    public static final class Builder extends Message.Builder<RegDeviceIDRsp> {
        public String deviceID;
        public String errMsg;
        public Integer retCode;

        public Builder() {
        }

        public Builder(RegDeviceIDRsp regDeviceIDRsp) {
            super(regDeviceIDRsp);
            // With a null source every field stays null.
            if (regDeviceIDRsp != null) {
                this.retCode = regDeviceIDRsp.retCode;
                this.deviceID = regDeviceIDRsp.deviceID;
                this.errMsg = regDeviceIDRsp.errMsg;
            }
        }

        public final Builder retCode(Integer num) {
            this.retCode = num;
            return this;
        }

        public final Builder deviceID(String str) {
            this.deviceID = str;
            return this;
        }

        public final Builder errMsg(String str) {
            this.errMsg = str;
            return this;
        }

        @Override
        public final RegDeviceIDRsp build() {
            return new RegDeviceIDRsp(this);
        }
    }
}
