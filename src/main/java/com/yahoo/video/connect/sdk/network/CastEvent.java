/*
 * Two event kinds, for a cast device being found or removed.
 */
package com.yahoo.video.connect.sdk.network;

public enum CastEvent {
    CAST_FOUND, CAST_REMOVED
}
