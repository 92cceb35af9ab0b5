/*
 * Wrapper object holding a single Channels value under the key channels.
 */
package com.yahoo.mobile.client.android.guide_core.model;

public class AllChannels {

    public Channels channels;

}
