/*
 * Shows a cancelable list of three items, opens the chosen one through the activity's
 * NavigationFacade, then dismisses itself.
 */
package com.yahoo.mobile.client.android.guide.drawer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.R;

public class YahooOptionsDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The labels come from the terms_of_service, privacy and credits string resources, so they
        // follow the device locale.
        final String termsOfService = getString(R.string.terms_of_service);
        final String privacy = getString(R.string.privacy);
        final String credits = getString(R.string.credits);

        // The hosting activity must be a BaseActivity; the facade is fetched once each time the
        // dialog is created.
        final NavigationFacade navigationFacade = ((BaseActivity)getActivity()).getActivityComponent().navigationFacade();

        return new AlertDialog.Builder(getActivity())
                .setCancelable(true)
                .setItems(new String[]{termsOfService, privacy, credits},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // getActivity is read at click time; any index outside 0 to 2
                                // leads only to the dismiss.
                                switch (which) {
                                    case 0:
                                        navigationFacade.openTerms(getActivity());
                                        break;
                                    case 1:
                                        navigationFacade.openPrivacy(getActivity());
                                        break;
                                    case 2:
                                        navigationFacade.openCredits(getActivity());
                                        break;
                                }
                                YahooOptionsDialog.this.dismiss();
                            }
                        })
                .create();
    }
}
