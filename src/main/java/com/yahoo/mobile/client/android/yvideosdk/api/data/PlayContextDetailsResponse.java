package com.yahoo.mobile.client.android.yvideosdk.api.data;

/**
 * Gson target for the "playcontext" entry of a video; nothing reads its members, so Gson discards them.
 */
public class PlayContextDetailsResponse {
}
