/*
 * Stand-in: the share library's Util; isValid tells whether a cursor exists and is not closed (used by
 * yapps/db's cursor loader).
 */
package com.yahoo.mobile.client.share.util;

import android.database.Cursor;

public final class Util {

    private Util() {
    }

    /** A cursor is usable when it exists and is not closed. */
    public static boolean isValid(Cursor cursor) {
        return cursor != null && !cursor.isClosed();
    }
}
