/*
 * Gathers device, app and network details and keeps a few per-install values in the app's private
 * files. The constructor fills the static fields from the client's context, system services and
 * config, and getInstance runs it once. The static getters then return those fields, so a getter
 * called before the first getInstance sees the initial values, and the telephony and connectivity
 * lookups return their fallbacks because the managers are still null. The bcookie, aid, sampling
 * and aocookie values go through readFile and writeFile, which open files through
 * Yi13nClient.getInstance().context. Opt-out state combines the stored aocookie, the optout_on
 * config flag and limited ad tracking.
 */
package com.yahoo.uda.yi13n;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public final class DeviceInfo {
    /**
     * Created lazily by getInstance. The constructor writes only static fields, so every getter
     * works through the class rather than through this object.
     */
    private static DeviceInfo instance = null;
    private static String appName = "";
    private static String appVersion = "";
    private static String packageName = "";
    private static String environment = "prod";
    private static String deviceId = "";
    private static String manufacturer = "";
    private static String model = "";
    private static String screenSize = "";
    private static TelephonyManager telephonyManager = null;
    private static ConnectivityManager connectivityManager = null;
    /**
     * A value of -1 means not loaded yet. After its first call, getSampling caches the parsed
     * stored value here.
     */
    private static int sampling = -1;

    /**
     * Used only to choose a sampling bucket in the range 0..99.
     */
    private static Random random = new Random();

    /**
     * Reads the whole private file named key as UTF-8, sizing the buffer from available() and
     * reading once. A missing file or any IOException yields "", so callers see a missing file and
     * an empty one the same way.
     */
    private static String readFile(String key) {
        FileInputStream fis = null;
        String result = "";
        try {
            fis = Yi13nClient.getInstance().context.openFileInput(key);
            byte[] content = new byte[fis.available()];
            fis.read(content, 0, content.length);
            result = new String(content, "UTF-8");
        } catch (FileNotFoundException ignored) {
        } catch (IOException ignored) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignored) {
                }
            }
        }
        return result;

    }

    /**
     * MODE_PRIVATE creates the file or replaces its contents. Failures are swallowed, so a failed
     * write leaves either the earlier contents or no file.
     */
    private static void writeFile(String key, String value) {
        FileOutputStream fos = null;
        try {
            fos = Yi13nClient.getInstance().context.openFileOutput(key, Context.MODE_PRIVATE);
            fos.write(value.getBytes("UTF-8"));
        } catch (FileNotFoundException ignored) {
        } catch (IOException ignored) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * For a display 1080 pixels wide and 1920 tall, screenSize becomes "1080x1920". The config
     * keys appvers, appname and apptype override the defaults. When they are absent, the version
     * comes from the package, the name is "not set" and the environment is "prod".
     */
    public DeviceInfo() {
        telephonyManager = (TelephonyManager) Yi13nClient.getInstance().context.getSystemService(Context.TELEPHONY_SERVICE);
        connectivityManager = (ConnectivityManager) Yi13nClient.getInstance().context.getSystemService(Context.CONNECTIVITY_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager)Yi13nClient.getInstance().context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        StringBuffer sb = new StringBuffer();
        sb.append(width);
        sb.append('x');
        sb.append(height);
        screenSize = sb.toString();

        // init package name and app version
        Yi13nClient client = Yi13nClient.getInstance();
        Context context = client.context;

        String appversConfig = client.getConfigValue("appvers");
        appVersion = appversConfig != null ? appversConfig : StringUtils.getVersionName(context);

        packageName = StringUtils.getPackageName(context);

        String appnameConfig = client.getConfigValue("appname");
        appName = appnameConfig != null ? appnameConfig : "not set";

        String apptypeConfig = client.getConfigValue("apptype");
        environment = apptypeConfig != null ? apptypeConfig : "prod";

        String manufacturerName = Build.MANUFACTURER;

        if (manufacturerName != null) {
            manufacturer = manufacturerName != null ? manufacturerName : "";
        }
        model = Build.MODEL;
        Yi13nClient.getInstance();
        // The device id is taken once, at construction, and is not refreshed later.
        deviceId = TrackingClient.getDeviceId();
    }

    /**
     * Synchronized on the class, so concurrent first calls construct only one instance.
     */
    synchronized public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    public static String getManufacturer() {
        return manufacturer;
    }

    public static String getModel() {
        return model;
    }

    public static String getAppName() {
        return appName;
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getEnvironment() {
        return environment;
    }

    public static String getScreenSize() {
        return screenSize;
    }

    /**
     * Returns "" when there is no telephony manager or when it reports null.
     */
    public static String getNetworkOperatorName() {
        String result = "";
        if (telephonyManager != null) {
            result = telephonyManager.getNetworkOperatorName();
            result = result != null ? result : "";
        }
        return result;
    }

    /**
     * Also turns an IllegalArgumentException from the telephony manager into "".
     */
    public static String getNetworkOperator() {
        String result = "";
        if (telephonyManager != null) {
            try {
                result = telephonyManager.getNetworkOperator();
                result = result != null ? result : "";
            } catch (IllegalArgumentException ignored) {
            }
        }
        return result;
    }

    /**
     * Collapses radio types into coarse labels. EHRPD and all three EVDO revisions give "EVDO",
     * the four HSPA variants give "HSPA", UMTS gives "CDMA" and 1xRTT gives "OTHER". Unlisted
     * types, or a missing telephony manager, give "UNKNOWN".
     */
    public static String getNetworkTypeName() {
        String result = "UNKNOWN";
        if (telephonyManager != null) {
            switch (telephonyManager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    result = "OTHER";
                    break;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    result = "CDMA";
                    break;
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    result = "EDGE";
                    break;
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                    result = "EVDO";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    result = "EVDO";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    result = "EVDO";
                    break;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    result = "EVDO";
                    break;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                    result = "GPRS";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                    result = "HSPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    result = "HSPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    result = "HSPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                    result = "HSPA";
                    break;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    result = "IDEN";
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    result = "LTE";
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    result = "CDMA";
                    break;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    result = "UNKNOWN";
                    break;
                default:
                    result = "UNKNOWN";
            }
        }
        return result;
    }

    /**
     * With no active network the type defaults to 0, which equals TYPE_MOBILE, so the result is
     * "MOBILE". A missing connectivity manager also yields "MOBILE". WIMAX and the mobile
     * sub-types map to "MOBILE", and unlisted types map to "UNKNOWN".
     */
    public static String getConnectionType() {
        String result = "MOBILE";
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            int type = networkInfo == null ? 0 : networkInfo.getType();
            switch (type) {
                case ConnectivityManager.TYPE_BLUETOOTH:
                    result = "BLUETOOTH";
                    break;
                case ConnectivityManager.TYPE_DUMMY: {
                    result = "OTHER";
                    break;
                }
                case ConnectivityManager.TYPE_ETHERNET: {
                    result = "ETHERNET";
                    break;
                }
                case ConnectivityManager.TYPE_MOBILE: {
                    result = "MOBILE";
                    break;
                }
                case ConnectivityManager.TYPE_MOBILE_DUN: {
                    result = "MOBILE";
                    break;
                }
                case ConnectivityManager.TYPE_MOBILE_HIPRI: {
                    result = "MOBILE";
                    break;
                }
                case ConnectivityManager.TYPE_MOBILE_MMS: {
                    result = "MOBILE";
                    break;
                }
                case ConnectivityManager.TYPE_MOBILE_SUPL: {
                    result = "MOBILE";
                    break;
                }
                case ConnectivityManager.TYPE_WIFI: {
                    result = "WIFI";
                    break;
                }
                case ConnectivityManager.TYPE_WIMAX: {
                    result = "MOBILE";
                    break;
                }
                default: {
                    result = "UNKNOWN";
                }
            }
        }
        return result;
    }


    /**
     * Static synchronized methods share the class lock, so saving and reading the bcookie never
     * interleave.
     */
    synchronized private static void saveBcookie(String bcookie) {
        writeFile("bcookie", bcookie);
    }

    synchronized public static String getBcookie() {
        return readFile("bcookie");
    }

    /**
     * Loads the per-install bucket once per process. A missing or empty file gets a random value
     * in 0..99, which is stored. Stored text that is not a number, such as "abc", is replaced by a
     * fresh random value. A stored "42" is cached as 42, and later calls skip the file.
     */
    synchronized public static int getSampling() {
        if (sampling < 0) {
            String str = readFile("sampling");
            if (str.length() == 0) {
                str = Integer.toString(random.nextInt(100));
                writeFile("sampling", str);
            }
            try {
                sampling = Integer.parseInt(str);
            } catch (NumberFormatException nfe) {
                int value = random.nextInt(100);
                writeFile("sampling", Integer.toString(value));
                sampling = value;
            }
        }
        return sampling;
    }

    synchronized private static void saveAid(String aid) {
        writeFile("aid", aid);
    }

    // Returns the stored opt-out cookie, or "o=1&pm=1" when opted out by config or limited ad tracking.
    protected static String getOptOutParams() {
        boolean optOut = false;
        String params;
        // Before the client has started, the result is "" whatever is stored.
        if (Yi13nClient.getInstance() != null && Yi13nClient.getInstance().isStarted()) {
            boolean optForced = Yi13nClient.getInstance().getBooleanConfig("optout_on", false);
            boolean optOutByLimitAdTracking = AdIdFetcher.isLimitAdTracking();
            if (optForced || optOutByLimitAdTracking) {
                optOut = true;
            }
            // Blank cookie: "o=1&pm=1" if opted out, otherwise "". If the cookie lacks "o=1" but
            // opt-out applies, the forced "o=1&pm=1" wins, so "o=0" with limited ad tracking gives
            // "o=1&pm=1". In every other case the stored cookie is returned unchanged, so "o=0"
            // without opt-out stays "o=0".
            String aoCookie = readFile("aocookie");
            if (StringUtils.isBlank(aoCookie)) {
                params = optOut ? "o=1&pm=1" : "";
            } else if (!aoCookie.contains("o=1") && optOut) {
                params = "o=1&pm=1";
            } else {
                params = aoCookie;
            }
        }else{
            boolean loggingEnabled = Yi13nClient.getInstance().consoleLoggingEnabled;
            params = "";
        }
        return params;
    }

    /**
     * Takes only the stored cookie, without checking config or ad tracking. It returns the one
     * character after the first "o=", so "o=1" gives "1". It returns "0" when the cookie is blank,
     * lacks "o=", contains "pm=1", or ends right after "o=".
     */
    protected static String getOptOutValue() {
        String value = "0";
        String aoCookie = readFile("aocookie");
        if (StringUtils.isBlank(aoCookie)) {
            value = "0";
        } else{
            int toffset = aoCookie.indexOf("o=");
            if(toffset != -1 && aoCookie.indexOf("pm=1") == -1 && aoCookie.length()-toffset >= 3) {
                value = aoCookie.substring(toffset + 2, toffset + 3);
            }
        }
        return value;
    }

    protected static boolean isOptedOut() {
        boolean optOut = false;
        // Only a started client can report opt-out. Otherwise the method returns false.
        if (Yi13nClient.getInstance() != null && Yi13nClient.getInstance().isStarted()) {
            String optOutParams = getOptOutParams();
            if(!StringUtils.isBlank(optOutParams) && optOutParams.contains("o=1")) {
                optOut = true;
            }
        } else {
            boolean loggingEnabled = Yi13nClient.getInstance().consoleLoggingEnabled;
        }
        return optOut;
    }

    /**
     * Tracking is on unless the user has opted out.
     */
    protected static boolean isTrackingEnabled() {
        // Before the client has started, isOptedOut returns false, so this reports tracking as on.
        return !isOptedOut();
    }

    /**
     * Returns the hashed aid written by setIds, or "" if none has been stored.
     */
    synchronized protected static String getAid() {
        return readFile("aid");
    }

    /**
     * Requests the advertising id and passes it to the callback.
     */
    protected final void requestAid(final Yi13nClient.StringCallback callback) {
        // If an ad id is already known, the callback runs at once on the caller's thread.
        // Otherwise the result arrives later through fetchAdId.
        String adId = AdIdFetcher.getAdId();
        if(!StringUtils.isBlank(adId)) {
            // ad id is already available
            if(callback != null){
                callback.onValue(adId);
            }
        } else {
            // fetch the ad id asynchronously
            AdIdFetcher.fetchAdId(new AdIdFetcher.AdIdCallback() {
                @Override
                public final void onAdIdReady(String result) {
                    if(!StringUtils.isBlank(result)) {
                        if(callback != null) {
                            callback.onValue(result);
                        }
                    } else {
                        // A blank fetch result is replaced by the fallback device id rather than
                        // passed on.
                        String fallbackId = TrackingClient.getFallbackDeviceId();
                        if (callback != null) {
                            callback.onValue(fallbackId);
                        }
                    }
                }
            });
        }
    }

    synchronized protected static void setIds(String aid, String bcookie) {
        // A null or empty aid is stored as "". Any other aid is stored only as its
        // TrackingClient.sha1 hash. The bcookie is stored as given.
        saveAid(aid != null && !aid.equals("") ? TrackingClient.sha1(aid) : "");
        saveBcookie(bcookie);
    }
}
