/*
 * Forwards a click to the activity's onHeaderRightTap hook; activity must be set before use.
 */
package com.yahoo.mobile.client.share.activity;

import android.view.View;

class HeaderRightTapListener implements View.OnClickListener {
    BaseSharedActivity activity;
    @Override
    public void onClick(View view) {
        activity.onHeaderRightTap();
    }
}
