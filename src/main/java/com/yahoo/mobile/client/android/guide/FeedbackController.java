/*
 * Implements FeedbackEnabler with an empty enable method, so calls have no effect for any
 * arguments.
 */
package com.yahoo.mobile.client.android.guide;

import android.app.Application;

public class FeedbackController implements GuideApplication.FeedbackEnabler {
    @Override
    public void enable(final Application app, final String apiBucket) {
    }
}
