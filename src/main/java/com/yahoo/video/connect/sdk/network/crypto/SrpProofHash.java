/*
 * Computes the server evidence M2 as a hash of A, M1 and the hashed shared secret; the client
 * session uses it in step3 to check the proof the server sends.
 */
package com.yahoo.video.connect.sdk.network.crypto;

import com.nimbusds.srp6.SRP6CryptoParams;
import com.nimbusds.srp6.SRP6ServerEvidenceContext;
import com.nimbusds.srp6.ServerEvidenceRoutine;

import java.math.BigInteger;
import java.security.MessageDigest;

import com.yahoo.video.connect.sdk.net.ByteUtils;

public final class SrpProofHash implements ServerEvidenceRoutine {
    @Override
    public final BigInteger computeServerEvidence(SRP6CryptoParams params, SRP6ServerEvidenceContext server) {
        MessageDigest d = params.getMessageDigestInstance();
        d.update(ByteUtils.toUnsignedBytes(server.S));
        // As in SrpHashX, K is H(S), so both evidence routines must hash S the same way.
        byte[] hashK = d.digest();
        d.reset();
        d.update(ByteUtils.toUnsignedBytes(server.A));
        d.update(ByteUtils.toUnsignedBytes(server.M1));
        d.update(hashK);

        return new BigInteger(1, d.digest());
    }

    @Override
    public final String toString() {
        return "M2=H(A | M1 | K)";
    }
}
