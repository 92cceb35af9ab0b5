/*
 * Turns a received push bundle into calls on registered MessageCallbacks. Subclasses supply the
 * parsing: parsePayload returns the JSON payload, extractMessage the text, and getNotificationInfo
 * the object handed to callbacks. onNotification2 records the arrival time and sends control
 * messages to ControlMessageHandler. For any other message it reads meta.topic and meta.yid,
 * collects the matching entries from the callbacks map and posts each one to its looper. The wake
 * lock id from the caller is released right away when nothing is posted; otherwise the callback at
 * the last list position releases it.
 */
package com.yahoo.platform.mobile.crt.service.push;

import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.yahoo.platform.mobile.crt.b.DispatchTask;
import com.yahoo.platform.mobile.crt.service.push.PushService.MessageCallback;
import com.yahoo.platform.mobile.crt.service.push.PushService.SubscriptionKey;
import com.yahoo.platform.mobile.messaging.core.ControlMessageHandler;
import com.yahoo.platform.mobile.push.PushLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

abstract class NotificationDispatcher {
    protected Context context;
    /**
     * Callbacks keyed by subscription. The null key holds the catch-all entries added by register,
     * which receive every non-control notification.
     */
    private HashMap<SubscriptionKey, ArrayList<CallbackEntry>> callbacks = new HashMap();

    /**
     * A callback paired with the looper it runs on; a null looper means the app's main looper.
     */
    static final class CallbackEntry {
        final MessageCallback callback;
        final Looper looper;

        public CallbackEntry(MessageCallback callback, Looper looper) {
            this.callback = callback;
            this.looper = looper;
        }
    }

    abstract String extractMessage(Bundle bundle);

    abstract JSONObject getNotificationInfo(JSONObject jSONObject);

    abstract JSONObject parsePayload(Bundle bundle);

    NotificationDispatcher(Context context) {
        this.context = context;
    }

    /**
     * Registers only when the topic list is null, and then under the null key. A non-null list
     * just logs a warning and returns false. Returns true only when the callback and looper pair
     * is new.
     */
    public boolean register(List<String> topics, MessageCallback callback, Looper looper) {
        boolean registered = false;
        if (topics != null) {
            if (PushLogger.logLevel <= 5) {
                PushLogger.warn("PubImplBase", "Calling this API with non-null topics does not take effect now. Use RTIPush.watchNotificationsBySubscription API to watch specific Subscription");
            }
        } else {
            ArrayList<CallbackEntry> entries = this.callbacks.get(null);
            if (entries == null) {
                entries = new ArrayList();
                this.callbacks.put(null, entries);
            }
            CallbackEntry entry = new CallbackEntry(callback, looper);
            if (!isRegistered(entries, entry)) {
                entries.add(entry);
                registered = true;
                if (PushLogger.logLevel <= 4) {
                    PushLogger.info("PubImplBase", "register callback for Subscription " + null);
                }
            } else if (PushLogger.logLevel <= 4) {
                PushLogger.info("PubImplBase", "do not register callback that is already registered for Subscription " + null);
            }
        }
        return registered;
    }

