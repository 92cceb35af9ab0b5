package com.yahoo.video.connect.sdk.network.crypto;

import com.c.a.h;
import com.c.a.j;

import java.math.BigInteger;
import java.security.MessageDigest;

import com.yahoo.video.connect.sdk.net.ByteUtils;

public final class SrpProofHash implements j {
    @Override
    public final BigInteger a(com.c.a.e_2 params, h server) {
        MessageDigest d = params.a();
        d.update(ByteUtils.toUnsignedBytes(server.c));
        byte[] hashK = d.digest();
        d.reset();
        d.update(ByteUtils.toUnsignedBytes(server.a));
        d.update(ByteUtils.toUnsignedBytes(server.b));
        d.update(hashK);

        return new BigInteger(1, d.digest());
    }

    @Override
    public final String toString() {
        return "M2=H(A | M1 | K)";
    }
}
