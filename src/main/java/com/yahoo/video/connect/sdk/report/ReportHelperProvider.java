/*
 * Dagger factory held as a single enum constant; each get() returns a new ReportHelper.
 */
package com.yahoo.video.connect.sdk.report;

import dagger.internal.Factory;

public enum ReportHelperProvider implements Factory<ReportHelper> {
    INSTANCE;

    @Override
    public final ReportHelper get() {
        return new ReportHelper();
    }

    public static Factory<ReportHelper> getInstance() {
        return INSTANCE;
    }
}
