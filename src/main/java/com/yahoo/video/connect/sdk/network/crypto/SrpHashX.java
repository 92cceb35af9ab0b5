package com.yahoo.video.connect.sdk.network.crypto;

import java.math.BigInteger;
import java.security.MessageDigest;

import com.yahoo.video.connect.sdk.net.ByteUtils;

public final class SrpHashX implements com.c.a.a_2 {
    @Override
    public final BigInteger a(com.c.a.e_2 params, com.c.a.c_2 client) {
        MessageDigest d = params.a();
        d.update(ByteUtils.toUnsignedBytes(params.h));
        BigInteger hashN = new BigInteger(1, d.digest());
        d.reset();
        d.update(ByteUtils.toUnsignedBytes(params.i));
        BigInteger hashG = new BigInteger(1, d.digest());
        d.reset();
        BigInteger xor = hashN.xor(hashG);
        d.update(ByteUtils.toUnsignedBytes(client.e));
        byte[] hashK = d.digest();
        d.reset();
        d.update(client.a.getBytes()); // U as byte array
        byte[] hashU = d.digest();
        d.reset();
        d.update(xor.toByteArray());
        d.update(hashU);
        d.update(ByteUtils.toUnsignedBytes(client.b));
        d.update(ByteUtils.toUnsignedBytes(client.c));
        d.update(ByteUtils.toUnsignedBytes(client.d));
        d.update(hashK);
        return new BigInteger(1, d.digest());
    }

    @Override
    public final String toString() {
        return "H(H(N) XOR H(g) | H(U) | s | A | B | K)";
    }
}
