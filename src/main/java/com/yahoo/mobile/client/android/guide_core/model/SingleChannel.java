/*
 * Wrapper whose field, channel, holds a Channels envelope rather than one Channel.
 */
package com.yahoo.mobile.client.android.guide_core.model;

public class SingleChannel {

    public Channels channel;

}
