package com.yahoo.mobile.client.android.snoopy;

import android.content.Context;

/**
 * The container the app runs in; events carry its type as "container_type".
 */
public class YSNContainer {

    final Context context;

    public YSNContainer(Context context) {
        this.context = context;
    }

    public enum ContainerType {
        APP("app"),
        WATCH("watch"),
        NOTIFICATION("notification");

        private final String value;

        ContainerType(String value) {
            this.value = value;
        }

        @Override
        public final String toString() {
            return value;
        }
    }
}