    /**
     * Duplicates are judged by identity of both callback and looper, so one callback with two
     * different loopers is stored twice.
     */
    private static boolean isRegistered(ArrayList<CallbackEntry> entries, CallbackEntry entry) {
        for (CallbackEntry e : entries) {
            if (e.callback == entry.callback && e.looper == entry.looper) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each entry is posted through its own Handler, so entries on different loopers can run
     * concurrently and in any order. Entries with a null callback are skipped.
     */
    private void dispatchCallbacks(final ArrayList<CallbackEntry> entries, String topic, String msg, final JSONObject info, final int requestId) {
        for (int i = 0; i < entries.size(); i++) {
            final CallbackEntry entry = entries.get(i);
            if (entry.callback != null) {
                Looper looper = entry.looper;
                if (looper == null) {
                    looper = this.context.getMainLooper();
                }
                final int index = i;
                new Handler(looper).post(new Runnable() {
                    @Override
                    public final void run() {
                        entry.callback.onMessage(info);
                        // the callback at the last position releases the wake lock held for this notification
                        if (index == entries.size() - 1) {
                            if (PushLogger.logLevel <= 3) {
                                PushLogger.debug("PubImplBase", "invokeNotifCallback(), will invoke releaseWakeLock()");
                            }
                            WakeLockManager.releaseWakeLock(requestId);
                        }
                    }
                });
            }
        }
    }

    /**
     * The arrival time is written to preferences before the payload is inspected, so control
     * messages and unmatched messages update it too. The flag i becomes 1 only when callbacks were
     * posted; otherwise the wake lock is released here, including on the control-message path.
     */
    final void onNotification2(Bundle args, int requestId) {
        int i = 0;
        final JSONObject payload = parsePayload(args);
        if (PushLogger.logLevel <= 3) {
            PushLogger.debug("PubImplBase", "onNotification(), payload JSON is " + payload);
        }
        PushPrefs pushPrefs = PushPrefs.getInstance(this.context);
        long time = System.currentTimeMillis();
        Editor editor = pushPrefs.prefsEditor;
        String str = pushPrefs.lastNotificationKey;
        Editor putLong = editor.putLong(str, time);
        putLong.commit();
        if (ControlMessageHandler.isControlMessage(payload)) {
            final ControlMessageHandler handler = ControlMessageHandler.getInstance(this.context);
            // Control messages are handled on the handler's own dispatch queue, not on this
            // thread.
            handler.dispatch(new DispatchTask(handler) {
                @Override
                public final void execute() {
                    handler.handle(payload);
                }
            });
        } else {
            String topic;
            String yid;
            JSONObject info;
            String msg = extractMessage(args);
            if (PushLogger.logLevel <= 3) {
                PushLogger.debug("PubImplBase", "onNotification(), payload msg is " + msg);
            }
            topic = getMetaInfo2(payload, "topic");
            yid = getMetaInfo2(payload, "yid");
            info = getNotificationInfo(payload);
            if (PushLogger.logLevel <= 3) {
                PushLogger.debug("PubImplBase", "onNotification(), topic is " + topic + ", yid is " + yid + ", info is " + info);
            }
            ArrayList<CallbackEntry> entries = findCallbacks(topic, yid);
            if (entries.size() > 0) {
                if (PushLogger.logLevel <= 3) {
                    PushLogger.debug("PubImplBase", "onNotification(), find " + entries.size() + " callbacks");
                }
                dispatchCallbacks(entries, topic, msg, info, requestId);
                i = 1;
            }
        }
        if (i == 0) {
            WakeLockManager.releaseWakeLock(requestId);
            if (PushLogger.logLevel <= 5) {
                PushLogger.warn("PubImplBase", "onNotification(), does not find any registered callbacks");
            }
        }
    }

    /**
     * Starts from all catch-all entries, then adds the list of the first key whose yid and topic
     * both match; event type is not compared. For example, meta yid "u1" with no topic becomes
     * topic "", which matches a UserTopicKey built without a topic for "u1". Meta topic "t" with
     * no yid matches a TopicKey for "t", because its yid is null. When both are null, only
     * catch-all entries are returned.
     */
    private ArrayList<CallbackEntry> findCallbacks(String topic, String yid) {
        ArrayList<CallbackEntry> callbacks = new ArrayList();
        if (this.callbacks.get(null) != null) {
            callbacks.addAll(this.callbacks.get(null));
        }
        if (!(topic == null && yid == null)) {
            // user subscriptions without a topic are keyed with an empty topic
            if (yid != null && topic == null) {
                topic = "";
            }
            for (SubscriptionKey key : this.callbacks.keySet()) {
                if (key != null && stringsEqual(key.getYid(), yid) && stringsEqual(key.getTopic(), topic)) {
                    if (this.callbacks.get(key) != null) {
                        callbacks.addAll(this.callbacks.get(key));
                    }
                    break;
                }
            }
        }
        return callbacks;
    }

    /**
     * Null-safe equality: two nulls are equal, and a null never equals a non-null string.
     */
    private static boolean stringsEqual(String strA, String strB) {
        return strA == null ? strB == null : strA.equals(strB);
    }

    /**
     * Returns null when info is null, has no "meta" object, or meta has no value for key, because
     * getJSONObject and getString throw JSONException in those cases. For example,
     * {"meta":{"topic":"t"}} gives "t" for "topic" and null for "yid".
     */
    static String getMetaInfo2(JSONObject info, String key) {
        String metaInfo = null;
        if (info != null) {
            try {
                JSONObject meta = info.getJSONObject("meta");
                metaInfo = meta.getString(key);
            } catch (JSONException e) {
                if (PushLogger.logLevel <= 3) {
                    PushLogger.debug("PubImplBase", "getMetaInfo(), JSONException " + e.getMessage());
                    PushLogger.dump("PubImplBase", info.toString());
                }
            }
        }
        return metaInfo;
    }
}
