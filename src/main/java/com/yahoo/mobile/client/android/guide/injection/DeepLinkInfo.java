/*
 * Carries a deep-link Uri and its label in final fields for the deep-link factories.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.net.Uri;

public class DeepLinkInfo {

    final Uri uri;
    final String label;

    public DeepLinkInfo(Uri uri, String label) {
        this.uri = uri;
        this.label = label;
    }
}
