/*
 * Click listener that dismisses the IntroDialog it was given, so any view can close that dialog
 * with a tap.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.view.View;

/**
 * Helper class for binding IntroDialog dismiss OnClickListener
 */
public final class DismissListener implements View.OnClickListener {

    final IntroDialog dialog;

    public DismissListener(IntroDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }

}
