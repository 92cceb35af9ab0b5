/*
 * Re-exports generated view, string and layout resource IDs under grouped nested classes, so the
 * config code refers to them through these constants.
 */
package com.yahoo.android.yconfig;

public final class YConfigIds {
    /**
     * Each constant aliases a view ID from R, so renaming a view ID in a layout also means
     * updating the matching constant here.
     */
    public static final class ExperimentIds {
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_ok = R.id.btn_ok;
        public static final int experiment_list = R.id.experiment_list;
        public static final int experiment_name = R.id.experiment_name;
        public static final int variant_selection_group = R.id.variant_selection_group;
    }

    /**
     * These hold string resource IDs, not the strings themselves, which must be read through
     * Resources.
     */
    public static final class StringIds {
        public static final int PROPERTY_SHORTNAME = R.string.PROPERTY_SHORTNAME;
        public static final int TRAFFIC_SPLITTER_ENV = R.string.TRAFFIC_SPLITTER_ENV;
        public static final int TRAFFIC_SPLITTER_URL_DEV = R.string.TRAFFIC_SPLITTER_URL_DEV;
        public static final int TRAFFIC_SPLITTER_URL_PRODUCTION = R.string.TRAFFIC_SPLITTER_URL_PRODUCTION;
        public static final int TRAFFIC_SPLITTER_URL_STAGING = R.string.TRAFFIC_SPLITTER_URL_STAGING;
        public static final int YCONFIG_SDK_NAME = R.string.YCONFIG_SDK_NAME;
        public static final int YCONFIG_SDK_VERSION = R.string.YCONFIG_SDK_VERSION;
    }

    /**
     * Layout resource IDs, used when inflating the matching layouts.
     */
    public static final class LayoutIds {
        public static final int optin = R.layout.optin;
        public static final int row_experiment = R.layout.row_experiment;
    }
}
