/*
 * Static helpers that check or map content-type strings. validateLicenseType and
 * normalizeProgramType return a value only when the input matches a known one, and toActionVerb
 * maps a license type to the verb used for it. Any unknown input yields null. The three
 * annotations have SOURCE retention, so they tag String parameters for the compiler and tools only
 * and leave nothing in the class files.
 */
package com.yahoo.mobile.client.android.guide;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constants {
    public static String validateLicenseType(@LicenseType final String licenseType) {
        // A switch on a String throws NullPointerException for null, so null input fails instead
        // of returning null. Matching is exact and case-sensitive; for example, "Rental" gives
        // null.
        switch (licenseType) {
            case "subscription":
                return "subscription";
            case "rental":
                return "rental";
            case "purchase":
                return "purchase";
            default:
                // never return unknown values
                return null;
        }
    }

    public static String normalizeProgramType(@ProgramType final String programType) {
        switch (programType) {
            case "movie":
                return "movie";
            case "show":
                return "show";
            default:
                // never return unknown values
                return null;
        }
    }

    public static String toActionVerb(@LicenseType final String licenseType) {
        // For example, "subscription" gives "stream" and "rental" gives "rent"; the same
        // case-sensitive and null rules as above apply.
        switch (licenseType) {
            case "subscription":
                return "stream";
            case "rental":
                return "rent";
            case "purchase":
                return "buy";
            default:
                // never return unknown values
                return null;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LicenseType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ProgramType {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AnalyticsLicenseType {
    }
}
