/*
 * Opens the UserVoice feedback screen. The first call configures the SDK with the forum and idea
 * posting hidden, binds it to the application context and launches it; later calls on the same
 * instance only launch. If setup throws, the flag stays false and a retry dialog runs the full
 * setup again.
 */
package com.yahoo.mobile.client.android.guide.navigation;

import android.app.Activity;
import android.content.Context;

import com.uservoice.uservoicesdk.Config;
import com.uservoice.uservoicesdk.UserVoice;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.support.ErrorHandler;

public final class UserVoiceInitializer implements UserVoiceLauncher {
    /**
     * Per instance, not shared: another UserVoiceInitializer configures the SDK again on its first
     * call.
     */
    boolean initialized = false;

    @Override
    public void initialize(final Activity activity) {
        if (!initialized) {
            try {
                String yahooUservoice = "feedback.example";
                Config config = new Config(
                        yahooUservoice);
                config.setShowForum(false);
                config.setShowPostIdea(false);
                config.setForumId(0); // placeholder id at the feedback service

                // Bind the SDK to the application context; it remembers the configured site
                Context context = activity.getApplicationContext();
                UserVoice.init(config, context);

                UserVoice.launchUserVoice(activity);

                // Set only after the launch succeeds, so any exception above leaves it false and
                // the retry repeats the setup.
                initialized = true;
            } catch (Exception e) {
                // Needs the activity to be a BaseGuideActivity. Each retry calls initialize again,
                // so repeated failures show the dialog again.
                ErrorHandler.showRetryDialog((BaseGuideActivity) activity, e, new Runnable() {
                    @Override
                    public void run() {
                        initialize(activity);
                    }
                });
            }
        } else {
            UserVoice.launchUserVoice(activity);
        }
    }
}
