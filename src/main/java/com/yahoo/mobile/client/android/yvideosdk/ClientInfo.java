/*
 * Gathers client values once, at construction. The device id arrives through a callback, the
 * cookie flag and space id come from the analytics library, and the country is read from telephony
 * with a locale fallback. buildCookieHeader is a static helper that turns a cookie list into a
 * single header value.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.yahoo.mobile.client.android.snoopy.YIDCookie;
import com.yahoo.mobile.client.android.snoopy.YIDIdentity;
import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A collection of information about the app that is irrelevant to playback
 * per-se, but describes the client environment: device id, cookies, country.
 */

public final class ClientInfo {
    public final int apiVersion;
    public String clientType;
    public String locale;
    public int sdkType;
    public String deviceId;
    public boolean cookiesEnabled = true;
    public List<HttpCookie> cookies = new ArrayList<>();
    public final Application application;
    public boolean hasYidCookie;
    public String snoopyToken;
    public final String country;

    public ClientInfo(final Application application) {
        this.application = application;
        this.apiVersion = 1;
        this.clientType = "smartphone-app";
        // deviceId stays null until this callback runs and assigns it.
        YIDIdentity.fetchEDeviceId(new YIDIdentity.SnoopyGetEDeviceIDCallback() {
            @Override public void onEDeviceIdReceived(String deviceId) {
                ClientInfo.this.deviceId = deviceId;
            }
        });
        this.hasYidCookie = YIDCookie.hasBcookie();
        this.snoopyToken = YSNSnoopy.getInstance().getSpaceId();
        this.country = detectCountry();
    }

    /**
     * Joins name=value pairs with "; ". For example, cookies a=1 and b=2 give "a=1; b=2", and an
     * empty list gives an empty string.
     */
    public static String buildCookieHeader(List<HttpCookie> cookies) {
        List<HttpCookie> synchronizedCookies = Collections.synchronizedList(cookies);
        StringBuilder builder = new StringBuilder();
        synchronized (synchronizedCookies) {
            int count = synchronizedCookies.size();
            for (int i = 0; i < count; i++) {
                if (i > 0) {
                    builder.append("; ");
                }
                HttpCookie cookie = synchronizedCookies.get(i);
                builder.append(cookie.getName()).append('=').append(cookie.getValue());
            }
        }
        return builder.toString();
    }

    /**
     * The network country is preferred, then the SIM country, and the default locale is used last.
     */
    private String detectCountry() {
        try {
            TelephonyManager manager = (TelephonyManager) application.getApplicationContext().
                    getSystemService(Context.TELEPHONY_SERVICE);
            String netMccMnc = manager.getNetworkCountryIso();
            // Only two-letter codes are accepted, and they are returned in upper case. For
            // example, "us" becomes "US".
            if (netMccMnc != null && netMccMnc.length() == 2) {
                return netMccMnc.toUpperCase();
            }
            String simMccMnc = manager.getSimCountryIso();
            if (simMccMnc != null && simMccMnc.length() == 2) {
                return simMccMnc.toUpperCase();
            }
        } catch (Exception e) {
        }
        // Reached when neither telephony value is usable or when any exception was thrown and
        // swallowed above.
        return Locale.getDefault().getCountry();
    }
}
