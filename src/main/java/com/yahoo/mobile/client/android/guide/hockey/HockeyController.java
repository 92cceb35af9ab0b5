package com.yahoo.mobile.client.android.guide.hockey;

import android.app.Activity;

/**
 * Stub that does nothing.
 */

public class HockeyController {
    /**
     * Has no body, so registering an activity does nothing.
     */
    public void register(Activity activity) {
    }
}
