/*
 * Static helpers that read bcookie, session cookie and session id values from the Yi13nClient
 * singleton. getBcookie and hasBcookie both read getSessionId, so hasBcookie tells whether
 * getBcookie would return a non-empty string at that moment. fetchBcookie wraps the caller's
 * callback in a Yi13nClient.ResultCallback and hands it to fetchSessionId. The result string
 * passes through unchanged, and only the Yi13n ErrorCode is translated into a YSNSnoopyError.
 */
package com.yahoo.mobile.client.android.snoopy;

import android.text.TextUtils;

import com.yahoo.uda.yi13n.ErrorCode;
import com.yahoo.uda.yi13n.Yi13nClient;

import java.net.HttpCookie;

public class YIDCookie {

    // Default to bcookie
    public static String bcookieName = "bcookie";

    /**
     * The bcookie string is the Yi13n session id, while getBcookieObject returns the cookie
     * itself.
     */
    public static String getBcookie() {
        return Yi13nClient.getInstance().getSessionId();
    }

    public static HttpCookie getBcookieObject() {
        return Yi13nClient.getInstance().getBCookie();
    }

    public static HttpCookie getSessionCookie() {
        return Yi13nClient.getInstance().getAOCookie();
    }

    /**
     * The callback receives the result as Yi13n delivers it, together with the mapped error; the
     * error is null when Yi13n reports none.
     */
    public static void fetchBcookie(final SnoopyGetBcookieCallBack callback) {
        Yi13nClient.ResultCallback ysnCallback = new Yi13nClient.ResultCallback() {
            @Override
            public final void onResult(String result, ErrorCode errorCode) {
                YSNSnoopyError err = null;
                // A null errorCode leaves err null, and the callback treats a null error as
                // success.
                if (errorCode != null) {
                    switch(errorCode) {
                        case ERR_BC_INVALID_FORMAT:
                            err = YSNSnoopyError.SNOOPY_ERR_BC_INVALID_FORMAT;
                            break;
                        case ERR_BC_MATCH_NOTFOUND:
                            err = YSNSnoopyError.SNOOPY_ERR_BC_MATCH_NOTFOUND;
                            break;
                        case ERR_BC_NOT_AVAILABLE:
                            err = YSNSnoopyError.SNOOPY_ERR_BC_NOT_AVAILABLE;
                            break;
                        case ERR_NETWORK:
                            err = YSNSnoopyError.SNOOPY_ERR_NETWORK;
                            break;
                        case ERR_UNKNOWN:
                            err = YSNSnoopyError.SNOOPY_ERR_UNKNOWN;
                            break;
                        case ERR_YI13N_NOT_INITIALIZED:
                            err = YSNSnoopyError.SNOOPY_ERR_YI13N_NOT_INITIALIZED;
                            break;
                        // Any other ErrorCode constant maps to SNOOPY_ERR_UNKNOWN_YI13N_ERROR, which is
                        // distinct from SNOOPY_ERR_UNKNOWN.
                        default:
                            err = YSNSnoopyError.SNOOPY_ERR_UNKNOWN_YI13N_ERROR;
                    }
                }
                callback.onBcookieResult(result, err);
            }
        };
        Yi13nClient.getInstance().fetchSessionId(ysnCallback);
    }

    /**
     * TextUtils.isEmpty makes both a null and an empty session id count as no bcookie.
     */
    public static boolean hasBcookie() {
        return !TextUtils.isEmpty(Yi13nClient.getInstance().getSessionId());
    }

    public interface SnoopyGetCookieObjectCallback {
    }

    public interface SnoopyGetBcookieCallBack {
        void onBcookieResult(String bcookie, YSNSnoopyError snoopyError);
    }

    public interface SnoopySetBcookieCallback {
    }
}
