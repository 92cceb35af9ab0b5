/*
 * Appends authentication parameters and an encoded location to a URL. buildSignedUrl signs a
 * string made of the client type, a random nonce, a timestamp in milliseconds, the caller's uuid
 * and a version, using HMAC-SHA1 with a key and version read once from a raw properties resource.
 * It then sends the same nonce, timestamp and version along with the signature; the uuid appears
 * only in the signed string.
 */
package com.yahoo.mobile.client.android.yvideosdk.util;

import android.location.Location;
import android.net.Uri;
import android.util.Base64;

import com.yahoo.mobile.client.android.yvideosdk.ClientInfo;
import com.yahoo.mobile.client.android.yvideosdk.ResourceIds;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SignatureException;
import java.util.Properties;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Creates signed Urls
 */
public final class UrlSigner {
    /**
     * Loaded on first use and shared by all later calls. The object is created before loading, so
     * a failed load leaves an empty set cached and property lookups return null.
     */
    private static Properties apiProperties;

    /**
     * Both the key and the value are taken as UTF-8 bytes, and any failure, such as an unknown
     * algorithm, comes out as a SignatureException.
     */
    private static String hmacSha1(final String value, final String key)
            throws SignatureException {
        String signatureBase64 = null;

        try {
            final SecretKeySpec key1 = new SecretKeySpec((key).getBytes("UTF-8"), "HmacSHA1");
            final Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(key1);
            final byte[] signature = mac.doFinal(value.getBytes("UTF-8"));
            signatureBase64 = Base64.encodeToString(signature, Base64.NO_WRAP).trim();
        } catch (final Exception e) {
            throw new SignatureException("Failed to generate HMAC : " + e.getMessage());
        }

        return signatureBase64;
    }

    public static String buildSignedUrl(final String baseUrl, final String uuid, final ClientInfo clientInfo,
            final Location location) {
        String url = baseUrl;

        // If any argument is null, the base URL is returned unchanged.
        if (url != null && uuid != null && clientInfo != null && location != null) {
            // Starts the added query with ? unless the URL already has a query, in which case &
            // joins it.
            final String base = Uri.parse(baseUrl).getQuery() == null ? baseUrl + "?" : baseUrl + "&";
            final String nonce = UUID.randomUUID().toString();
            final String ts = Long.toString(System.currentTimeMillis());
            final String signatureBase = String.format("dev_id=%s&nonce=%s&ts=%s&uuid=%s&v=%s",
                    clientInfo.clientType,
                    nonce,
                    ts,
                    uuid,
                    loadApiProperties(clientInfo).getProperty("YVideoAPIXAuthVersion"));

            String signature = null;

            // If signing fails, the signature stays null and String.format writes it as the text
            // null. URL-encoding is needed because Base64 output can contain +, / and =.
            try {
                signature = hmacSha1(signatureBase, loadApiProperties(clientInfo)
                        .getProperty("YVideoAPIXAuthKey"));
                signature = URLEncoder.encode(signature, "UTF-8");
            } catch (final SignatureException e) {
                // do nothing
            } catch (final UnsupportedEncodingException e) {
                // do nothing
            }

            final String query = String
                    .format(
                            "xauth_dev_id=%s&xauth_nonce=%s&xauth_ts=%s&xauth_v=%s&xauth_signature=%s&geo-position=%s",
                            clientInfo.clientType,
                            nonce,
                            ts,
                            loadApiProperties(clientInfo).getProperty("YVideoAPIXAuthVersion"),
                            signature,
                            encodeLocation(location)
                    );
            url = base + query;
        }

        return url;
    }

    /**
     * The clientInfo argument is read only on the first call, while the cache is still empty.
     */
    private static Properties loadApiProperties(final ClientInfo clientInfo) {
        if (apiProperties == null) {
            InputStream is = null;
            try {
                apiProperties = new Properties();
                is = clientInfo.application.getResources().openRawResource(
                        ResourceIds.RawIds.yvideo_api_key);

                apiProperties.load(is);
            } catch (final FileNotFoundException e) {
                // do nothing
            } catch (final IOException e) {
                // do nothing
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (final IOException e) {
                        // ignore
                    }
                }
            }
        }

        return apiProperties;
    }

    /**
     * Builds "latitude;longitude epu=accuracy" and URL-encodes it, so 1.5, 2.5 and accuracy 3.0
     * become 1.5%3B2.5+epu%3D3.0. Null is returned only if UTF-8 is unsupported.
     */
    private static String encodeLocation(final Location location) {
        final StringBuilder geoPos = new StringBuilder();
        geoPos.append(location.getLatitude());
        geoPos.append(';');
        geoPos.append(location.getLongitude());
        geoPos.append(" epu=");
        geoPos.append(location.getAccuracy());

        String encoded = null;

        try {
            encoded = URLEncoder.encode(geoPos.toString(), "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            // ignore
        }

        return encoded;
    }
}
