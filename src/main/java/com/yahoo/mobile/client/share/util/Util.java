package com.yahoo.mobile.client.share.util;

import android.database.Cursor;

/**
 * Shared helpers. Only the cursor check the loaders use is here.
 */
public class Util {

    /**
     * A cursor is valid when it exists and has not been closed.
     */
    public static boolean isValid(Cursor cursor) {
        return cursor != null && !cursor.isClosed();
    }
}
