/*
 * DrawerController calls show once the drawer closes after the feedback item.
 */
package com.yahoo.mobile.client.android.guide.drawer;

import android.app.Activity;

public interface UserVoiceController {

    void show(Activity activity);
}
