package com.yahoo.video.connect.sdk.network.crypto;

import java.math.BigInteger;

public final class SrpParams {
    private static final BigInteger prime = com.c.a.e_2.f;
    private static final BigInteger generator = com.c.a.e_2.g;
    public static final com.c.a.e_2 PARAMS = new com.c.a.e_2(prime, generator, "SHA-512");
    public com.c.a.d_2 srpClient;
}
