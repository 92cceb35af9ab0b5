/*
 * Stand-in for the UserVoice feedback SDK, which no registry serves: init remembers the site, and launch
 * opens the feedback site in the browser.
 */
package com.uservoice.uservoicesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class UserVoice {

    private static Config config;

    public static void init(Config config, Context context) {
        UserVoice.config = config;
        context.getSharedPreferences("uv_site", Context.MODE_PRIVATE).edit()
                .putString("site", config.getSite()).commit();
    }

    public static void launchUserVoice(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + config.getSite() + "/")));
    }
}
