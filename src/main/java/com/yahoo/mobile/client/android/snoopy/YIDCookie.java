package com.yahoo.mobile.client.android.snoopy;

import com.yahoo.uda.yi13n.q;
import com.yahoo.uda.yi13n.r;

import java.net.HttpCookie;

public class YIDCookie {

    // Default to bcookie
    public static String bcookieName = "bcookie";

    public static String getBcookie() {
        return q.b().i();
    }

    public static HttpCookie getBcookieObject() {
        return q.b().j();
    }

    public static HttpCookie getSessionCookie() {
        return q.b().k();
    }

    /**
     * Asynchronous: the result arrives through the callback. callback must be non-null, since it
     * is always invoked.
     */
    public static void fetchBcookie(final SnoopyGetBcookieCallBack callback) {
        q.d_2 ysnCallback = new q.d_2() {
            @Override
            public final void a(String result, r errorCode) {
                YSNSnoopyError err = null;
                // A null error code is passed on as a null YSNSnoopyError.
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
                        // Any other r constant maps to SNOOPY_ERR_UNKNOWN_YI13N_ERROR, which is
                        // distinct from SNOOPY_ERR_UNKNOWN.
                        default:
                            err = YSNSnoopyError.SNOOPY_ERR_UNKNOWN_YI13N_ERROR;
                    }
                }
                // result is passed on even when err is set.
                callback.onBcookieResult(result, err);
            }
        };
        q.b().a(ysnCallback);
    }

    public static boolean hasBcookie() {
        return q.b().l();
    }

    public interface SnoopyGetCookieObjectCallback {
    }

    public interface SnoopyGetBcookieCallBack {
        void onBcookieResult(String bcookie, YSNSnoopyError snoopyError);
    }

    public interface SnoopySetBcookieCallback {
    }
}
