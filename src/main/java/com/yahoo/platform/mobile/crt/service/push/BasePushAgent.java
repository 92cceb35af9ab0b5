/*
 * Base class for push agents. It keeps the context, a notification dispatcher and a subscription
 * manager, and subclasses must set the last two. Public calls are not run on the caller's thread:
 * each one is wrapped in a DispatchTask and handed to dispatch. The constructor applies the
 * logging settings at once and queues startup bookkeeping in shared preferences. Incoming messages
 * enter through dispatchNotification, which takes a wake lock and passes the bundle and the lock
 * id to the dispatcher, and that dispatcher later releases the lock.
 */
package com.yahoo.platform.mobile.crt.service.push;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.yahoo.mobile.client.android.snoopy.EventParams;
import com.yahoo.platform.mobile.crt.ContextHolder;
import com.yahoo.platform.mobile.crt.b.DispatchTask;
import com.yahoo.platform.mobile.analytics.events.EventLogger;
import com.yahoo.platform.mobile.push.PushLogger;

import java.util.List;
import java.util.Set;

abstract class BasePushAgent extends ContextHolder implements PushService {
    /**
     * Lowercase transport names such as "gcm", computed once from Transport.toString.
     */
    static final String admTransportName;
    static final String gcmTransportName;
    static final String tcpTransportName;
    /**
     * Assigned by the subclass constructor after this constructor returns, and dereferenced inside
     * queued tasks, so it must be non-null by the time such a task runs.
     */
    protected NotificationDispatcher dispatcher2;
    protected Context context;
    /**
     * Set by the subclass constructor; watchSubscriptions and subscribeDefaults call it from
     * queued tasks.
     */
    protected SubscriptionManager subscriptions;

    static {
        gcmTransportName = PushConfig.Transport.GCM.toString();
        tcpTransportName = PushConfig.Transport.TCP.toString();
        admTransportName = PushConfig.Transport.ADM.toString();
    }

    @Override
    public void watchTopics(List<String> topics, MessageCallback watcher) {
        // Same as register with a null looper, so callbacks are later posted to the main looper;
        // the dispatcher ignores a non-null topic list.
        register(topics, watcher, null);
    }

    /** Hands a received message on to the notification dispatcher, holding a wake lock under the tag. */
    protected final void dispatchNotification(final Bundle extras, String wakeLockTag) {
        // The wake lock is taken here, on the caller's thread and before queuing, so the device
        // stays awake until the dispatcher releases it by requestId.
        final int requestId = WakeLockManager.acquireWakeLock(this.context, wakeLockTag);
        dispatch(new DispatchTask(this) {
            @Override
            public final void execute() {
                BasePushAgent.this.dispatcher2.onNotification2(extras, requestId);
            }
        });
    }

    /**
     * Only queues the registration; the dispatcher decides whether the callback is added, so a
     * duplicate or a non-null topic list is dropped there.
     */
    public void register(final List<String> topics, final MessageCallback callback, final Looper looper) {
        dispatch(new DispatchTask(this) {
            @Override
            public final void execute() {
                BasePushAgent.this.dispatcher2.register(topics, callback, looper);
            }
        });
    }

    @Override
    public void watchSubscriptions(final Set<SubscriptionKey> subscriptions, final String eventType, final ResultCallback callback) {
        // Validation runs synchronously, so bad input throws to the caller before anything is
        // queued. Every key must carry the given eventType, and USER keys must also share one yid,
        // the one taken from the first USER key seen. For example, keys (USER, "e", "a") and
        // (USER, "e", "b") with eventType "e" fail on the second key. An empty set passes and is
        // still queued.
        String yid = null;
        for (SubscriptionKey subscriptionKey : subscriptions) {
            if (!subscriptionKey.eventType.equals(eventType)) {
                throw new IllegalArgumentException("The eventType of subscriptions argument is different from the eventType argument");
            } else if (subscriptionKey.type == SubscriptionType.USER) {
                if (yid == null) {
                    yid = subscriptionKey.getYid();
                }
                if (!subscriptionKey.getYid().equals(yid)) {
                    throw new IllegalArgumentException("The yids of subscriptions argument are not same");
                }
            }
        }
        dispatch(new DispatchTask(this) {
            @Override
            public final void execute() {
                BasePushAgent.this.subscriptions.watchSubscriptions(subscriptions, eventType, callback);
            }
        });
    }

    BasePushAgent(Context context, PushConfig config) {
        this.context = context;
        PushLogger.setLogLevel(config.logLevel.value);
        if (config.secure) {
            PushLogger.enableSecureMode(context);
        } else {
            PushLogger.disableSecureMode(context);
        }
        dispatch(new DispatchTask(this) {
            @Override
            public final void execute() {
                PushPrefs pushPrefs = PushPrefs.getInstance(BasePushAgent.this.context);
                // report GCM availability only once
                if (!pushPrefs.prefs.getBoolean(pushPrefs.gcmAnalyticsKey, false)) {
                    // Zero is the Google Play services success result, so ifSupport is true only
                    // when those services are usable on the device.
                    boolean ifSupport = GooglePlayServicesUtil.isGooglePlayServicesAvailable(BasePushAgent.this.context) == 0;
                    EventParams params = new EventParams();
                    params.put("msg_gcm", ifSupport);
                    EventLogger.logEvent("msg_sdk_gcm_supported", false, params);
                    if (PushLogger.logLevel <= 3) {
                        PushLogger.debug("MessagingYWA", "logGCMSupportEvent: ifSupport is " + ifSupport);
                    }
                    // Setting the flag after the event is logged makes the report fire on the
                    // first startup only.
                    Editor putBoolean = pushPrefs.prefsEditor.putBoolean(pushPrefs.gcmAnalyticsKey, true);
                    putBoolean.commit();
                }
                // The saved bucket, if any, is attached to later analytics events.
                if (pushPrefs.hasBucket()) {
                    EventLogger.setBucketParameter(pushPrefs.getBucket());
                }
                String string = pushPrefs.prefs.getString(pushPrefs.sdkVersionKey, null);
                // The stored SDK version is written only when it differs from "3.0.0", which
                // avoids a commit on every startup.
                if (!"3.0.0".equals(string)) {
                    Editor putString = pushPrefs.prefsEditor.putString(pushPrefs.sdkVersionKey, "3.0.0");
                    putString.commit();
                }
            }
        });
    }

    /**
     * Queues a subscription for a TopicKey whose event type is "onepush" and whose topic is the
     * app's package name. It then subscribes the set from SubscriptionDefaults with no result
     * callback.
     */
    protected final void subscribeDefaults() {
        dispatch(new DispatchTask(this) {
            @Override
            public final void execute() {
                BasePushAgent.this.subscriptions.addSubscription(new TopicKey("onepush", BasePushAgent.this.context.getPackageName()));
                BasePushAgent.this.subscriptions.subscribe(SubscriptionDefaults.create(BasePushAgent.this.context), null);
            }
        });
    }
}
