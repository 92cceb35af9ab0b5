/*
 * Fixed SRP group and hash for pairing (2048-bit prime, common generator, SHA-512), plus a mutable
 * slot for the current client session.
 */
package com.yahoo.video.connect.sdk.network.crypto;

import com.nimbusds.srp6.SRP6ClientSession;
import com.nimbusds.srp6.SRP6CryptoParams;

import java.math.BigInteger;

public final class SrpParams {
    private static final BigInteger prime = SRP6CryptoParams.N_2048;
    private static final BigInteger generator = SRP6CryptoParams.g_common;
    public static final SRP6CryptoParams PARAMS = new SRP6CryptoParams(prime, generator, "SHA-512");
    public SRP6ClientSession srpClient;
}
