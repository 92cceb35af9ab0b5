/*
 * Computes the SRP client evidence M1 that the pairing handshake sends, hashing N, g, the
 * identity, salt, both public values and the shared secret with the params' digest.
 */
package com.yahoo.video.connect.sdk.network.crypto;

import com.nimbusds.srp6.ClientEvidenceRoutine;
import com.nimbusds.srp6.SRP6ClientEvidenceContext;
import com.nimbusds.srp6.SRP6CryptoParams;

import java.math.BigInteger;
import java.security.MessageDigest;

import com.yahoo.video.connect.sdk.net.ByteUtils;

public final class SrpHashX implements ClientEvidenceRoutine {
    @Override
    public final BigInteger computeClientEvidence(SRP6CryptoParams params, SRP6ClientEvidenceContext client) {
        MessageDigest d = params.getMessageDigestInstance();
        d.update(ByteUtils.toUnsignedBytes(params.N));
        BigInteger hashN = new BigInteger(1, d.digest());
        d.reset();
        d.update(ByteUtils.toUnsignedBytes(params.g));
        BigInteger hashG = new BigInteger(1, d.digest());
        d.reset();
        BigInteger xor = hashN.xor(hashG);
        d.update(ByteUtils.toUnsignedBytes(client.S));
        // K here is the hash of the shared secret S, so the final digest includes H(S), not S
        // itself.
        byte[] hashK = d.digest();
        d.reset();
        d.update(client.userID.getBytes()); // U as byte array
        byte[] hashU = d.digest();
        d.reset();
        // xor goes in via toByteArray, the signed form that may add a leading zero byte, while the
        // other numbers use toUnsignedBytes; the peer must hash the same bytes.
        d.update(xor.toByteArray());
        d.update(hashU);
        d.update(ByteUtils.toUnsignedBytes(client.s));
        d.update(ByteUtils.toUnsignedBytes(client.A));
        d.update(ByteUtils.toUnsignedBytes(client.B));
        d.update(hashK);
        return new BigInteger(1, d.digest());
    }

    @Override
    public final String toString() {
        return "H(H(N) XOR H(g) | H(U) | s | A | B | K)";
    }
}
