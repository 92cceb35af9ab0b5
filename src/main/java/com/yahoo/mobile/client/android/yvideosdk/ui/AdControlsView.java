/*
 * Ad chrome view that adds the more-info button, the ad slug and show/hide to PlayerChromeView.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui;

import android.view.View;

public interface AdControlsView extends PlayerChromeView {

    void setAdSlug(String adSlug);

    void show();

    void hide();

    void setMoreInfoButtonOnClickListener(View.OnClickListener onClickListener);
}
