/*
 * Click listener that sends the given activity up to the parent activity it declares, clearing any
 * screens stacked above that parent.
 */
package com.yahoo.mobile.client.android.guide.navigation;

import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.view.View;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;

public final class NavigationDrawer$2 implements View.OnClickListener {
    final NavigationDrawer drawer;
    final BaseGuideActivity activity;

    public NavigationDrawer$2(final NavigationDrawer drawer, final BaseGuideActivity activity) {
        this.drawer = drawer;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent upIntent = NavUtils.getParentActivityIntent(activity);
        // With CLEAR_TOP an existing parent instance in the task is brought back and the screens
        // above it are removed, instead of stacking a new parent on top.
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NavUtils.navigateUpTo(activity, upIntent);
    }
}
