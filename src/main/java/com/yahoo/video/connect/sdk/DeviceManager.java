/*
 * Singleton holding the discovered devices keyed by name, the listeners told of each change, and
 * the injected DIAL client registry, discovery stream, scheduler and reporter. startDiscovery
 * subscribes a CastEventHandler to the discovery stream, and that handler fills and prunes the
 * device map; stopDiscovery unsubscribes and empties the map. launchDeepLink looks up the device's
 * CastService in the registry, sends the deep link and maps the HTTP status to a DeepLinkCallback
 * method. Construction through getInstance is what fills the fields the other methods use.
 */
package com.yahoo.video.connect.sdk;

import timber.log.Timber;

import android.content.Context;
import android.util.Pair;

import com.yahoo.video.connect.sdk.report.DeviceReporter;
import com.yahoo.video.connect.sdk.network.CastEvent;
import com.yahoo.video.connect.sdk.network.CastService;
import com.yahoo.video.connect.sdk.network.NetworkModule;
import com.yahoo.video.connect.sdk.network.nsd.http.DialClientRegistry;

import dagger.internal.Preconditions;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Device management. Maintains a set of available devices, which is updated as devices are found
 * using {@link #startDiscovery()} or removed. Devices can be launched using
 * {@link #launchDeepLink(CastDevice, Device, DeepLinkCallback)}.
 */
public final class DeviceManager {

    /**
     * Reports the outcome of an operation, where HTTP 200 or 201 counts as success.
     */
    public interface ResultCallback {

        void onSuccess();

        void onError();
    }

    /**
     * Like ResultCallback, but with a separate onBadRequest for HTTP 400, as dispatched by
     * StatusCallbackSubscriber.
     */
    public interface StatusCallback {

        void onSuccess();

        void onBadRequest();

        void onError();

    }

    /**
     * Only failures are delivered: 401, 404 and 501 map to their own methods, while any other
     * failing status, or a device with no client, goes to onError.
     */
    public interface DeepLinkCallback {

        void onUnauthorized();

        void onNotFound();

        void onNotImplemented();

        void onError();

    }

    /**
     * Called with a new copy of the device set after each add, remove or clear of the device map.
     */
    public interface DeviceListener {

        void onDevicesChanged(Set<Device> devices);
    }

    /**
     * Set during construction by the injector; CastEventHandler and launchDeepLink look up
     * per-device clients here.
     */
    public DialClientRegistry nsdClient;

    /**
     * Stream of found and removed events that startDiscovery subscribes to.
     */
    Observable<Pair<CastEvent, Device>> discoveryEvents;

    Scheduler scheduler;

    DeviceReporter analytics;

    /**
     * Created by the first getInstance call; the Context from that call builds the modules for as
     * long as the static field holds the instance.
     */
    private static DeviceManager instance;

    /**
     * Checked with isUnsubscribed so that repeated start or stop calls do nothing.
     */
    private Subscription subscription;

    final List<DeviceListener> listeners = new ArrayList<>();

    /**
     * All available devices. Keys are {@link Device#getName()}.
     */
    final Map<String, Device> devices = new HashMap<>();

    /**
     * Later calls ignore their context and return the first instance.
     */
    public static DeviceManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceManager(context);
        }
        return instance;
    }

    private DeviceManager(Context context) {
        this(buildComponent(context));
    }

    /**
     * Injection fills the package fields used by discovery and deep linking before the constructor
     * returns.
     */
    private DeviceManager(ConnectInjector connectInjector) {
        connectInjector.inject(this);
        Timber.d("logDeviceManagerInitialized");
    }

    /**
     * Both modules are built from the same Context and handed to the component builder.
     */
    private static ConnectComponent buildComponent(Context context) {
        ConnectComponent.ConnectComponentBuilder builder = ConnectComponent.builder();
        builder.module = Preconditions.checkNotNull(new ConnectModule(context));
        builder.networkModule = Preconditions.checkNotNull(new NetworkModule(context));
        if (builder.module == null) {
            throw new IllegalStateException(ConnectModule.class.getCanonicalName() + " must be set");
        }
        if (builder.networkModule == null) {
            throw new IllegalStateException(NetworkModule.class.getCanonicalName() + " must be set");
        }
        return new ConnectComponent(builder);
    }

    /**
     * Register an interested {@link DeviceManager.DeviceListener}
     *
     * @param listener interested listener
     */
    public void addListener(DeviceListener listener) {
        listeners.add(listener);
    }

    /**
     * Unregister an interested {@link DeviceListener}
     *
     * @param listener interested listener
     */
    public void removeListener(DeviceListener listener) {
        listeners.remove(listener);
    }

    /**
     *
     * @return a copy of the devices that are currently available for deep linking
     */
    public Set<Device> getDevices() {
        // Returns a new HashSet on each call, so callers and listeners can keep or change it
        // without touching the map.
        return new HashSet<>(devices.values());
    }

    /**
     * Launches a deep link on a local device
     *
     * @param castDevice the deep link to launch
     * @param device the local device to post the deep link to
     * @param callback notified when the deep link fails, may be null
     */
    public void launchDeepLink(final CastDevice castDevice, Device device,
                               final DeepLinkCallback callback) {
        // A device with no registered client gets a null service, and the request is not
        // attempted.
        final CastService castService = nsdClient.hasClient(device)
                ? nsdClient.getClient(device) : null;

        if (castService != null) {
            castService.connect(castDevice)
                    .subscribe(new Action1<CastService.NetworkResult>() {
                        @Override
                        public void call(CastService.NetworkResult castResult) {
                            // 200 and 201 count as success; any other status is reported as a
                            // failure and, when a callback exists, mapped to the most specific
                            // callback method.
                            if (castResult.statusCode() == HttpURLConnection.HTTP_OK ||
                                    castResult.statusCode() == HttpURLConnection.HTTP_CREATED) {
                                Timber.d("logDeepLinkSucceeded");
                                if (callback != null) {
                                }
                            } else {
                                DeviceReporter.reportDeepLinkFailure();
                                if (callback != null) {
                                    // For example, a 404 reply calls onNotFound, while a 500 reply
                                    // falls through to onError.
                                    if (castResult.statusCode() == HttpURLConnection
                                            .HTTP_UNAUTHORIZED) {
                                        callback.onUnauthorized();
                                    } else if (castResult.statusCode() == HttpURLConnection
                                            .HTTP_NOT_FOUND) {
                                        callback.onNotFound();
                                    } else if (castResult
                                            .statusCode() == HttpURLConnection.HTTP_NOT_IMPLEMENTED) {
                                        callback.onNotImplemented();
                                    } else {
                                        callback.onError();
                                    }
                                }
                            }
                        }
                    });
        } else {
            // Without a client, the failure is reported and the callback, if any, gets onError.
            DeviceReporter.reportDeepLinkFailure();
            new RuntimeException();
            if (callback != null) {
                callback.onError();
            }
        }
    }

    /**
     * Starts discovery. This call is a noop if discovery has already been started.
     */
    public void startDiscovery() {
        // Subscribes only if discovery was never started or the previous subscription has ended,
        // for example after stopDiscovery or after a stream error.
        if (subscription == null || subscription.isUnsubscribed()) {
            // subscribeOn and unsubscribeOn move both the subscription set-up and the tear-down of
            // the discovery source to the injected scheduler.
            subscription = discoveryEvents
                    .subscribeOn(scheduler)
                    .unsubscribeOn(scheduler)
                    .subscribe(new CastEventHandler(this),
                               new Action1<Throwable>() {
                                   @Override
                                   public void call(Throwable throwable) {
                                       // On a stream error all devices are dropped and the
                                       // listeners get the empty set; discovery stays stopped
                                       // until startDiscovery is called again.
                                       throwable.printStackTrace();
                                       devices.clear();
                                       for (DeviceManager.DeviceListener listener : listeners) {
                                           listener.onDevicesChanged(getDevices());
                                       }
                                   }
                               });
        }
    }

    /**
     * Stops discovery and clears available devices. A noop if discovery hasn't
     * already been started.
     */
    public void stopDiscovery() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            // The field is cleared so that a later startDiscovery builds a fresh subscription.
            subscription = null;
            devices.clear();
            for (DeviceManager.DeviceListener listener : listeners) {
                listener.onDevicesChanged(getDevices());
            }
        }
    }

}
