/*
 * Holds only the id of an event to be sent.
 */
package com.yahoo.mobile.client.android.yvideosdk.comscore;

public final class EventRequest {

    int eventId;

}
