/*
 * showRetryDialog prints the stack trace. It builds a NetworkErrorDialog only when fm.a("retry")
 * returns null, so repeated calls otherwise do nothing. report records the description with
 * YCrashManager.b, then, for GuideNetworkError, records the detail (when non-null) and the
 * summary. The dialog's retryAction sets its first button's label and decides whether a "Try
 * Again" button is added.
 */
package com.yahoo.mobile.client.android.guide.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.h;
import android.support.v4.app.m;
import android.support.v7.a.f;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide_core.GuideNetworkError;
import com.yahoo.mobile.client.share.crashmanager.YCrashManager;

/*
 * ErrorHandler is responsible for handling & reporting errors.
 * Network-related errors are shown as a retry dialog.
 * Other errors are reported via the `report` method
 */
public class ErrorHandler {

    public static void showRetryDialog(BaseActivity activity, Throwable error, Runnable retryAction) {
        error.printStackTrace();

        m fm = activity.f();
        if (fm.a("retry") == null) {
            NetworkErrorDialog dialog = new NetworkErrorDialog();
            dialog.b(false);
            // c() reads this field, so a null action produces a dialog whose only button reads
            // "Ok".
            dialog.retryAction = retryAction;
            dialog.a(fm, "retry");
        }
    }

    public static void report(Throwable error, String description) {
        error.printStackTrace();
        // The description is recorded first, so every error leaves a record even when it is not a
        // network error.
        YCrashManager.b(description);

        if (error instanceof GuideNetworkError) {
            logNetworkError((GuideNetworkError) error);
            // For network errors the detail, skipped when null, comes before the summary.
            YCrashManager.b(((GuideNetworkError) error).getSummary());
        }
    }

    private static void logNetworkError(GuideNetworkError error) {
        if (error.getDetail() != null) {
            YCrashManager.b(error.getDetail());
        }
    }

    public static class NetworkErrorDialog extends h {
        private Runnable retryAction;

        @Override
        public Dialog c(Bundle savedInstanceState) {
            f.a_2 builder = new f.a_2(j());
            // With no retry action the label is "Ok". With an action it is "Cancel" and a "Try
            // Again" button is added. Either way, this button calls a() and then finish() on j()'s
            // result.
            String buttonText = retryAction == null ? "Ok" : "Cancel";
            builder.a("Network Error")
                    .b("Check your data connection and try again.")
                    .a(false)
                    .b(buttonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NetworkErrorDialog.this.a();
                            NetworkErrorDialog.this.j().finish();
                        }
                    });


            if (retryAction != null) {
                builder.a("Try Again", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // a() runs before the retry action, matching the order used by the other
                        // button.
                        NetworkErrorDialog.this.a();
                        retryAction.run();
                    }
                });
            }
            return builder.b();
        }
    }
}
