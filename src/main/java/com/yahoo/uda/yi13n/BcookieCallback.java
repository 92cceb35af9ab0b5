/*
 * Produces the browser cookie value once an advertiser ID lookup finishes, and hands it to an
 * optional result callback. It reuses the stored cookie when the cached advertiser hash still
 * matches. Otherwise it builds a new cookie from the SHA-1 of the advertiser ID, or from the
 * hashed device ID when there is no usable hash. It then publishes the cookie in
 * TrackingClient.bcookie, reports it, and stores it with DeviceInfo.setIds.
 */
package com.yahoo.uda.yi13n;

final class BcookieCallback implements AdIdFetcher.AdIdCallback {
    final TrackingClient tracker;
    final Yi13nClient.ResultCallback callback;

    BcookieCallback(TrackingClient tracker, Yi13nClient.ResultCallback callback) {
        this.tracker = tracker;
        this.callback = callback;
    }

    @Override
    public final void onAdIdReady(String advertiserId) {
        String bcookie;
        String hashedAdvId;
        String advertiserIdFromCachedValue;

        hashedAdvId = "";
        // The cached value is compared against a SHA-1 hex digest, so both sides are hashes and
        // the raw ID is never compared.
        advertiserIdFromCachedValue = DeviceInfo.getAid();
        if (!StringUtils.isEmpty(advertiserId))
            hashedAdvId = TrackingClient.sha1(advertiserId);
        // A missing advertiser ID with a non-empty cached hash also counts as a match, so a lookup
        // that returns nothing keeps the earlier identity.
        if (hashedAdvId.equals(advertiserIdFromCachedValue)
                || (StringUtils.isEmpty(advertiserId) && !StringUtils.isEmpty(advertiserIdFromCachedValue))) {
            // if the cached advertiser ID hash still applies, reuse the stored bcookie
            AdIdFetcher.setAdIdHash(advertiserIdFromCachedValue);
            bcookie = DeviceInfo.getBcookie();
            // An empty stored cookie falls through to regeneration even when the hash matched.
            if (bcookie != null && bcookie.length() > 0) {
                if (callback != null)
                    callback.onResult(bcookie, null); // return bcookie right
                // away if is not empty
                return;
            }
        }

        // "no_sha_1" marks a failed hash
        if (!StringUtils.isEmpty(hashedAdvId) && !"no_sha_1".equals(hashedAdvId)) {
            // sha1 returns "no_sha_1" when hashing throws, so that value and an empty hash both
            // take the device ID branch.
            TrackingClient.bcookie = StringUtils.formatBcookie(hashedAdvId);
        } else {
            Yi13nClient.getInstance();
            TrackingClient.bcookie = StringUtils.formatBcookie(TrackingClient.getDeviceId());
        }

        // The callback is told before anything is persisted, and the result error argument is
        // always null here.
        if (callback != null) {
            callback.onResult(TrackingClient.bcookie, null);
        }

        // making sure b cookie is available before caching it
        if (StringUtils.hasValue(TrackingClient.bcookie)) {
            if (Yi13nClient.getInstance().consoleLoggingEnabled) {
                new StringBuilder("YQLProxy: bcookie cached in file at the end of getBcookie call. Bcookie : ")
                        .append(TrackingClient.bcookie).append(" Advertiser ID : ").append(advertiserId);
            }
            // Persistence runs only for a non-empty cookie, and it writes the raw advertiser ID
            // alongside the cookie.
            DeviceInfo.setIds(advertiserId, TrackingClient.bcookie);
        }
        return;
    }
}
