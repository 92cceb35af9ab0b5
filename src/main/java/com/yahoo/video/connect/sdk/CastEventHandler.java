/*
 * Reacts to each discovery event, a pair of CastEvent and Device, by updating the DeviceManager's
 * name-keyed device map and notifying its listeners. Devices without connect support are added or
 * removed directly in this class. For a connect-enabled device, removal first drops the matching
 * entry from the DialClientRegistry's clientsByDevice map and then hands the device to
 * DeviceRemovedHandler. A found connect-enabled device gets its own Retrofit DialService; the
 * getServices reply is mapped to a Device and registered, and DeviceFoundHandler then adds it.
 * Both handlers reach the shared map, listener list and reporter through this handler's manager
 * field.
 */
package com.yahoo.video.connect.sdk;

import timber.log.Timber;

import android.util.Pair;

import com.yahoo.video.connect.sdk.net.ClientPreferences;
import com.yahoo.video.connect.sdk.network.CastEvent;
import com.yahoo.video.connect.sdk.network.crypto.SrpParams;
import com.yahoo.video.connect.sdk.network.interceptor.DecryptingInterceptor;
import com.yahoo.video.connect.sdk.network.interceptor.EncryptingInterceptor;
import com.yahoo.video.connect.sdk.network.interceptor.PairingInterceptor;
import com.yahoo.video.connect.sdk.network.nsd.http.DialClientConfig;
import com.yahoo.video.connect.sdk.network.nsd.http.DialClientRegistry;
import com.yahoo.video.connect.sdk.network.nsd.http.DialDeviceClient;
import com.yahoo.video.connect.sdk.network.nsd.http.DeviceInfoErrorLogger;
import com.yahoo.video.connect.sdk.network.nsd.http.DeviceInfoHandler;
import com.yahoo.video.connect.sdk.network.nsd.http.DeviceMapper;
import com.yahoo.video.connect.sdk.network.nsd.http.DeviceRegistrar;
import com.yahoo.video.connect.sdk.network.nsd.http.DialService;

import java.util.Iterator;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

final class CastEventHandler implements Action1<Pair<CastEvent, Device>> {

    /**
     * Owner of the device map, listener list, client registry and reporter; DeviceFoundHandler and
     * DeviceRemovedHandler reach the manager through this field.
     */
    final DeviceManager manager;

    CastEventHandler(DeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Pair<CastEvent, Device> castEvent) {
        Device device = castEvent.second;
        // The event type is compared with equals on the constant, so a null event type matches
        // neither branch and the event is ignored.
        if (CastEvent.CAST_REMOVED.equals(castEvent.first)) {
            if (device.isConnectEnabled()) {
                DialClientRegistry registry = manager.nsdClient;
                Timber.d("Unregistering. device=" + device.getName());
                // Keys are matched by getName, not by equals, so a different Device object with
                // the same name still removes the stored entry; only the first matching key is
                // removed.
                Iterator<Device> iterator = registry.clientsByDevice.keySet().iterator();
                Observable<Device> unregistered;
                // The loop ends either on a name match or when the keys run out, and unregistered
                // is assigned on both exits, so it is set before the subscribe call.
                while (true) {
                    if (!iterator.hasNext()) {
                        Timber.w("Failed to unregister. device=" + device.getName());
                        // With no name match the result is an error observable, so
                        // DeviceRemovedHandler is not called and manager.devices keeps the device.
                        unregistered = Observable.error(new NullPointerException());
                        break;
                    }
                    Device registered = iterator.next();
                    if (registered.getName().equals(device.getName())) {
                        // The entry is removed through the map rather than the iterator, and the
                        // loop breaks straight after, so the iterator is not advanced again after
                        // the change.
                        registry.clientsByDevice.remove(registered);
                        Timber.i("Unregistered device=" + device.getName());
                        unregistered = Observable.just(device);
                        break;
                    }
                }
                // On a match, DeviceRemovedHandler drops the name from manager.devices and
                // notifies the listeners.
                unregistered.subscribe(new DeviceRemovedHandler(this));
            } else {
                // Devices without connect support are not given a DIAL client in this class, so
                // they are removed from the name-keyed map directly.
                manager.devices.remove(device.getName());
                manager.getDevices();
                Timber.d("logDiscoveryDeviceListUpdated");
                // Each listener gets its own copy of the devices, because getDevices builds a new
                // HashSet on every call.
                for (DeviceManager.DeviceListener listener : manager.listeners) {
                    listener.onDevicesChanged(manager.getDevices());
                }
            }
        } else if (CastEvent.CAST_FOUND.equals(castEvent.first)) {
            if (device.isConnectEnabled()) {
                DialClientRegistry registry = manager.nsdClient;
                // Bridges the device-info request chain to DeviceFoundHandler: the chain uses the
                // subject as its observer, and the handler subscribes to the subject just after.
                PublishSubject<Device> subject = PublishSubject.create();
                Timber.d("Registering device " + device.getName());
                DialClientConfig config = registry.config;
                String baseUrl = String.format("http://%s:%d", device.getAddress(),
                        Integer.valueOf(device.getPort()));
                ClientPreferences preferences = config.idProvider;
                Scheduler scheduler = config.scheduler;
                String uid = device.getUid();
                // RxJavaCallAdapterFactory lets DialService methods return Observables, which the
                // request chain below relies on.
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).baseUrl(baseUrl);
                // Requests to the device pass through the crypto and pairing interceptors
                OkHttpClient httpClient = config.httpClient.newBuilder()
                        .addInterceptor(new DecryptingInterceptor(config.connectionManager, uid))
                        .addInterceptor(new EncryptingInterceptor(config.connectionManager, uid))
                        .addInterceptor(new PairingInterceptor(config.connectionManager, new SrpParams(), uid))
                        .build();
                // OkHttp application interceptors run in the order they are added, so a request
                // passes the decrypting, encrypting and pairing interceptors in that order and the
                // response comes back through them in reverse. All three share the config's
                // connectionManager and the device uid.
                DialService service = retrofitBuilder.client(httpClient).build().create(DialService.class);
                // Each found device gets a new client built from the registry's config; the same
                // client is later passed to DeviceRegistrar together with the registry.
                DialDeviceClient client = new DialDeviceClient(preferences, scheduler, device, service,
                        config.eventTracker);
                Timber.d("Loading device info...");
                // The request sends the client UUID as a string, runs on the config scheduler and
                // delivers on the Android main thread. DeviceInfoHandler and DeviceInfoErrorLogger
                // observe the reply or the error, DeviceMapper turns the reply into the Device
                // that is emitted to the subject, and DeviceRegistrar sees that Device first.
                client.service.getServices(client.idProvider.getClientUuid().toString())
                        .subscribeOn(client.subscribeScheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(new DeviceInfoHandler(client))
                        .doOnError(new DeviceInfoErrorLogger(client))
                        .map(new DeviceMapper(client))
                        .doOnNext(new DeviceRegistrar(registry, client))
                        .subscribe(subject);
                // Because delivery happens on the main thread, DeviceFoundHandler updates
                // manager.devices and calls the listeners on the main thread.
                subject.subscribe(new DeviceFoundHandler(this));
            } else if (!manager.devices.containsKey(device.getName())) {
                manager.devices.put(device.getName(), device);
                manager.getDevices();
                Timber.d("logDiscoveryDeviceListUpdated");
                for (DeviceManager.DeviceListener listener : manager.listeners) {
                    listener.onDevicesChanged(manager.getDevices());
                }
            }
        }
    }

}
