/*
 * Declares an empty final class with no fields or methods.
 */
package com.yahoo.mobile.client.android.yvideosdk.videoads.util;

public final class Placeholder {
}
