/*
 * Response envelope pairing an untyped error value with a list of channels.
 */
package com.yahoo.mobile.client.android.guide_core.model;

import java.util.List;

public class Channels {

    public Object  error;
    public List<Channel> result;

}
