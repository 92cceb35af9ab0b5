/*
 * Same shape as Channels: an untyped error plus a list of channels.
 */
package com.yahoo.mobile.client.android.guide_core.model;

import java.util.List;

public class LiveChannel {

    public Object  error;
    public List<Channel> result;

}
