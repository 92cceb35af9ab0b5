/*
 * Shows a cancelable list dialog with three entries: terms of service, privacy and credits. The
 * first two open fixed web pages through an ACTION_VIEW intent, so whichever app handles the link
 * shows them, and the third starts CreditsActivity. Every tap, whatever entry it hits, also
 * dismisses the dialog.
 */
package com.yahoo.mobile.client.android.guide.navigation;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.CreditsActivity;
import com.yahoo.mobile.client.android.guide.Navigator2;
import com.yahoo.mobile.client.android.guide.R;

public final class LegalDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        String tos = getString(R.string.terms_of_service);
        String privacy = getString(R.string.privacy);
        String credits = getString(R.string.credits);
        // The cast needs the hosting activity to be a BaseGuideActivity; any other host throws
        // ClassCastException when the dialog is built.
        final Navigator2 session = ((BaseGuideActivity) getActivity()).component
                .getNavigator();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setCancelable(true);
        // The array order sets the index passed as which below: tos is 0, privacy is 1, credits is
        // 2. Reordering these entries means reordering the switch cases too.
        String[] items = new String[] { tos, privacy, credits };
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the position of the tapped row in items; any other value falls to
                // default and only dismisses.
                switch (which) {
                case 0: {
                    Activity activity = getActivity();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri
                            .parse("https://policies.example/us/en/terms/utos/index.htm?soc_src=mail&soc_trk=ma"));
                    activity.startActivity(intent);
                    break;
                }
                case 1: {
                    Activity activity = getActivity();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri
                            .parse("https://policies.example/us/en/privacy/index.htm?soc_src=mail&soc_trk=ma"));
                    activity.startActivity(intent);
                    break;
                }
                case 2: {
                    Activity activity = getActivity();
                    activity.startActivity(
                            CreditsActivity
                                    .createIntent(activity));
                    break;
                }
                default:
                    // Do nothing
                }

                // Runs after every branch, including default, so a tap always closes the dialog
                // even when nothing was started.
                dismiss();
            }
        };
        // List entries and their click handler
        builder.setItems(items, listener);
        return builder.create();
    }

}
