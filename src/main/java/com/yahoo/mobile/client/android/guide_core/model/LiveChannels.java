/*
 * Wrapper whose single field, channel, holds a LiveChannel envelope.
 */
package com.yahoo.mobile.client.android.guide_core.model;

public class LiveChannels {

    public LiveChannel channel;

}
