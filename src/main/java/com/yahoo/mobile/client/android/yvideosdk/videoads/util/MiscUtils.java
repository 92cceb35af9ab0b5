/*
 * Utility helpers for ad requests: an expiry test that adds a lifetime in seconds to a creation
 * time and compares the result with the current time, and a user-agent builder. getUserAgent puts
 * the Android version, locale, device name and build ID into a buffer and formats it into the
 * platform's own web user-agent template. If any step throws, it falls back to a hand-built string
 * that reuses the same device-name helper and maps the SDK level to a codename. All methods are
 * static and share no state.
 */
package com.yahoo.mobile.client.android.yvideosdk.videoads.util;

import android.content.res.Resources;
import android.os.Build;

import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.TargetingMode;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Contains various utility methods.
 */
public final class MiscUtils {

    /**
     * IS expired.
     * @param timeOfCreation - when created
     * @param timeNow - time now
     * @param lifeTime - Durationin seconds.
     * @return boolean to indicate if expired
     */
    public static boolean isExpired(final Calendar timeOfCreation, final Calendar timeNow,
            final Integer lifeTime) {
        // A missing creation time counts as expired. When it is present, add unboxes lifeTime, so
        // a null lifeTime throws NullPointerException.
        if (timeOfCreation != null) {
            // A separate calendar is used so that the add below does not shift the caller's
            // timeOfCreation.
            final Calendar lifeTimeEndDate = new GregorianCalendar();
            lifeTimeEndDate.setTimeInMillis(timeOfCreation.getTimeInMillis());
            lifeTimeEndDate.add(Calendar.SECOND, lifeTime);

            // The test is strictly before: creation 10:00:00 plus lifeTime 30 ends at 10:00:30, so
            // timeNow 10:00:31 is expired but timeNow 10:00:30 is not.
            if (lifeTimeEndDate.before(timeNow)) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Returns the the string application user agent for use in all AdRequests.
     * @return the user agent
     */
    public static String getUserAgent() {
        String userAgent = null;
        try {
            Locale locale = Locale.getDefault();
            StringBuffer buffer = new StringBuffer();
            // An empty release string is replaced by 1.0 so that the version slot is never blank.
            String version = Build.VERSION.RELEASE; // "1.0" or "3.4b5" or
                                                    // "2.2"

            if (version.length() > 0) {
                buffer.append(version);
            } else {
                // default to "1.0"
                buffer.append("1.0");
            }
            buffer.append("; ");

            String country = null;
            String language = locale.getLanguage();
            if (language != null) {
                buffer.append(language.toLowerCase(Locale.getDefault()));
                country = locale.getCountry();
                // With the default locale en_US this appends en-us; a locale with no country
                // yields an empty string, so the dash is still appended, giving en-.
                if (country != null) {
                    buffer.append("-");
                    buffer.append(country.toLowerCase(Locale.getDefault()));
                }
            } else {
                // default to "en"
                buffer.append("en");
            }

            // The device name is added only on release builds, whose codename is REL; preview
            // builds leave it out.
            if ("REL".equals(Build.VERSION.CODENAME)) {
                final String model = getDeviceName(); // "Nexus One"
                if (model.length() > 0) {
                    buffer.append("; ");
                    buffer.append(model);
                }
            }

            String id = Build.ID; // "MASTER" or "M4-rc20"
            if (id.length() > 0) {
                buffer.append(" Build/");
                buffer.append(id);
            }

            final String pattern = "web_user_agent";
            final Resources resources = Resources.getSystem();
            // When the name is not found, getIdentifier returns 0, getString then throws, and
            // control passes to the catch block's fallback. Otherwise the buffer, e.g. 4.4; en-us;
            // MAKER Model Build/ID, fills the template's format slot.
            int identifier = resources.getIdentifier(pattern, "string", "android");
            userAgent = String.format(Resources.getSystem().getString(identifier), buffer);

        } catch (final Exception e) {
            // Get a manual representation of the default User-Agent string.
            userAgent = "Mozilla/5.0(VideoAdsMobileSDK; 1.0); (Linux; U; Android "
                    + Build.VERSION.RELEASE
                    + "; "
                    + getDeviceName()
                    + " Build/"
                    +
                    ((Build.VERSION.SDK_INT == Build.VERSION_CODES.BASE) ? "BASE"
                            : (Build.VERSION.SDK_INT == Build.VERSION_CODES.BASE_1_1) ? "BASE_1_1"
                            : (Build.VERSION.SDK_INT == Build.VERSION_CODES.CUPCAKE) ? "CUPCAKE"
                            : (Build.VERSION.SDK_INT == Build.VERSION_CODES.DONUT) ? "DONUT"
                            : (Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR) ? "ECLAIR"
                            : (Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR_0_1) ? "ECLAIR_0_1"
                            : (Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR_MR1) ? "ECLAIR_MR1"
                            : (Build.VERSION.SDK_INT == Build.VERSION_CODES.FROYO) ? "FROYO"
                            : (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD) ? "GINGERBREAD"
                            : (Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1) ? "GINGERBREAD_MR1"
                            : (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB) ? "HONEYCOMB"
                            : (Build.VERSION.SDK_INT == Build.VERSION_CODES.CUR_DEVELOPMENT) ? "CUR_DEVELOPMENT"
                            : (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR1) ? "HONEYCOMB_MR1"
                            : (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2) ? "HONEYCOMB_MR2"
                            : (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH) ? "ICE_CREAM_SANDWICH"
                            : (Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) ? "ICE_CREAM_SANDWICH_MR1"
                            : (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) ? "JELLY_BEAN"
                            : (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) ? "JELLY_BEAN_MR1"
                            : (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) ? "JELLY_BEAN_MR2"
                            : (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) ? "KITKAT"
                            : "Unknown") + ");";

            // Only the fallback path logs the string it built. Its ternary chain maps SDK levels
            // up to KITKAT to their names and any other level to Unknown.
            Logger.verbose("MiscUtils: Constructed User Agent:" + userAgent
                    , TargetingMode.YAHOO_SENSITIVE);


        }
        return userAgent;

    }

    /**
     * Acquire name of device.
     * @return string name
     */
    private static String getDeviceName() {
        String deviceName = "";
        final String model = Build.MODEL;// "Nexus One"
        final String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            // unknown
            deviceName = model;
        } else {
            // The manufacturer is upper-cased with the default locale and joined to the model by
            // one space; a null manufacturer leaves the model on its own.
            deviceName = manufacturer.toUpperCase(Locale.getDefault()) + " "
                    + Build.MODEL;
        }
        return deviceName;
    }
}
