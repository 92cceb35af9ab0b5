/*
 * Opens the feedback screen for an activity; NavigationDrawer calls it.
 */
package com.yahoo.mobile.client.android.guide.navigation;

import android.app.Activity;

public interface UserVoiceLauncher {
    public void initialize(Activity activity);
}
