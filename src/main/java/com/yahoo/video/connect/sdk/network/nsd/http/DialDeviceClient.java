/*
 * Sends dial HTTP requests for one device through DialService, turns each reply into a
 * NetworkResult and reports analytics events. Four operations share one pipeline: play media,
 * begin pairing, submit a pairing code and cancel pairing. Each request runs on subscribeScheduler
 * and its results come back on the Android main thread. Unsuccessful responses are rethrown as
 * ApiHttpException, successful ones are mapped through ResponseStatusMapper, and errors become a
 * result item in onErrorResumeNext. Every method subscribes the chain itself and returns a
 * BehaviorSubject. The device and eventTracker fields are package-visible so the info handler,
 * error logger and mapper in this package can read them.
 */
package com.yahoo.video.connect.sdk.network.nsd.http;

import timber.log.Timber;

import com.yahoo.video.connect.sdk.CastDevice;
import com.yahoo.video.connect.sdk.Device;
import com.yahoo.video.connect.sdk.report.DeviceHolder;
import com.yahoo.video.connect.sdk.report.DeviceReporter;
import com.yahoo.video.connect.sdk.report.ReportHelper;
import com.yahoo.video.connect.sdk.report.SessionHolder;
import com.yahoo.video.connect.sdk.net.ApiHttpException;
import com.yahoo.video.connect.sdk.net.ClientPreferences;
import com.yahoo.video.connect.sdk.network.CastService;
import com.yahoo.video.connect.sdk.network.StatusResult;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * Client for sending play messages to a dial device.
 */
public final class DialDeviceClient implements CastService {
    /**
     * Supplies the client UUID that every request sends to identify this client to the device.
     */
    public final ClientPreferences idProvider;
    /**
     * Scheduler the HTTP calls subscribe on. Delivery to observers is then switched to the Android
     * main thread.
     */
    public final Scheduler subscribeScheduler;
    /**
     * The device this client talks to. pair() sets its paired flag and DeviceInfoHandler replaces
     * its services and paired flag, so this object is state shared across those classes.
     */
    final Device device;
    public final DialService service;
    /**
     * Source of the two trackers: success events go through deviceHolder and csdk_error reports
     * through sessionHolder.
     */
    final DeviceReporter eventTracker;

    // constructor
    public DialDeviceClient(ClientPreferences idProvider, Scheduler subscribeScheduler, Device device, DialService service, DeviceReporter eventTracker) {
        this.idProvider = idProvider;
        this.subscribeScheduler = subscribeScheduler;
        this.device = device;
        this.service = service;
        this.eventTracker = eventTracker;
    }

