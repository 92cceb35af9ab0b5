package com.yahoo.video.connect.sdk;

import android.content.Context;
import android.util.Pair;

import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.video.connect.sdk.net.ClientPreferences;
import com.yahoo.video.connect.sdk.network.CastEvent;
import com.yahoo.video.connect.sdk.network.crypto.CryptoHelper;
import com.yahoo.video.connect.sdk.network.nsd.MdnsServiceDiscovery;
import com.yahoo.video.connect.sdk.network.nsd.http.DialClientConfig;
import com.yahoo.video.connect.sdk.report.ClientHolder;
import com.yahoo.video.connect.sdk.report.ConnectHolder;
import com.yahoo.video.connect.sdk.report.DeviceHolder;
import com.yahoo.video.connect.sdk.report.DeviceReporter;
import com.yahoo.video.connect.sdk.report.SessionHolder;

import okhttp3.OkHttpClient;

import rx.Observable;
import rx.Scheduler;

/**
 * Provides the SDK's application-wide objects to ConnectComponent.
 */
public class ConnectModule {
    final Context context;

    public ConnectModule(Context context) {
        this.context = context;
    }

    /**
     * Discovery runs while the returned observable is subscribed.
     */
    static Observable<Pair<CastEvent, Device>> provideDiscoveryEvents(MdnsServiceDiscovery discovery) {
        return Observable.create(discovery);
    }

    static DeviceReporter provideDeviceReporter(ConnectHolder connectHolder, SessionHolder sessionHolder,
                                                ClientHolder clientHolder, DeviceHolder deviceHolder) {
        return new DeviceReporter(connectHolder, sessionHolder, clientHolder, deviceHolder);
    }

    static DialClientConfig provideDialClientConfig(OkHttpClient httpClient, Scheduler scheduler,
                                                    CryptoHelper cryptoHelper, ClientPreferences preferences,
                                                    DeviceReporter reporter) {
        return new DialClientConfig(httpClient, scheduler, cryptoHelper, preferences, reporter);
    }

    static YSNSnoopy provideSnoopy() {
        return YSNSnoopy.getInstance();
    }
}
