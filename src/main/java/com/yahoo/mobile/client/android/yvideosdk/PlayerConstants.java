/*
 * Holds player-wide constants; ViewMode lists the two view modes as plain int values.
 */
package com.yahoo.mobile.client.android.yvideosdk;

public class PlayerConstants {
    private static final String TAG = PlayerConstants.class.getSimpleName();

    public static final class ViewMode {

        /** Inline mode **/
        public static final int INLINE = 1;

        /** Full-screen mode **/
        public static final int FULLSCREEN = 2;

        private static final int[] VALUES = {INLINE, FULLSCREEN};

        /**
         * Returns a copy, so a caller writing into the result cannot change the shared VALUES
         * array. The order stays INLINE, then FULLSCREEN.
         */
        public static int[] values() {
            return VALUES.clone();
        }

        /* non-public constructor */
        protected ViewMode() { }
    }
}
