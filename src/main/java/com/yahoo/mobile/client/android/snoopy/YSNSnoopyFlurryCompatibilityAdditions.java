package com.yahoo.mobile.client.android.snoopy;

/**
 * Marks the Snoopy entry point as usable where the Flurry API is expected.
 */
public interface YSNSnoopyFlurryCompatibilityAdditions {
}
