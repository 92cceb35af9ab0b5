/*
 * PerServiceActivity-marked interface declaring an injection entry point for ServicesActivity.
 */
package com.yahoo.mobile.client.android.guide.inject;

import com.yahoo.mobile.client.android.guide.ServicesActivity;

@PerServiceActivity
public interface ServiceComponent {
    void inject(ServicesActivity activity);
}
