/*
 * Shows the UserVoice screen for an activity. It sets the library up on the first successful call
 * and offers a retry dialog when setup throws.
 */
package com.yahoo.mobile.client.android.guide.drawer;

import android.app.Activity;

import com.uservoice.uservoicesdk.Config;
import com.uservoice.uservoicesdk.UserVoice;
import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.utils.ErrorHandler;

public class GuideUserVoiceController implements UserVoiceController {

    // flag to make sure the UserVoice library only gets initialized once
    boolean initialized = false;

    @Override
    public void show(final Activity activity) {
        // The flag is per instance and is set only after init and the following call both succeed,
        // so any exception leaves it false and the retry runs setup again.
        if (!initialized) {
            try {
                Config config = new Config("feedback.example");
                config.a(false);
                config.b(false);
                config.a(0);
                UserVoice.init(config, activity.getApplicationContext());
                UserVoice.a(activity);
                initialized = true;
            } catch (Exception e) {
                // The cast requires a BaseActivity; the retry callback calls show again with the
                // same activity.
                ErrorHandler.showRetryDialog((BaseActivity) activity, e, new Runnable() {
                    @Override
                    public void run() {
                        show(activity);
                    }
                });
            }
        } else {
            UserVoice.a(activity);
        }
    }


}
