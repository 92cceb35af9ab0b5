/*
 * Immutable Wire protobuf message carrying one optional int32 command at tag 1, built only through
 * its nested Builder. Equality compares cmd alone, and the hash is cmd's own hash, cached after
 * first use.
 */
package com.yahoo.platform.mobile.push.pdu;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ResetInd extends Message {

    public static final Integer DEFAULT_CMD = 0;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer cmd;

    /**
     * Copies cmd unchanged, so an unset builder yields a null cmd rather than DEFAULT_CMD.
     */
    private ResetInd(ResetInd.Builder builder) {
        super(builder);
        this.cmd = builder.cmd;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this)
            return true;
        if (!(obj instanceof ResetInd)) {
            return false;
        }
        return equals(this.cmd, ((ResetInd) obj).cmd);
    }

    @Override
    public final int hashCode() {
        // The cached value 0 doubles as not computed, so a null or zero cmd recomputes on each
        // call; cmd 5 hashes to 5.
        int i = this.hashCode;
        if (i == 0) {
            if (this.cmd != null) {
                i = this.cmd.hashCode();
            } else {
                i = 0;
            }
            this.hashCode = i;
        }
        return i;
    }

    public static final class Builder extends Message.Builder<ResetInd> {
        public Integer cmd;

        public Builder() {
        }

        public Builder(ResetInd resetInd) {
            super(resetInd);
            if (resetInd != null) {
                this.cmd = resetInd.cmd;
            }
        }

        public final Builder cmd(Integer num) {
            this.cmd = num;
            return this;
        }

        @Override
        public final ResetInd build() {
            return new ResetInd(this);
        }
    }
}
