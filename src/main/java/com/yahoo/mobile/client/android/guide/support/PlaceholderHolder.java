/*
 * Empty class with no fields or behavior; PlaceholderFactory creates instances.
 */
package com.yahoo.mobile.client.android.guide.support;

public final class PlaceholderHolder {
}
