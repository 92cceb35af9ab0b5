package com.yahoo.uda.yi13n;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton that merges the last known fixes from the passive, network and fused providers with a
 * cached fix, and attaches Wi-Fi scan results. Nothing is read until start() sets started, because
 * isAvailable() requires it.
 */
public final class LocationTracker implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static LocationTracker instance;
    public GoogleApiClient playClient;
    private Location lastLocation;
    private LocationManager locationManager;
    private WifiManager wifiManager;
    private ExecutorService locationTrackerExecutorService;
    public boolean started;

    private LocationTracker() {
        playClient = null;
        locationManager = null;
        wifiManager = null;
        lastLocation = null;
        started = false;

        NamedThreadFactory locationThreadFactory = new NamedThreadFactory(
                "YI13NLocationInitThread-");
        locationTrackerExecutorService = Executors
                .newSingleThreadExecutor(locationThreadFactory);

        // Off the main thread, initialization runs inline. On the main thread it is handed to the
        // single-thread executor, so service lookups and the Play Services connect stay off the UI
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            initialize();
        } else {
            Runnable locationTrackerRunnable = new Runnable() {
                @Override
                public void run() {
                    initialize();
                }
            };
            // If the task is rejected, initialization does not run and the managers stay null.
            // isAvailable() then keeps returning false.
            try {
                locationTrackerExecutorService.execute(locationTrackerRunnable);
            } catch (RejectedExecutionException e) {
                if (Yi13nClient.getInstance().consoleLoggingEnabled) {

                }
            }

        }
    }

    private void initialize() {
        Yi13nClient client = Yi13nClient.getInstance();

        if (locationManager == null) {
            locationManager = (LocationManager) client.context
                    .getSystemService(Context.LOCATION_SERVICE);
        }

        if (wifiManager == null) {
            wifiManager = (WifiManager) client.context
                    .getSystemService(Context.WIFI_SERVICE);
        }

        // The Play Services client is built only when isAvailable() holds at this moment. Once
        // built, later runs reuse it and only reconnect.
        if (AdIdFetcher.checkServices() && isAvailable()) {
            try {
                if (playClient == null) {
                    GoogleApiClient.Builder builder = new GoogleApiClient.Builder(Yi13nClient.getInstance().context)
                            .addApi(LocationServices.API);
                    com.google.android.gms.common.internal.Preconditions.checkNotNull(this, "Listener must not be null");
                    builder.addConnectionCallbacks(this);
                    com.google.android.gms.common.internal.Preconditions.checkNotNull(this, "Listener must not be null");
                    builder.addOnConnectionFailedListener(this);
                    playClient = builder.build();
                }
                // connect() completes asynchronously; onConnected() then seeds lastLocation.
                playClient.connect();
            } catch (Exception e) {
                if (Yi13nClient.getInstance().consoleLoggingEnabled) {

                }
            }
        }
    }

    /**
     * Returns null when tracking is unavailable, the client is missing or not connected, or the
     * fused API throws.
     */
    private Location getPlayServicesLocation() {
        Location l = null;
        if (isAvailable()) {
            boolean connected;
            if (playClient == null) {
                connected = false;
            } else {
                connected = playClient.isConnected();
            }
            if (connected) {
                try {
                    l = LocationServices.FusedLocationApi.getLastLocation(playClient);
                } catch (IllegalStateException e) {
                    if (Yi13nClient.getInstance().consoleLoggingEnabled) {

                    }
                } catch (Exception e) {
                    if (Yi13nClient.getInstance().consoleLoggingEnabled) {

                    }
                }
            }
        }
        return l;
    }

    /**
     * Runs the beacon synchronously on the caller's thread, and only while tracking is available;
     * otherwise it is dropped.
     */
    protected void runIfReady(Beacon beacon) {
        if (isAvailable()) {
            beacon.loadLocation();
        }
    }

    /**
     * Null-tolerant choice of the later fix by getTime(), with ties going to b. For example,
     * a=2000 and b=1000 gives a, while a=1000 and b=1000 gives b.
     */
    private static Location newerLocation(Location a, Location b) {
        Location l = null;

        if (a == null && b != null) {
            l = b;
        } else if (a != null && b == null) {
            l = a;
        } else if (a == null && b == null) {
            l = null;
        } else {
            long timeA = a.getTime();
            long timeB = b.getTime();

            if (timeA > timeB) {
                l = a;
            } else {
                l = b;
            }
        }

        return l;
    }

    protected LocationData getLocationInfo() {
        LocationData locData = null;
        Location playServicesLocation = null;
        Location passiveLoc = null;
        Location networkLoc = null;

        if (isAvailable()) {
            // Passive fixes need fine location permission; network fixes accept fine or coarse.
            if (isAvailable() && isPassiveLocationAvailable()) {
                passiveLoc = locationManager
                        .getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }

            if (isAvailable() && isNetworkLocationAvailable()) {
                networkLoc = locationManager
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

            playServicesLocation = getPlayServicesLocation();

            // Because ties favour the later argument, equal times resolve to network over Play
            // Services over passive.
            Location freshLoc = newerLocation(newerLocation(passiveLoc, playServicesLocation), networkLoc);

            // The cached fix wins when it is newer, so here lastLocation never moves back in time.
            Location relevantLocation = newerLocation(freshLoc, lastLocation);

            if (relevantLocation != null) {
                lastLocation = newerLocation(freshLoc, lastLocation);

                JSONArray wArray = new JSONArray();
                // The connected BSSID marks the matching scan entry with "connected": 1; other
                // entries omit the key.
                String currWifi = wifiManager.getConnectionInfo().getBSSID();
                List<ScanResult> wList = wifiManager.getScanResults();

                if (wList != null) {
                    for (ScanResult wifi : wList) {
					/* Make Json for each value */
                        JSONObject wObj = new JSONObject();

                        try {
                            wObj.put("ssid", wifi.SSID);
                            wObj.put("ss", Integer.toString(wifi.level));
                            wObj.put("mac", wifi.BSSID);

                            if (wifi.BSSID.equals(currWifi)) {
                                wObj.put("connected", 1);
                            }
                        } catch (Exception e) {
                            if (Yi13nClient.getInstance().consoleLoggingEnabled) {

                            }
                        }

                        // The object is appended even when a put threw, so an entry may be
                        // partial.
                        wArray.put(wObj);
                    }
                }

                // Stays null when neither the providers nor the cache produced a fix.
                locData = new LocationData(lastLocation, wArray);
            }
        }
        return locData;
    }

    /**
     * Synchronized so that concurrent first calls create a single instance, whose constructor
     * starts initialization.
     */
    public static synchronized LocationTracker getInstance() {
        if (instance == null) {
            instance = new LocationTracker();
        }

        return instance;
    }

    /**
     * Requires Wi-Fi state permission, fine or coarse location, and the network or GPS provider
     * enabled. A provider check that throws, including on a null manager, counts as disabled.
     */
    private boolean canUseLocation() {
        boolean canUse = false;
        Yi13nClient client = Yi13nClient.getInstance();
        boolean networkProvider = false;
        boolean gpsProvider = false;

        try {
            networkProvider = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (RuntimeException e) {
            networkProvider = false;
        }

        try {
            gpsProvider = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (RuntimeException e) {
            gpsProvider = false;
        }

        try {
            int fineLocation = client.context
                    .checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            int coarseLocation = client.context
                    .checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            int wifiState = client.context
                    .checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE);

            if (wifiState == PackageManager.PERMISSION_GRANTED) {
                if (fineLocation == PackageManager.PERMISSION_GRANTED
                        || coarseLocation == PackageManager.PERMISSION_GRANTED) {
                    canUse = networkProvider || gpsProvider;
                }
            }
        } catch (RuntimeException e) {

        }

        return canUse;
    }

    private boolean isNetworkLocationAvailable() {
        boolean canUse = false;
        Yi13nClient client = Yi13nClient.getInstance();

        try {
            int fineLocation = client.context
                    .checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            int coarseLocation = client.context
                    .checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);

            if (fineLocation == PackageManager.PERMISSION_GRANTED
                    || coarseLocation == PackageManager.PERMISSION_GRANTED) {
                if (locationManager
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    canUse = true;
                }
            }
        } catch (RuntimeException e) {

        }
        return canUse;
    }

    private boolean isPassiveLocationAvailable() {
        boolean canUse = false;
        Yi13nClient client = Yi13nClient.getInstance();

        try {
            int fineLocation = client.context
                    .checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);

            if (fineLocation == PackageManager.PERMISSION_GRANTED) {
                if (locationManager
                        .isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                    canUse = true;
                }
            }
        } catch (RuntimeException e) {

        }
        return canUse;
    }

    /**
     * Evaluated on every call, so permission and provider changes take effect without a restart.
     */
    private boolean isAvailable() {
        return (locationManager != null || playClient != null)
                && (wifiManager != null) && started
                && canUseLocation();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Yi13nClient client = Yi13nClient.getInstance();

        if (client.consoleLoggingEnabled) {

        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        Yi13nClient client = Yi13nClient.getInstance();

        if (client.consoleLoggingEnabled) {

        }

        try {
            // Replaces lastLocation regardless of its age, unlike getLocationInfo().
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(playClient);
        }catch (IllegalStateException e) {
            if (Yi13nClient.getInstance().consoleLoggingEnabled) {

            }
        } catch (Exception e) {
            if (Yi13nClient.getInstance().consoleLoggingEnabled) {

            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Yi13nClient client = Yi13nClient.getInstance();

        if (client.consoleLoggingEnabled) {

        }
    }

    /**
     * Only sets the flag; it does not rerun initialize().
     */
    protected synchronized void start() {
        started = true;
    }
}
