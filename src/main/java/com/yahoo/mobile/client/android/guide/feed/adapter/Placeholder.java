/*
 * An empty class with no members; it carries no state.
 */
package com.yahoo.mobile.client.android.guide.feed.adapter;

public final class Placeholder {}
