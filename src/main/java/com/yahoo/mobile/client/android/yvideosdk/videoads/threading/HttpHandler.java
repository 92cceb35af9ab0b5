/*
 * Runs ad HTTP requests over one shared OkHttp client with 3-second connect and read timeouts and
 * a fixed User-Agent. The blocking path runs createRequest, fetchFromString (parses the URI),
 * fetchResponse, executeRequest (picks the verb, checks the status), then doGet or doPost. Only an
 * exactly-200 reply is wrapped into an HttpResponse with its body; any other outcome comes back as
 * null or as an empty wrapper. newCall instead queues an asynchronous GET and hands the result to
 * a callback.
 */
package com.yahoo.mobile.client.android.yvideosdk.videoads.threading;

import android.text.TextUtils;

import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.HttpResponseHandler;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.Logger;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.MiscUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpHandler implements RequestClient {
    /**
     * Created lazily by getInstance; every caller shares this instance and its client.
     */
    private static HttpHandler instance;
    private OkHttpClient client;
    private static final String TAG = HttpHandler.class.getSimpleName();

    @Override
    public final NetworkResponse createRequest(String url) {
        // Always a GET, because fetchFromString passes that verb to fetchResponse.
        return fetchFromString(url);
    }


    /**
     * Synchronized on the class, so concurrent first calls still build only one instance and one
     * client.
     */
    public static synchronized HttpHandler getInstance() {
        if (instance == null) {
            instance = new HttpHandler();
        }
        return instance;
    }

    /**
     * Default constructor
     */
    private HttpHandler() {
        // If building the client throws, the error is only logged and client keeps its null
        // default.
        try {
            // Updating HttpClient with default User Agent
            String userAgent = MiscUtils.getUserAgent();

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The 3000 ms limits apply separately to opening the connection and to each read, so
            // one request can take longer than 3 s in total.
            builder.connectTimeout(3000L, TimeUnit.MILLISECONDS);
            builder.readTimeout(3000L, TimeUnit.MILLISECONDS);
            // The interceptor runs on every request this client makes, including newCall and
            // doPost.
            builder.addInterceptor(new UserAgentInterceptor(userAgent));
            // OkHttp follows 3xx responses itself, so executeRequest only sees the final status
            // code.
            builder.followRedirects(true);
            builder.followSslRedirects(true);
            client = builder.build();
        } catch (Exception e) {
            Logger.debug("Error creating http client " + e.getMessage(),
                    AdEnums.TargetingMode.YAHOO_SENSITIVE);
        }
    }

    /**
     * Opens an HTTP GET connection to the specified URL or URI.
     *
     * @param finalUrlStr URL or URI string as appropriate to the implementation
     * @return HttpResponse containing the connection's data or the error code
     */
    private HttpResponse fetchFromString(String finalUrlStr) {
        Logger.debug("YHttpHandler:getHTTPRequest:" + finalUrlStr,
                AdEnums.TargetingMode.YAHOO_SENSITIVE);
        URI uri = null;
        try {
            // A null or empty string skips parsing. Like a malformed URI, it ends in new
            // HttpResponse(null), whose status stays 404, so isSuccessful() is false.
            if (!TextUtils.isEmpty(finalUrlStr)) {
                uri = new URI(finalUrlStr);
            }
        } catch (URISyntaxException e) {
            Logger.debug("URISyntaxException " + e.getMessage(),
                    AdEnums.TargetingMode.YAHOO_SENSITIVE);
        }
        return uri != null
                ? fetchResponse(uri, "GET")
                : new HttpResponse(null);
    }

    /**
     * @param uri Address to make the request on.
     * @return An HTTP response.
     */
    public final HttpResponse fetchResponse(URI uri, String verb) {
        // Returns null rather than an empty wrapper when executeRequest yields nothing, so callers
        // must null-check, as AdParser does.
        HttpResponse httpResponse = null;
        try {
            Response response = executeRequest(uri, verb);

            if (null != response) {
                httpResponse = new HttpResponse(response);
                Logger.verbose("YHttpHandler:fetchResponseFromURL: The http response string is " + httpResponse.body,
                        AdEnums.TargetingMode.YAHOO_SENSITIVE);
            }
        } catch (Exception e) {
            Logger.warnWithException("YHttpHandler:fetchResponseFromURL: Http connection failed! Exiting gracefully...",
                    AdEnums.TargetingMode.YAHOO_SENSITIVE, e);
        }
        return httpResponse;
    }

    /**
     * Fetch the Http data as response for the URI provided with the GET or POST verb.
     *
     * @param uri:  URI to make the request on.
     * @param verb: Http verb to use
     * @return An HTTP response
     */
    private Response executeRequest(URI uri, String verb) {
        Response response = null;
        try {

            if (null == uri) {
                Logger.error("YHttpHandler:fetchHttpResponseFromURL: The URI provided is null",
                        AdEnums.TargetingMode.WHOLE_WORLD);
            } else {

                // Null, empty or "GET" in any case selects GET; every other verb, for example
                // "PUT", is sent as POST.
                if ((verb == null) || (verb.length() == 0) || (verb.equalsIgnoreCase("GET"))) {
                    response = doGet(uri);
                } else {
                    // use POST
                    response = doPost(uri);
                }

                if (null != response) {
                    int statusCode = response.code();
                    // Only exactly 200 is accepted. A 204, for example, is closed and dropped like
                    // an error, so its body is never read.
                    if (statusCode != 200) {
                        Logger.error("YHttpHandler:fetchHttpResponseFromURL: Http response status code is not OK! Received response status code is " + statusCode,
                                AdEnums.TargetingMode.WHOLE_WORLD);
                        response.close();
                        response = null;
                    } else {
                        Logger.debug("YHttpHandler:fetchHttpResponseFromURL: The response status code is OK",
                                AdEnums.TargetingMode.WHOLE_WORLD);
                    }
                }
            }
        } catch (Exception e) {
            // This catch also handles the IllegalArgumentException that uri.toURL throws for a
            // relative URI inside doGet or doPost, and returns null.
            Logger.warnWithException("YHttpHandler:fetchHttpResponseFromURL: Http connection failed! Exiting gracefully...",
                    AdEnums.TargetingMode.WHOLE_WORLD, e);
        }

        return response;
    }

    @Override
    public final Call newCall(String url, Callback callback) {
        // Asynchronous: enqueue returns at once, and the callback later receives the response or
        // failure from OkHttp. The returned Call can cancel it. Unlike the blocking path, this
        // path applies no status filtering.
        Headers headers = HttpResponseHandler.emptyHeaders();
        if (headers.size() == 0) {
            Logger.warn("YHttpHandler:doGet: No headers provided. Make sure that " +
                            "this is intentional!",
                    AdEnums.TargetingMode.YAHOO_SENSITIVE);
        }
        Request r = new Request.Builder()
                .url(url)
                .headers(headers)
                .build();

        Call c = client.newCall(r);
        c.enqueue(callback);
        return c;
    }

    /**
     * @param uri Std GET request
     * @return the response or null
     */
    private Response doGet(URI uri) {
        Response response = null;
        URL url = null;
        try {
            // A scheme with no URL handler raises MalformedURLException, which is handled here by
            // returning null before any request is built.
            url = uri.toURL();
        } catch (MalformedURLException e) {
            Logger.errorWithException("YHttpHandler:doGet: The url " + uri + " is invalid! " +
                    "Can't proceed with the GET request", AdEnums.TargetingMode.YAHOO_SENSITIVE, e);
            return null;
        }
        // HttpResponseHandler supplies the header set. When it is empty, only a warning is logged
        // and the request still goes out carrying the interceptor's User-Agent.
        Headers headers = HttpResponseHandler.emptyHeaders();
        if (headers.size() == 0) {
            Logger.warn("YHttpHandler:doGet: No headers provided. Make sure that " +
                            "this is intentional!",
                    AdEnums.TargetingMode.YAHOO_SENSITIVE);
        }
        Request r = new Request.Builder()
                .url(url)
                .headers(headers)
                .build();
        try {
            // Blocks until the reply or a timeout. An I/O failure leaves response null after the
            // URL and headers are logged.
            response = client.newCall(r).execute();
            Logger.debug("YHttpHandler:doGet: Http request status code is : " + response.code(),
                    AdEnums.TargetingMode.YAHOO_SENSITIVE);
        } catch (Exception e) {
            Logger.errorWithException("YHttpHandler:doGet: A network issue or some unknown problem occurred..." + e.getMessage() + " !", AdEnums.TargetingMode.YAHOO_SENSITIVE, e);
            Logger.error("YHttpHandler:doGet: The URL hit is " + uri, AdEnums.TargetingMode.YAHOO_SENSITIVE);
            Logger.error("YHttpHandler:doGet: The headers used are " + headers.toString(), AdEnums.TargetingMode.YAHOO_SENSITIVE);
        }
        if (null != response) {
            Logger.verbose("YHttpHandler:doGet: The status of http response received is " + response.code(), AdEnums.TargetingMode.YAHOO_SENSITIVE);
        }
        return response;
    }

    /**
     * @param uri POST
     * @return the response or null
     */
    private Response doPost(URI uri) {
        Response response = null;
        URL url = null;
        try {
            url = uri.toURL();
        } catch (MalformedURLException e) {
            Logger.errorWithException("YHttpHandler:doPost: The url " + uri + " is invalid! " +
                    "Can't proceed with the POST request", AdEnums.TargetingMode.YAHOO_SENSITIVE, e);
            return null;
        }

        Headers headers = HttpResponseHandler.emptyHeaders();
        if (headers.size() == 0) {
            Logger.warn("YHttpHandler:doPost: No headers provided. Make sure that " +
                            "this is intentional!",
                    AdEnums.TargetingMode.YAHOO_SENSITIVE);
        }

        // The POST carries a zero-length body typed with JSON_MEDIA_TYPE; the header set fetched
        // above appears here only in log messages.
        RequestBody body = RequestBody.create(
                JSON_MEDIA_TYPE,
                new byte[0]);

        Request r = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        try {
            response = client.newCall(r).execute();
        } catch (Exception e) {
            Logger.errorWithException("YHttpHandler:doPost: A network issue or some unknown problem occurred..." + e.getMessage() + " !", AdEnums.TargetingMode.YAHOO_SENSITIVE, e);
            Logger.error("YHttpHandler:doPost: The URL hit is " + uri, AdEnums.TargetingMode.YAHOO_SENSITIVE);
            Logger.error("YHttpHandler:doPost: The headers used are " + headers.toString(), AdEnums.TargetingMode.YAHOO_SENSITIVE);
        }
        if (null != response) {
            Logger.verbose("YHttpHandler:doPost: The status of http response received is " + response.code(), AdEnums.TargetingMode.YAHOO_SENSITIVE);
        }
        return response;
    }

    /**
     * Non-static inner class, built once in the constructor, that holds the User-Agent string
     * computed there.
     */
    private final class UserAgentInterceptor implements Interceptor {
        private final String userAgent;

        public UserAgentInterceptor(String userAgent) {
            this.userAgent = userAgent;
        }

        @Override
        public final Response intercept(Chain chain) throws IOException {
            // header() replaces any User-Agent already on the request instead of adding a second
            // one.
            return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build());
        }
    }
}
