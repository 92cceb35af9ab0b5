/*
 * Obtains the Google Play advertising id and limit-ad-tracking flag and caches them in static
 * fields, along with a hash of the id. fetchAdId queues loadAdId on a single background thread, so
 * lookups run one after another. loadAdId checks Play services availability when nothing has been
 * fetched yet, then calls refreshAdInfo to query AdvertisingIdClient, and finally hands the cached
 * id to the callback. Writes of the id and its hash happen under the shared lock, which load and
 * refresh both take; Java monitors are reentrant, so the nested acquire is allowed. Failures
 * inside the lookup are caught and reported through Yi13nClient logging.
 */
package com.yahoo.uda.yi13n;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public final class AdIdFetcher {

    /**
     * Last result returned by AdvertisingIdClient. loadAdId uses null here to decide whether to
     * check service availability before querying.
     */
    private static volatile AdvertisingIdClient.Info adInfo = null;
    /**
     * Starts empty and is only replaced by a non-empty id, so a later failed or empty lookup keeps
     * the previous id.
     */
    private static volatile String adId = "";
    /**
     * Not volatile; the accessors and both refresh paths read and write it while holding lock.
     */
    private static String adIdHash = "";
    private static volatile boolean limitAdTracking = false;
    private static Object lock = new Object();
    /**
     * One worker thread, so queued fetches run in submission order and never overlap.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("YI13NAdIdRetrivalThread-"));

    /**
     * Check the services
     *
     * @return the services status
     */
    protected static boolean checkServices() {
        // Returns true only when the availability check reports SUCCESS. Any other status is
        // reported through reportServiceError, and any exception is logged; both cases give false.
        boolean output = false;
        Yi13nClient client = Yi13nClient.getInstance();
        boolean isLocalLoggingEnabled = client.consoleLoggingEnabled;

        try {
            GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
            int providerStatus = googleApiAvailability.isGooglePlayServicesAvailable(client.context);
            if (providerStatus == ConnectionResult.SUCCESS) {
                output = true;
            } else {
                reportServiceError(providerStatus);
            }
        } catch (Exception e) {
            if (isLocalLoggingEnabled) {
                StringBuilder errorLog = new StringBuilder("Google Play Error: servicesConnected causes Exception ");
                errorLog.append(e.getMessage());
            }
            Yi13nClient.getInstance().logError("servicesConnected", StringUtils.exceptionToString(e));
        }
        return output;
    }

    /**
     * Report Error
     *
     * @param errorCode the error code
     */
    private static void reportServiceError(int errorCode) {
        Yi13nClient client = Yi13nClient.getInstance();
        boolean isLocalLoggingEnabled = client.consoleLoggingEnabled;
        // Maps the six listed ConnectionResult codes to a readable reason, then appends the
        // numeric code. For SERVICE_DISABLED the text ends "Service disabled. Error code: "
        // followed by the code. The message is sent as an internal event with no parameters.
        StringBuilder errorMessage = new StringBuilder(256);
        if (ConnectionResult.SERVICE_MISSING == errorCode) {
            errorMessage.append("Google Play service not available. Service missing. ");
        } else if (ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED == errorCode) {
            errorMessage.append("Google Play service not available. Service version update required. ");
        } else if (ConnectionResult.SERVICE_DISABLED == errorCode) {
            errorMessage.append("Google Play service not available. Service disabled. ");
        } else if (ConnectionResult.SERVICE_INVALID == errorCode) {
            errorMessage.append("Google Play service not available. Service invalid. ");
        } else if (ConnectionResult.SERVICE_UPDATING == errorCode) {
            errorMessage.append("Google Play service not available. Service updating. ");
        } else if (ConnectionResult.INTERNAL_ERROR == errorCode) {
            errorMessage.append("Google Play service not available. Internal error. ");
        } else {
            errorMessage.append("Google Play service not available. Unknown error.");
        }
        errorMessage.append("Error code: ").append(errorCode);

        Yi13nClient.getInstance().logEventInternal(errorMessage.toString(), null);
    }


    /**
     * Refresh adInfo
     *
     */
    private static void refreshAdInfo() {
        String errorMessage = null;
        Yi13nClient client = Yi13nClient.getInstance();
        boolean isExceptionThrown = false;
        try {
            // Holding lock keeps adId and adIdHash in step with setAdIdHash and loadAdId. adInfo
            // is replaced by whatever the query returns, but the cached id changes only when the
            // new one is non-empty, and the tracking flag updates whenever adInfo is non-null.
            synchronized (lock) {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(client.context);
                if (adInfo != null) {
                    String strAdId = adInfo.getId();
                    if (!StringUtils.isEmpty(strAdId)) {
                        adId = strAdId;
                        adIdHash = TrackingClient.sha1(strAdId);
                    }
                    limitAdTracking = adInfo.isLimitAdTrackingEnabled();
                }
                errorMessage = new StringBuilder(256).append("Google Play: successfully connected to Google Play").toString();
            }
        } catch (SecurityException se) {
            isExceptionThrown = true;
            errorMessage = new StringBuilder(256).append("Google Play: SecurityException ").append(
                    StringUtils.exceptionToString(se)).toString();
        } catch (IllegalStateException ise) {
            isExceptionThrown = true;
            errorMessage = new StringBuilder(256).append(
                    "Google Play: IllegalStateException ").append(StringUtils.exceptionToString(ise)).toString();
        } catch (IOException e) {
            isExceptionThrown = true;
            errorMessage = new StringBuilder(256).append("Google Play: IOException ").append(
                    StringUtils.exceptionToString(e)).toString();
        } catch (GooglePlayServicesNotAvailableException e) {
            isExceptionThrown = true;
            errorMessage = new StringBuilder(256).append(
                    "Google Play: GPServicesNotAvailableException ").append(StringUtils.exceptionToString(e)).toString();
        } catch (GooglePlayServicesRepairableException e) {
            isExceptionThrown = true;
            errorMessage = new StringBuilder(256).append(
                    "Google Play: GPServicesRepairableException ").append(StringUtils.exceptionToString(e)).toString();
        } catch (Exception e) {
            isExceptionThrown = true;
            errorMessage = new StringBuilder(256).append("Google Play: UnknownException ").append(
                    StringUtils.exceptionToString(e)).toString();
        }

        if (client.consoleLoggingEnabled) {
            StringUtils.isEmpty(errorMessage);
        }

        // Only failures reach logError; a successful refresh reports nothing there.
        if (isExceptionThrown) {
            Yi13nClient.getInstance().logError("refreshAdInfo", errorMessage);
        }
    }

    /**
     * Returns android advertising id.
     *
     * @return android ad id
     */
    public static String getAdId() {
        // Null and empty both return the empty string, so callers never receive null.
        if (adId == null || adId.length() <= 0) {
            return "";
        }
        return adId;
    }

    /**
     * Set the adId hash value
     *
     * @param hash: The hash string
     */
    protected static void setAdIdHash(String hash) {
        // Uses the same lock as the refresh paths, so this write is ordered with the hash updates
        // made during a lookup.
        synchronized (lock) {
            adIdHash = hash;
        }
    }

    /**
     * Get the adId hash value
     *
     * @return String: The hash string
     */
    protected static String getAdIdHash() {
        synchronized (lock) {
            return adIdHash;
        }
    }

    /**
     * Fetch adId for the current user on a background thread and hand it to the callback.
     */
    public static void fetchAdId(final AdIdCallback callback) {
        try {
            // Runs on the single executor thread, so the callback is invoked there, not on the
            // caller's thread.
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    String id = AdIdFetcher.loadAdId();
                    if (callback != null) {
                        callback.onAdIdReady(id);
                    }
                }
            });
        } catch (RejectedExecutionException e) {
            if (callback != null) {
                callback.onAdIdReady(adId);
            }
            if (Yi13nClient.getInstance().consoleLoggingEnabled) {
                StringBuilder errorLog = new StringBuilder("Google Play: RejectedExecutionException ");
                errorLog.append(e.getMessage());
            }
        }
    }

    private static String loadAdId() {
        synchronized (lock) {
            // With no earlier result, Play services availability is checked first, and the query
            // is skipped unless the status is SUCCESS. With an earlier result, the query is
            // repeated directly.
            if (adInfo == null) {
                Yi13nClient client = Yi13nClient.getInstance();

                // Makes sure the necessary Google Play Services are available
                try {
                    GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
                    int providerStatus = googleApiAvailability.isGooglePlayServicesAvailable(client.context);

                    // If Google Play services is available
                    if (providerStatus == ConnectionResult.SUCCESS) {
                        refreshAdInfo();
                    } else {
                        reportServiceError(providerStatus);
                    }
                } catch (Exception e) {
                    if (client.consoleLoggingEnabled) {
                        StringBuilder errorMessage = new StringBuilder("Google Play: initGPAdClient causes Exception ");
                        errorMessage.append(e.getMessage());
                    }
                    Yi13nClient.getInstance().logError("initGPAdClient",
                            StringUtils.exceptionToString(e));
                }
            } else {
                refreshAdInfo();
            }
            // never keep a null id
            String strAdId = (adInfo != null ? (adInfo.getId() != null ? adInfo.getId() : "") : "");

            // Only a non-empty id overwrites adId and its hash, so the value returned below falls
            // back to the last good id, or empty, after a failed lookup.
            if(strAdId != null && strAdId.length() > 0) {
                adId = strAdId;
                adIdHash = TrackingClient.sha1(strAdId);
            }

        }
        return adId;
    }

    /**
     * Return limit ad tracking status for the current user.
     *
     * @return boolean: limit ad tracking status
     */
    public static boolean isLimitAdTracking() {
        // Stays false until a refresh sees a non-null adInfo.
        return limitAdTracking;
    }

    /**
     * Provides an interface for callback
     */
    protected interface AdIdCallback {
        /**
         * Triggered when ad id is ready
         */
        void onAdIdReady(String adId);
    }
}
