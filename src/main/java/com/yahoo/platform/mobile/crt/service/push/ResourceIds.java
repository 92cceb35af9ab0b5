package com.yahoo.platform.mobile.crt.service.push;

import com.yahoo.mobile.client.android.guide.R;

/**
 * The resource ids of the messaging SDK's settings (res/values/push.xml).
 */
final class ResourceIds {
    static final class StringResources {
        static final int GCM_SENDER_ID = R.string.GCM_SENDER_ID;
        static final int MESSAGING_SDK_LOG_LEVEL = R.string.MESSAGING_SDK_LOG_LEVEL;
        static final int ONE_PUSH_ENVIRONMENT = R.string.ONE_PUSH_ENVIRONMENT;
    }

    static final class BooleanResources {
        static final int SAVE_MESSAGING_SDK_LOG = R.bool.SAVE_MESSAGING_SDK_LOG;
        static final int MESSAGING_SDK_ANALYTICS = R.bool.MESSAGING_SDK_ANALYTICS;
    }
}
