/*
 * Push agent for the TCP transport. It fills AgentSettings from the config, installs a
 * TcpSubscriptionManager as the subscription manager and a PushNotificationDispatcher as the
 * dispatcher, then queues the default subscriptions. start and stop keep a count, so the external
 * agent is launched on the first start and stopped only after the count falls back to zero.
 * onRequestStarted and onRequestFinished feed that same count. handleIntent sends the app's
 * notification action straight to dispatchNotification and handles every other action on the
 * dispatch queue.
 */
package com.yahoo.platform.mobile.crt.service.push;

import android.content.Context;
import android.os.Bundle;

import com.yahoo.platform.mobile.crt.b.DispatchTask;
import com.yahoo.platform.mobile.push.AgentSettings;
import com.yahoo.platform.mobile.push.PushAgentLauncher;
import com.yahoo.platform.mobile.push.PushLogger;

final class PushImpl extends BasePushAgent implements PushListener, PushServiceHandle, PushService {
    private static final String[] configUrls;
    static final String[] registerUrls;
    private TcpSubscriptionManager agent;
    private AgentSettings pushConfig = new AgentSettings();
    private final String notifAction;
    /**
     * Number of start calls not yet matched by stop; queued tasks read it to decide whether to
     * relaunch or stop the agent.
     */
    int startCount;

    static {
        // Indexed by environment - 1, so environment must be 1 to 3. Values 1 and 2 select the
        // same entries, and any other value throws ArrayIndexOutOfBoundsException.
        registerUrls = new String[]{"https://stage.register.push.example:443/reg/device/", "https://stage.register.push.example:443/reg/device/", "https://register.push.example:443/reg/device/"};
        configUrls = new String[]{"https://stage.register.push.example:443/config/", "https://stage.register.push.example:443/config/", "https://register.push.example:443/config/"};
    }

    PushImpl(Context context, PushConfig config) {
        super(context, config);
        // each assignment also marks the field as set in the settings' field mask
        this.pushConfig.registerUrl = registerUrls[config.environment - 1];
        this.pushConfig.fieldMask |= 2;
        String str = configUrls[config.environment - 1];
        this.pushConfig.fieldMask |= 524288;
        this.pushConfig.configUrl = str;
        AgentSettings settings = this.pushConfig;
        boolean z = config.secure;
        settings.fieldMask |= 2048;
        settings.secure = z;
        settings = this.pushConfig;
        int i = config.logLevel.value;
        settings.fieldMask |= 8388608;
        settings.logLevel = i;
        // The TCP manager also serves as the subscription manager. Both fields are assigned before
        // subscribeDefaults queues tasks that use them.
        this.agent = new TcpSubscriptionManager(context, config.environment, this);
        this.subscriptions = this.agent;
        this.dispatcher2 = new PushNotificationDispatcher(context, this);
        // Notification intents carry this action; it ends with the package name, so it is unique
        // per app.
        this.notifAction = "com.yahoo.snp.android.notif." + context.getPackageName();
        subscribeDefaults();
    }

    @Override
    public final void start() {
        if (this.startCount == 0) {
            PushAgentLauncher.start(this.context, this.pushConfig);
        }
        this.startCount++;
        if (PushLogger.logLevel <= 3) {
            PushLogger.debug("RTPushImpl", "Agent.start() : " + this.startCount);
        }
    }

    @Override
    public final void stop() {
        // A stop at count 0 or 1 sets the count to 0 and queues a delayed check. A start that
        // arrives before the check runs raises the count again, so the agent is not stopped. For
        // example, start, stop, start leaves a count of 1, and the delayed task skips the stop.
        if (this.startCount > 1) {
            this.startCount--;
        } else {
            this.startCount = 0;
            dispatchDelayed(new DispatchTask(this) {
                @Override
                public final void execute() {
                    if (PushImpl.this.startCount == 0) {
                        PushAgentLauncher.stop(PushImpl.this.context);
                    }
                }
            });
        }
        if (PushLogger.logLevel <= 3) {
            PushLogger.debug("RTPushImpl", "Agent.stop() : " + this.startCount);
        }
    }

    @Override
    public final void onRequestStarted() {
        start();
    }

    @Override
    public final void onRequestFinished() {
        stop();
    }

    @Override
    public final void handleIntent(final String action, final Bundle extras) {
        // For notifications the wake lock is taken synchronously here, before any queued work.
        if (this.notifAction.equals(action)) {
            dispatchNotification(extras, "RTPushImpl");
        } else {
            dispatch(new DispatchTask(this) {
                @Override
                public final void execute() {
                    if ("com.yahoo.snp.android.EVENT.IND".equals(action)) {
                        if (PushLogger.logLevel <= 4) {
                            PushLogger.info("RTPushImpl", "PushAgent error : " + extras.getInt("result"));
                        }
                        // After an agent error indication, the agent is relaunched only while some
                        // caller still holds a start.
                        if (PushImpl.this.startCount > 0) {
                            PushAgentLauncher.start(PushImpl.this.context, PushImpl.this.pushConfig);
                        }
                    } else if ("com.yahoo.snp.android.RESET".equals(action)) {
                        PushImpl.this.agent.reset();
                    } else if ("com.yahoo.snp.android.GET_APP_TOKEN_RSP".equals(action)) {
                        PushImpl.this.subscriptions.onAppTokenResponse(extras);
                    } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                        PushImpl.this.agent.onConnectivityChanged();
                    }
                }
            });
        }
    }
}
