/*
 * Immutable Wire protobuf message for a reply carrying an int32 result code (tag 1), an app token
 * string (tag 2) and an error text (tag 3). Instances come only from the nested Builder: callers
 * set fields with chained setters, then build() passes the builder to the private constructor,
 * which copies each field. Equality and the cached hash both cover all three fields.
 */
package com.yahoo.platform.mobile.push.pdu;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class RegAppTokenRsp extends Message {
    public static final String DEFAULT_APPTOKEN = "";
    public static final String DEFAULT_ERRMSG = "";
    public static final Integer DEFAULT_RETCODE = 0;
    /**
     * Wire matches fields by tag number, not declaration order, so retCode is tag 1 although
     * declared last; renumbering a tag breaks reading data written under the old number.
     */
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String appToken;
    /**
     * error msg
     */
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String errMsg;
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer retCode;

    /**
     * Values are copied as they stand, so a field the builder never set stays null; the DEFAULT_
     * constants are not applied here.
     */
    private RegAppTokenRsp(Builder builder) {
        super(builder);
        this.retCode = builder.retCode;
        this.appToken = builder.appToken;
        this.errMsg = builder.errMsg;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof RegAppTokenRsp)) {
            return false;
        }
        RegAppTokenRsp regAppTokenRsp = (RegAppTokenRsp) obj;
        return equals(this.retCode, regAppTokenRsp.retCode)
                && equals(this.appToken, regAppTokenRsp.appToken)
                && equals(this.errMsg, regAppTokenRsp.errMsg);
    }

    @Override
    public final int hashCode() {
        // The hash is cached in the inherited hashCode field with 0 meaning not yet computed, so a
        // hash that works out to 0 is recomputed on each call. Example: retCode 1 with both
        // strings null gives 1, then 1*37 = 37, then 37*37 = 1369.
        int i = this.hashCode;
        if (i == 0) {
            if (this.retCode != null) {
                i = this.retCode.hashCode();
            } else {
                i = 0;
            }
            i = (i * 37) + (this.appToken != null ? this.appToken.hashCode() : 0);
            i = (i * 37) + (this.errMsg != null ? this.errMsg.hashCode() : 0);
            this.hashCode = i;
        }
        return i;
    }

    public static final class Builder extends Message.Builder<RegAppTokenRsp> {
        public String appToken;
        public String errMsg;
        public Integer retCode;

        public Builder() {
        }

        public Builder(RegAppTokenRsp regAppTokenRsp) {
            super(regAppTokenRsp);
            // A null source leaves every field null, the same state as the no-argument
            // constructor.
            if (regAppTokenRsp != null) {
                this.retCode = regAppTokenRsp.retCode;
                this.appToken = regAppTokenRsp.appToken;
                this.errMsg = regAppTokenRsp.errMsg;
            }
        }

        public final Builder retCode(Integer num) {
            this.retCode = num;
            return this;
        }

        public final Builder appToken(String str) {
            this.appToken = str;
            return this;
        }

        public final Builder errMsg(String str) {
            this.errMsg = str;
            return this;
        }

        @Override
        public final RegAppTokenRsp build() {
            return new RegAppTokenRsp(this);
        }
    }
}
