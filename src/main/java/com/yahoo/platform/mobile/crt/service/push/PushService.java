/*
 * Public push API and the key types that identify subscriptions. A SubscriptionKey carries a type
 * and an event type. TopicKey adds a topic, and UserTopicKey adds a cookie, a yid and a topic that
 * defaults to empty. Both key classes define equals and hashCode so they can serve as map and set
 * keys, as in NotificationDispatcher's callback map and the set passed to watchSubscriptions.
 * BaseSubscription and its two subclasses repeat the same argument checks.
 */
package com.yahoo.platform.mobile.crt.service.push;

import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public interface PushService {

    /**
     * getCookie and getYid return null here; only UserSubscription overrides them.
     */
    public static abstract class BaseSubscription {
        final SubscriptionType type;
        final String eventType;

        BaseSubscription(SubscriptionType type, String eventType) {
            if (eventType == null || eventType.isEmpty()) {
                throw new IllegalArgumentException("Event type can not be null or empty");
            }
            this.type = type;
            this.eventType = eventType;
        }

        String getCookie() {
            return null;
        }

        String getYid() {
            return null;
        }
    }

    public interface MessageCallback {
        void onMessage(JSONObject jSONObject);
    }

    public static final class TopicKey extends SubscriptionKey {
        private final String topic;

        /**
         * The first argument, named host, becomes the event type. For example, new
         * TopicKey("onepush", "pkg") has event type "onepush" and topic "pkg". An empty or null
         * topic throws.
         */
        public TopicKey(String host, String topic) {
            super(SubscriptionType.TOPIC, host);
            if (topic == null || topic.isEmpty()) {
                throw new IllegalArgumentException("Topic can not be null or empty");
            }
            this.topic = topic;
        }

        @Override
        public final String getTopic() {
            return this.topic;
        }

        @Override
        public final boolean equals(Object o) {
            boolean z = false;
            if (!(o instanceof TopicKey)) {
                return false;
            }
            TopicKey s2 = (TopicKey) o;
            // Compares event type and topic only; type is always TOPIC in this class, so leaving
            // it out changes nothing.
            if (this.eventType.equals(s2.eventType) && this.topic.equals(s2.topic)) {
                z = true;
            }
            return z;
        }

        @Override
        public final int hashCode() {
            // The hash comes from toString, which holds exactly the compared fields plus the fixed
            // type, so equal keys hash equally.
            return toString().hashCode();
        }

        @Override
        public final String toString() {
            // For example, event type "onepush" and topic "pkg" give "TOPIConepushpkg".
            return this.type.toString() + this.eventType + this.topic;
        }
    }

    public static final class TopicSubscription extends BaseSubscription {
        /**
         * host becomes the event type; no topic is stored.
         */
        public TopicSubscription(String host) {
            super(SubscriptionType.TOPIC, host);
        }
    }

    public static final class UserSubscription extends BaseSubscription {
        private final String cookie;
        private final String yid;

        /**
         * Cookie and yid must both be non-empty; the cookie is checked first, so with both missing
         * the cookie message is thrown.
         */
        public UserSubscription(String host, String cookie, String yid) {
            super(SubscriptionType.USER, host);
            if (cookie == null || cookie.isEmpty()) {
                throw new IllegalArgumentException("Y&T cookie can not be null or empty");
            } else if (yid == null || yid.isEmpty()) {
                throw new IllegalArgumentException("YID can not be null or empty");
            } else {
                this.cookie = cookie;
                this.yid = yid;
            }
        }

        @Override
        final String getCookie() {
            return this.cookie;
        }

        @Override
        final String getYid() {
            return this.yid;
        }
    }

    public static final class UserTopicKey extends SubscriptionKey {
        private final String cookie;
        private final String topic;
        private final String yid;

        public UserTopicKey(String host, String cookie, String yid) {
            // An empty topic marks a user subscription without a topic. NotificationDispatcher
            // maps a notification that has a yid but no topic to "" so that it matches this key.
            this(host, cookie, yid, "");
        }

        public UserTopicKey(String host, String cookie, String yid, String topic) {
            super(SubscriptionType.USER, host);
            if (cookie == null || cookie.isEmpty()) {
                throw new IllegalArgumentException("Y&T cookie can not be null or empty");
            } else if (yid == null || yid.isEmpty()) {
                throw new IllegalArgumentException("YID can not be null or empty");
            } else if (topic == null) {
                // Unlike TopicKey, an empty topic is accepted here; only null is rejected.
                throw new IllegalArgumentException("Topic can not be null, use constructor without topic parameter for user subscription without topic");
            } else {
                this.cookie = cookie;
                this.yid = yid;
                this.topic = topic;
            }
        }

        @Override
        public final String getCookie() {
            return this.cookie;
        }

        @Override
        public final String getYid() {
            return this.yid;
        }

        @Override
        public final String getTopic() {
            return this.topic;
        }

        @Override
        public final boolean equals(Object o) {
            boolean z = false;
            if (!(o instanceof UserTopicKey)) {
                return false;
            }
            UserTopicKey s2 = (UserTopicKey) o;
            // The cookie is left out, so keys for the same user and topic with different cookies
            // are equal.
            if (this.eventType.equals(s2.eventType) && this.yid.equals(s2.yid) && this.topic.equals(s2.topic)) {
                z = true;
            }
            return z;
        }

        @Override
        public final int hashCode() {
            return toString().hashCode();
        }

        @Override
        public final String toString() {
            // For example, event type "e", yid "u1" and topic "" give "USEReu1".
            return this.type.toString() + this.eventType + this.yid + this.topic;
        }
    }

    public static abstract class SubscriptionKey {
        final SubscriptionType type;
        final String eventType;

        /**
         * Key types without a user return null for cookie and yid, which NotificationDispatcher's
         * null-safe matching relies on.
         */
        public String getCookie() {
            return null;
        }

        public abstract String getTopic();

        public String getYid() {
            return null;
        }

        SubscriptionKey(SubscriptionType type, String eventType) {
            if (eventType == null || eventType.isEmpty()) {
                throw new IllegalArgumentException("Event type can not be null or empty");
            }
            this.type = type;
            this.eventType = eventType;
        }
    }

    public enum SubscriptionType {
        USER,
        TOPIC,
        QUERY
    }

    public interface ResultCallback {
        void onResult(PushError pushError);
    }

    /**
     * BasePushAgent's implementation throws IllegalArgumentException unless every key has this
     * event type and all USER keys share one yid.
     */
    void watchSubscriptions(Set<SubscriptionKey> set, String str, ResultCallback resultCallback);

    /**
     * Topics are not yet honoured: BasePushAgent forwards to register, and the dispatcher adds the
     * callback only when the list is null.
     */
    void watchTopics(List<String> list, MessageCallback messageCallback);
}
