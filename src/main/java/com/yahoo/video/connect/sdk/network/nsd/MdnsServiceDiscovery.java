/*
 * Runs mDNS discovery for three service types as the start of an Rx Observable and turns JmDNS
 * callbacks into found and removed events for the current subscriber. Subscribing binds JmDNS to
 * the Wi-Fi address, holds a multicast lock and registers one listener per type. Added services
 * are resolved, resolved ones are mapped by ServiceInfoMapper and emitted as CAST_FOUND, and
 * removed ones are emitted as CAST_REMOVED. Unsubscribing the latest subscriber undoes the setup
 * in reverse order. The started flag, the lock and registry.jmDns are shared between call and
 * StopDiscoveryAction.
 */
package com.yahoo.video.connect.sdk.network.nsd;

import android.net.wifi.WifiManager;
import android.util.Pair;

import com.yahoo.video.connect.sdk.Device;
import com.yahoo.video.connect.sdk.report.DeviceReporter;
import com.yahoo.video.connect.sdk.report.ReportHelper;
import com.yahoo.video.connect.sdk.report.SessionHolder;
import com.yahoo.video.connect.sdk.network.CastEvent;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;
import timber.log.Timber;

/**
 * Multicast DNS Service Discovery:
 * This class is used to discover available services that support casting over local network.
 * It scans relevant services ( _yahooguide._tcp.local., _amzn-wplay._tcp.local., _androidtvremote._tcp.local. )
 * over local network and emits a found or removed event to the subscriber for each change.
 * To discover services, JmDNS and its MulticastLock ( for scanning ) are used.
 *
 * Discovery starts when subscribed and stops when the subscription is unsubscribed.
 */

public final class MdnsServiceDiscovery implements Observable.OnSubscribe<Pair<CastEvent, Device>> {
    /**
     * Each type is paired with its own listener instance below, so the same pairs must be passed
     * to removeListener in StopDiscoveryAction.
     */
    private static final String YAHOO_GUIDE_TYPE_SERVICE_NAME = "_yahooguide._tcp.local.";
    private static final String AMAZON_TYPE_SERVICE_NAME = "_amzn-wplay._tcp.local.";
    private static final String ANDROID_TV_TYPE_SERVICE_NAME = "_androidtvremote._tcp.local.";

    private final WifiManager wifiManager;
    JmdnsServiceRegistry registry;
    WifiManager.MulticastLock multicastLock;
    private final WifiAddressResolver resolver;
    /**
     * Guards against a second JmDNS instance. It is true only between a successful start and the
     * matching stop.
     */
    boolean started = false;
    /**
     * Volatile because listener callbacks read it while call and StopDiscoveryAction write it.
     * Only the most recent subscriber receives events.
     */
    private volatile Subscriber<? super Pair<CastEvent, Device>> subscriber;

    public MdnsServiceDiscovery(WifiManager wifiManager,
            JmdnsServiceRegistry registry,
            WifiAddressResolver resolver) {
        this.wifiManager = wifiManager;
        this.registry = registry;
        this.resolver = resolver;
    }

    @Override
    public void call(Subscriber<? super Pair<CastEvent, Device>> subscriber) {
        if (!started) {
            Timber.d("Starting");
            // With no address, nothing is started and started stays false. The subscriber is still
            // stored, so its later unsubscribe only clears the field.
            InetAddress address = WifiAddressResolver.findWifiAddress();
            if(address!=null) {
                multicastLock = wifiManager.createMulticastLock("MultiCastLock");
                // With reference counting, each acquire needs one release. This path acquires once
                // per start, and the failure and stop paths each release once.
                multicastLock.setReferenceCounted(true);
                multicastLock.acquire();

                try {
                    // Set before JmDNS.create and reset in the catch, so a failed start leaves the
                    // object able to try again.
                    started = true;
                    // Stored in the registry so addListener and removeListener can reach it.
                    registry.jmDns = JmDNS.create(address);
                    registry.addListener(YAHOO_GUIDE_TYPE_SERVICE_NAME, yahooGuideListener);
                    registry.addListener(AMAZON_TYPE_SERVICE_NAME, amazonPlayListener);
                    registry.addListener(ANDROID_TV_TYPE_SERVICE_NAME, androidTvListener);
                } catch (IOException e) {
                    e.printStackTrace();
                    started = false;
                    multicastLock.release();
                    subscriber.onError(e);
                    return;
                }
            }
        } else {
            Timber.d("Discovery is started already.");
        }
        // A later subscriber replaces an earlier one. The earlier subscriber gets no more events,
        // and its stop action returns early because of the owner check.
        this.subscriber = subscriber;
        // The action runs when this subscriber unsubscribes, which ties the lifetime of discovery
        // to the subscription.
        subscriber.add(Subscriptions.create(new StopDiscoveryAction(subscriber)));

    }

