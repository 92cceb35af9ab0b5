package com.yahoo.mobile.client.android.snoopy;

/**
 * Marks the Snoopy entry point as usable where the YI13N API is expected.
 */
public interface YSNSnoopyYI13NCompatibilityAdditions {
}
