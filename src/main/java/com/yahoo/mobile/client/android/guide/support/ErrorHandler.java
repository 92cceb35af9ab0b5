/*
 * Shows a network-error dialog that can retry a failed action, and reports handled errors to the
 * crash manager. showRetryDialog adds at most one RetryDialogFragment under the tag "retry" and
 * hands it the retry action through a plain field. The fragment builds an alert whose buttons
 * either finish the activity or run that action. reportError and errorTracker send breadcrumbs and
 * exceptions to YCrashManager, the latter as an Rx error callback.
 */
package com.yahoo.mobile.client.android.guide.support;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide_core.GuideNetworkError;
import com.yahoo.mobile.client.share.crashmanager.YCrashManager;

import rx.functions.Action1;

public final class ErrorHandler {

  public static final class RetryDialogFragment extends DialogFragment {
    /**
     * Null means no retry button; the field is not written to the Bundle, so it is null after the
     * fragment is recreated.
     */
    private Runnable onRetry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Recreated (after a rotation, say) the dialog has lost its retry action. It goes, so the
      // new screen's own load shows a dialog that can retry if it fails too.
      if (savedInstanceState != null && onRetry == null) {
        setShowsDialog(false);
        dismissAllowingStateLoss();
      }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      // With a retry action the negative button reads "Cancel" beside "Try Again"; without one it
      // is the only button and reads "Ok".
      String retryText = "Ok";
      if (onRetry != null) {
        retryText = "Cancel";
      }
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      AlertDialog.Builder titledBuilder = builder.setTitle("Network Error");
      // message of the dialog
      titledBuilder.setMessage("Check your data connection and try again.");
      // Together with setCancelable(false) on the fragment, this leaves the buttons as the only
      // way to close the dialog.
      AlertDialog.Builder fixedBuilder = titledBuilder.setCancelable(false);
      // negative button closes the dialog and its activity
      fixedBuilder.setNegativeButton(retryText, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          RetryDialogFragment.this.dismiss();
          final FragmentActivity activity = RetryDialogFragment.this.getActivity();
          if (activity != null) {
            activity.finish();
          }
        }
      });

      if (onRetry != null) {
        // positive button runs the retry action
        builder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            RetryDialogFragment.this.dismiss();
            onRetry.run();
          }
        });
      }

      return builder.create();
    }
  }

  public static void showRetryDialog(BaseGuideActivity activity, Throwable throwable, Runnable onRetry) {
    throwable.printStackTrace();

    // No dialog is shown for an activity that is gone or finishing, though the stack trace is
    // still printed.
    if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
      return;
    }

    // check for existing dialogs
    if (activity.getSupportFragmentManager().findFragmentByTag("retry") != null) {
      return;
    }

    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    RetryDialogFragment newFrag = new RetryDialogFragment();
    newFrag.setCancelable(false);
    newFrag.onRetry = onRetry;
    // commitAllowingStateLoss lets the dialog be added after the activity state is saved instead
    // of throwing IllegalStateException.
    fragmentManager.beginTransaction()
        .add(newFrag, "retry")
        .commitAllowingStateLoss();
  }

  public static void reportError(Throwable throwable, String errorTag) {
    throwable.printStackTrace();

    YCrashManager.leaveBreadcrumb(errorTag);
    // Only a GuideNetworkError adds the URL breadcrumb and logs an exception, and what it logs is
    // the throwable it carries; other throwables leave just the tag breadcrumb.
    if (throwable instanceof GuideNetworkError) {
      final GuideNetworkError networkError = (GuideNetworkError) throwable;
      if (networkError.url() != null) {
        YCrashManager.leaveBreadcrumb(networkError.url());
      }
      YCrashManager.logHandledException(((GuideNetworkError) throwable).throwable());
    }
  }

  public static Action1<Throwable> errorTracker(final String breadcrumb) {
    return new Action1<Throwable>() {
      @Override
      public void call(Throwable throwable) {
        final YCrashManager crashManager = YCrashManager.getInstance();
        // TextUtils.isEmpty covers both null and "", so either means the silent exception is sent
        // with no breadcrumb.
        if (!TextUtils.isEmpty(breadcrumb)) {
          crashManager.trackBreadcrumb(breadcrumb);
        }
        crashManager.handleSilentException(throwable);
      }
    };
  }
}