    /**
     * One implementation serves all three types. Events are emitted only while a subscriber is
     * present and still subscribed.
     */
    private final class DiscoveryServiceListener implements ServiceListener {
        @Override
        public void serviceAdded(ServiceEvent event) {
            Timber.i("Service added. event=" + event.getName());
            if (registry.jmDns != null) {
                // An added event does not yet carry addresses or port. This asks JmDNS to resolve
                // the service, and the outcome arrives in serviceResolved.
                registry.jmDns.requestServiceInfo(event.getType(), event.getName(), true);
            }
        }

        @Override
        public void serviceRemoved(ServiceEvent event) {
            Timber.i("Service removed. event=" + event.getName());
            Device device = ServiceInfoMapper.toDevice(event.getInfo());
            // Reads the volatile field once, so the check and onNext use the same subscriber even
            // if stop clears the field in between.
            Subscriber<? super Pair<CastEvent, Device>> current = subscriber;
            if (null != current && !current.isUnsubscribed()) {
                current.onNext(new Pair<>(CastEvent.CAST_REMOVED, device));
            }
        }

        @Override
        public void serviceResolved(ServiceEvent event) {
            ServiceInfo info = event.getInfo();
            Timber.i("Service resolved. serviceInfo=" + info.getName());
            Device device = ServiceInfoMapper.toDevice(info);
            Subscriber<? super Pair<CastEvent, Device>> current = subscriber;
            if (null != current && !current.isUnsubscribed()) {
                current.onNext(new Pair<>(CastEvent.CAST_FOUND, device));
            }
        }
    }

    DiscoveryServiceListener yahooGuideListener = new DiscoveryServiceListener();
    DiscoveryServiceListener amazonPlayListener = new DiscoveryServiceListener();
    DiscoveryServiceListener androidTvListener = new DiscoveryServiceListener();

    /**
     * Bound to the subscriber it was created for, so only the current owner can stop discovery.
     */
    private final class StopDiscoveryAction implements Action0 {
        private final Subscriber<? super Pair<CastEvent, Device>> owner;

        StopDiscoveryAction(Subscriber<? super Pair<CastEvent, Device>> owner) {
            this.owner = owner;
        }

        @Override
        public void call() {
            // A subscriber that a later one replaced leaves discovery running for that one.
            if (owner != subscriber) {
                return;
            }
            Timber.i("Stopping Discovery");
            // Started is false when no Wi-Fi address was found or start failed. In that case there
            // is nothing to tear down.
            if (started) {
                Timber.d("Stopping");
                started = false;
                // Listeners are removed before close so that no further events reach them during
                // shutdown.
                registry.removeListener(YAHOO_GUIDE_TYPE_SERVICE_NAME, yahooGuideListener);
                registry.removeListener(AMAZON_TYPE_SERVICE_NAME, amazonPlayListener);
                registry.removeListener(ANDROID_TV_TYPE_SERVICE_NAME, androidTvListener);
                try {
                    if (registry.jmDns != null) {
                        registry.jmDns.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Report the failed close as an SDK error event
                    DeviceReporter reporter = registry.logger;
                    Timber.e("logJmdnsCloseFailed");
                    SessionHolder sessionHolder = reporter.sessionHolder;
                    // Combines ReportHelper base parameters with the level, the code and the
                    // exception text, then converts them to strings before tracking the event.
                    Map<String, Object> params = new HashMap<>();
                    params.putAll(ReportHelper.baseParams());
                    params.put("level", 5);
                    params.put("code", "004-001");
                    params.put("extra", e.toString());
                    sessionHolder.client.trackEvent("csdk_error", ReportHelper.toStringMap(params));
                }
                // The isHeld check keeps a reference-counted lock from being released more often
                // than it was acquired, which would throw.
                if (multicastLock != null && multicastLock.isHeld()) {
                    multicastLock.release();
                }
            } else {
                Timber.d("Discovery is not started.");
            }
            // Cleared so that late JmDNS callbacks find no subscriber and emit nothing.
            subscriber = null;
        }
    }
}
