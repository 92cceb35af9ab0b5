/*
 * Holds the integer ids of boolean resources. TelemetryTracker.loadEnabled reads ENABLE_TELEMETRY
 * from a context's resources to set its enabled flag.
 */
package com.yahoo.mobile.client.share.telemetry;

/**
 * Resource ids used by Telemetry.
 */
public final class TelemetryResources {

    public static final class BoolResources {
        public static final int FILE_LOGGING_ENABLED = 0x7f0c0007;
        public static final int ENABLE_CIPHER = 0x7f0c0002;
        public static final int ENABLE_TELEMETRY = 0x7f0c0006;
        public static final int abc_action_bar_embed_tabs = 0x7f0c0000;

        public static final int abc_config_actionMenuItemAllCaps = 0x7f0c000a;
        public static final int abc_config_closeDialogWhenTouchOutside = 0x7f0c000b;
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f0c000c;

    }

}
