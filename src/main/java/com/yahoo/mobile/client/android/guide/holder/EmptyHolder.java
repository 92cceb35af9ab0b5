/*
 * Marker type with no members, state or behavior of its own.
 */
package com.yahoo.mobile.client.android.guide.holder;

public final class EmptyHolder {
}
