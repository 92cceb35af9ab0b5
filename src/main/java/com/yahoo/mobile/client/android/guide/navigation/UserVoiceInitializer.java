package com.yahoo.mobile.client.android.guide.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.support.ErrorHandler;

/**
 * Sets up the feedback SDK once per instance, then opens it. Later calls skip setup and only open
 * it.
 */
public final class UserVoiceInitializer implements UserVoiceLauncher {
    /**
     * Set only after every setup step has succeeded, so a failed attempt repeats the full setup.
     */
    boolean initialized = false;

    @Override
    public void initialize(final Activity activity) {
        if (!initialized) {
            try {
                String yahooUservoice = "feedback.example";
                com.uservoice.uservoicesdk.a_2 config = new com.uservoice.uservoicesdk.a_2(
                        yahooUservoice);
                config.k = false;
                config.l = false;
                config.i = 0; // placeholder id at the feedback service

                // Reset the shared instance and bind it to the application context
                Context context = activity.getApplicationContext();
                com.uservoice.uservoicesdk.c_2.a = null;
                com.uservoice.uservoicesdk.c_2.a().b = context;
                com.uservoice.uservoicesdk.c_2 instance = com.uservoice.uservoicesdk.c_2.a();
                instance.c = config;
                instance.a(config.e, config.d);

                config.a(instance.e(), "config", "config");

                // Remember the configured site
                SharedPreferences.Editor editor = instance.b.getSharedPreferences("uv_site", 0)
                        .edit();
                editor.putString("site", instance.c.a);
                editor.commit();
                com.uservoice.uservoicesdk.a.a_2.a(context);

                com.uservoice.uservoicesdk.d_2.a(activity);

                initialized = true;
            } catch (Exception e) {
                // On any exception the user gets a retry dialog that calls initialize again. The
                // cast requires a BaseGuideActivity; any other Activity throws ClassCastException
                // here.
                ErrorHandler.showRetryDialog((BaseGuideActivity) activity, e, new Runnable() {
                    @Override
                    public void run() {
                        initialize(activity);
                    }
                });
            }
        } else {
            com.uservoice.uservoicesdk.d_2.a(activity);
        }
    }
}