    /**
     * Asks the device to play the cast device's media, sending the provider, client UUID, deep
     * link, poster URL and title. On success it logs csdk_request_play_succeeded with the media
     * fields and the device's server info. On failure it reports code 001-001 at level 6. The
     * returned subject emits one NetworkResult in both cases.
     */
    @Override
    public final Observable<NetworkResult> connect(final CastDevice castDevice) {
        Timber.d("Loading video...");

        // The subject receives the chain's result. Because the chain is subscribed below inside
        // this method, the request starts now rather than when the caller subscribes.
        BehaviorSubject<NetworkResult> resultSubject = BehaviorSubject.create();

        service
                .playMedia(castDevice.getProvider(),
                        idProvider.getClientUuid().toString(),
                        castDevice.getDeepLinkUrl(),
                        castDevice.getPosterUrl(),
                        castDevice.getTitle())
                .subscribeOn(subscribeScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Response<Void>>() {
                    @Override
                    public void call(final Response<Void> response) {
                        // Only 2xx responses count as success here, following Retrofit's
                        // isSuccessful.
                        if (response.isSuccessful()) {
                            Timber.d("logDialPlayRequestSucceeded");
                            DeviceHolder deviceHolder = eventTracker.deviceHolder;
                            Map<String, Object> params = new HashMap<>();
                            params.putAll(ReportHelper.baseParams());
                            // The base params, media params and server info are merged in that
                            // order, so a later map overrides any earlier entry with the same key.
                            Map<String, Object> mediaParams = new HashMap<>();
                            mediaParams.put("media_provider", castDevice.getProvider());
                            mediaParams.put("media_poster_url", castDevice.getPosterUrl());
                            mediaParams.put("media_deeplink_url", castDevice.getDeepLinkUrl());
                            params.putAll(mediaParams);
                            params.putAll(deviceHolder.helper.serverInfoMap(device));
                            deviceHolder.snoopy.logStandardEvent("csdk_request_play_succeeded", false, params, 3);
                            deviceHolder.client.trackEvent("csdk_request_play_succeeded", ReportHelper.toStringMap(params));
                        } else {
                            // Throwing turns a non-2xx reply into an error. The error skips the
                            // ResponseStatusMapper and lands in onErrorResumeNext below.
                            throw new ApiHttpException(response);
                        }
                    }
                })
                .map(new ResponseStatusMapper())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends NetworkResult>>() {
                    // Each request failure is reported as csdk_error and replaced by a single
                    // result item, so it reaches subscribers as a value rather than onError. For
                    // example, an unsuccessful reply becomes NetworkResult.fromStatusCode of the
                    // exception's code. A network failure with no response becomes
                    // StatusResult(-1, throwable).
                    @Override
                    public Observable<? extends NetworkResult> call(final Throwable throwable) {
                        Timber.d("logDialPlayRequestFailed");
                        SessionHolder sessionHolder = eventTracker.sessionHolder;
                        Map<String, Object> params = new HashMap<>();
                        params.putAll(ReportHelper.baseParams());
                        params.put("level", 6);
                        params.put("code", "001-001");
                        // The extra field joins the error description, the device's toString and
                        // the cast device's toString with %3A separators.
                        params.put("extra", ReportHelper.describeError(throwable) + "%3A" + device.toString() + "%3A" + castDevice.toString());
                        sessionHolder.client.trackEvent("csdk_error", ReportHelper.toStringMap(params));
                        if (throwable instanceof ApiHttpException) {
                            ApiHttpException exception = (ApiHttpException)throwable;
                            return Observable.just(NetworkResult.fromStatusCode(exception.code));
                        }
                        return Observable.just(new StatusResult(-1, throwable));
                    }
                })
                .subscribe(resultSubject);
        // Returned right away. The result arrives later on the main thread.
        return resultSubject;
    }

    /**
     * Starts pairing by sending the client UUID to beginPairing. Success logs
     * csdk_request_pair_initialized, and failure reports code 002-002 at level 6. Threading,
     * result mapping and error recovery match connect.
     */
    @Override
    public final Observable<NetworkResult> scan() {
        Timber.d("Initiating pairing...");

        BehaviorSubject<NetworkResult> resultSubject = BehaviorSubject.create();

        service
                .beginPairing(idProvider.getClientUuid().toString())
                .subscribeOn(subscribeScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Response<Void>>() {
                    @Override
                    public void call(final Response<Void> response) {
                        // The success event carries only the base params plus the device's server
                        // info, sent to both the snoopy logger and the client tracker.
                        if (response.isSuccessful()) {
                            Timber.d("logDialPairInitSucceeded");
                            DeviceHolder deviceHolder = eventTracker.deviceHolder;
                            Map<String, Object> params = new HashMap<>();
                            params.putAll(ReportHelper.baseParams());
                            params.putAll(deviceHolder.helper.serverInfoMap(device));
                            deviceHolder.snoopy.logStandardEvent("csdk_request_pair_initialized", false, params, 3);
                            deviceHolder.client.trackEvent("csdk_request_pair_initialized", ReportHelper.toStringMap(params));
                        } else {
                            throw new ApiHttpException(response);
                        }
                    }
                })
                .map(new ResponseStatusMapper())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends NetworkResult>>() {
                    @Override
                    public Observable<? extends NetworkResult> call(final Throwable throwable) {
                        Timber.d("logDialPairInitFailed");
                        SessionHolder sessionHolder = eventTracker.sessionHolder;
                        Map<String, Object> params = new HashMap<>();
                        params.putAll(ReportHelper.baseParams());
                        params.put("level", 6);
                        params.put("code", "002-002");
                        params.put("extra", ReportHelper.describeError(throwable) + "%3A" + device.toString());
                        sessionHolder.client.trackEvent("csdk_error", ReportHelper.toStringMap(params));
                        if (throwable instanceof ApiHttpException) {
                            ApiHttpException exception = (ApiHttpException) throwable;
                            return Observable.just(NetworkResult.fromStatusCode(exception.code));
                        }
                        return Observable.just(new StatusResult(-1, throwable));
                    }
                })
                .subscribe(resultSubject);

        return resultSubject;
    }

    /**
     * Submits the pairing code together with the client UUID. Unlike the other operations, success
     * logs no analytics event and only marks the device as paired. Failure reports code 002-009 at
     * level 6.
     */
    @Override
    public final Observable<NetworkResult> pair(final String pairingCode) {
        Timber.d("Pairing...");

        BehaviorSubject<NetworkResult> resultSubject = BehaviorSubject.create();

        service
                .pair(idProvider.getClientUuid().toString(), pairingCode)
                .subscribeOn(subscribeScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Response<Void>>() {
                    @Override
                    public void call(final Response<Void> response) {
                        // The flag is set only on a 2xx reply. A failed attempt leaves the
                        // previous paired value as it was.
                        if (response.isSuccessful()) {
                            device.paired = true;
                        } else {
                            throw new ApiHttpException(response);
                        }
                    }
                })
                .map(new ResponseStatusMapper())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends NetworkResult>>() {
                    @Override
                    public Observable<? extends NetworkResult> call(final Throwable throwable) {
                        Timber.d("logDialPairVerificationFailed");
                        SessionHolder sessionHolder = eventTracker.sessionHolder;
                        Map<String, Object> params = new HashMap<>();
                        params.putAll(ReportHelper.baseParams());
                        params.put("level", 6);
                        params.put("code", "002-009");
                        params.put("extra", ReportHelper.describeError(throwable) + "%3A" + device.toString());
                        sessionHolder.client.trackEvent("csdk_error", ReportHelper.toStringMap(params));
                        if (throwable instanceof ApiHttpException) {
                            ApiHttpException exception = (ApiHttpException)throwable;
                            return Observable.just(NetworkResult.fromStatusCode(exception.code));
                        }
                        return Observable.just(new StatusResult(-1, throwable));
                    }
                })
                .subscribe(resultSubject);

        return resultSubject;
    }

    /**
     * Cancels pairing for this client UUID through cancelPairing, and success logs
     * csdk_request_pair_cancelled. A failure is reported at level 4, lower than the level 6 used
     * by the other three operations.
     */
    @Override
    public final Observable<NetworkResult> disconnect() {
        Timber.d("Cancelling pairing...");

        BehaviorSubject<NetworkResult> resultSubject = BehaviorSubject.create();

        service
                .cancelPairing(idProvider.getClientUuid().toString())
                .subscribeOn(subscribeScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Response<Void>>() {
                    @Override
                    public void call(final Response<Void> response) {
                        if (response.isSuccessful()) {
                            Timber.d("logDialPairCancelSucceeded");
                            DeviceHolder deviceHolder = eventTracker.deviceHolder;
                            Map<String, Object> params = new HashMap<>();
                            params.putAll(ReportHelper.baseParams());
                            params.putAll(deviceHolder.helper.serverInfoMap(device));
                            deviceHolder.snoopy.logStandardEvent("csdk_request_pair_cancelled", false, params, 3);
                            deviceHolder.client.trackEvent("csdk_request_pair_cancelled", ReportHelper.toStringMap(params));
                        } else {
                            throw new ApiHttpException(response);
                        }
                    }
                })
                .map(new ResponseStatusMapper())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends NetworkResult>>() {
                    @Override
                    public Observable<? extends NetworkResult> call(final Throwable throwable) {
                        Timber.d("logDialPairCancelFailed");
                        SessionHolder sessionHolder = eventTracker.sessionHolder;
                        Map<String, Object> params = new HashMap<>();
                        params.putAll(ReportHelper.baseParams());
                        params.put("level", 4);
                        params.put("code", "002-004");
                        params.put("extra", ReportHelper.describeError(throwable) + "%3A" + device.toString());
                        sessionHolder.client.trackEvent("csdk_error", ReportHelper.toStringMap(params));
                        if (throwable instanceof ApiHttpException) {
                            ApiHttpException exception = (ApiHttpException)throwable;
                            return Observable.just(NetworkResult.fromStatusCode(exception.code));
                        }
                        return Observable.just(new StatusResult(-1, throwable));
                    }
                })
                .subscribe(resultSubject);

        return resultSubject;
    }

    /**
     * Maps a http response code to a {@link NetworkResult}
     */
    private static final class ResponseStatusMapper implements Func1<Response<Void>, NetworkResult> {
        @Override
        public NetworkResult call(final Response<Void> response) {
            // Reached only for 2xx responses, because unsuccessful ones are thrown as
            // ApiHttpException before the map step. For example, a 200 reply becomes
            // NetworkResult.fromStatusCode(200).
            return NetworkResult.fromStatusCode(response.code());
        }
    }
}
