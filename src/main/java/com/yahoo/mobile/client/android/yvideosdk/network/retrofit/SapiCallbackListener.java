/*
 * Handles the result of a SAPI call made through Retrofit and always answers the video list
 * callback on failure: an unsuccessful HTTP response or a thrown failure gives it an empty list.
 * Successful responses are left to subclasses, which read the status, length and latency recorded
 * here and pass the parsed videos on. Analytics go to a PlaybackAnalytics held through a weak
 * reference, and instrumentResponse turns one response into a VIDEO_API_CALL event. A subclass's
 * response must call this one before it reads getStatusCode, getResponseLength or getLatency.
 */
package com.yahoo.mobile.client.android.yvideosdk.network.retrofit;

import android.location.Location;

import com.google.gson.JsonSyntaxException;
import com.yahoo.mobile.client.android.yvideosdk.PlaybackAnalytics;
import com.yahoo.mobile.client.android.yvideosdk.SdkCore;
import com.yahoo.mobile.client.android.yvideosdk.ClientInfo;
import com.yahoo.mobile.client.android.yvideosdk.Strings;
import com.yahoo.mobile.client.android.yvideosdk.comscore.AnalyticsLogger;
import com.yahoo.mobile.client.android.yvideosdk.comscore.VideoEvent;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.network.VideoListCallback;
import com.yahoo.mobile.client.share.logging.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SapiCallbackListener<T> extends RetrofitCallback<T> {
    private static final String TAG = SapiCallbackListener.class.getSimpleName();
    private final Location mLocation;
    private final ClientInfo mVideoSdkOptions;
    private List<String> mUuids;
    private final VideoListCallback mVideoResponseListener;
    /**
     * Weak so this listener does not keep the analytics object alive; once it is collected, get()
     * returns null and no errors or events are reported.
     */
    private WeakReference<PlaybackAnalytics> mInstrumentationListenerRef;
    private String mUrl;
    private int mStatusCode;
    private String mResponseLength;
    private long mLatency;

    /**
     * Creates a new sapi callback listener.
     *
     * @param uuids       The uuid for the videos being fetched from sapi.
     * @param location    The user location.
     * @param listener    The callback listener which will receive the video list response.
     * @param instListener     The instrumentation listener.
     * @param url The URL which was used to execute the SAPI request.
     */
    public SapiCallbackListener(List<String> uuids, Location location, VideoListCallback listener,
                                PlaybackAnalytics instListener, String url) {
        mLocation = location;
        mVideoSdkOptions = SdkCore.getInstance().clientInfo;
        mUuids = uuids;
        mVideoResponseListener = listener;
        mInstrumentationListenerRef = new WeakReference<>(instListener);
        mUrl = url;
    }

    @Override
    void response(Call<T> call, Response<T> response) {
        // Recorded for every response, successful or not, because subclasses instrument both
        // outcomes with these values after this method returns.
        mStatusCode = response.code();
        // Content length of the raw body as text, or null when there is no raw body; OkHttp gives
        // -1 for an unknown length, which is kept as "-1".
        mResponseLength = response.raw().body() != null ? Long.toString(response.raw().body().contentLength()) : null;
        // VideoHttpInterceptor adds the Latency header, in milliseconds as a decimal string, to
        // each response it passes; this parse expects that header to be present.
        mLatency = Long.parseLong(response.headers().get(VideoHttpInterceptor.LATENCY));

        if (!response.isSuccessful()) {
            String errorBody;
            try {
                // Reading the error body can throw IOException, and the log then shows null
                // instead of the server's message.
                errorBody = response.errorBody() != null ? response.errorBody().string() : null;
            } catch (IOException e) {
                errorBody = null;
            }
            Log.error(TAG, "onResponse response code: " + mStatusCode + " error: " + errorBody);
            // The caller gets no videos, which its callback takes as a failed fetch.
            mVideoResponseListener.onVideosFetched(new ArrayList<YVideo>());
        }
    }

    @Override
    void failure(Call<T> call, Throwable t) {
        Log.error(TAG, "onFailure call " + call + " throwable: " + t);
        // Only encoding and JSON parsing errors reach analytics, with error codes 20 and 22 and a
        // status of 200 in the event; other failures are only logged. mLatency is still 0 here
        // unless response ran earlier on this same listener.
        if (t instanceof UnsupportedEncodingException) {
            Log.errorWithThrowable(TAG, "Encoding unsupported", t);
            if (getVideoInstrumentationListener().get() != null) {
                getVideoInstrumentationListener().get().onPlaybackError(
                        20, Strings.describeError(
                                t));
            }
            instrumentResponse(mLatency, 200, null, "");
        } else if (t instanceof JsonSyntaxException) {
            Log.errorWithThrowable(TAG, "ERROR parsing JSON", t);
            if (getVideoInstrumentationListener().get() != null) {
                getVideoInstrumentationListener().get().onPlaybackError(
                        22, Strings.describeError(
                                t));
            }
            instrumentResponse(mLatency, 200, null, "");
        }
        // Any failure, a lost connection too, answers the caller with no videos.
        mVideoResponseListener.onVideosFetched(new ArrayList<YVideo>());
    }

    /**
     * SAPI can sometimes return error metadata in the VideoResponseItem when it is unable to
     * deliver a video.
     *
     * @param videoList List of Y!Videos that came from the SAPI response.
     */
    protected void logInvalidVideosFromList(List<YVideo> videoList) {
        if (videoList != null && !videoList.isEmpty()) {
            for (YVideo video : videoList) {
                // A video whose title is anything other than "100" counts as an error entry, and
                // its title is read as the integer error code and reported with its site id.
                // Nothing is reported for a null or empty list or once the analytics object is
                // gone.
                if (!"100".equals(video.getTitle())
                        && mInstrumentationListenerRef.get() != null) {
                    String description =
                            "Sapi returned error for " + video.getSiteId();
                    mInstrumentationListenerRef.get().onPlaybackError(
                            Integer.parseInt(video.getTitle()), description
                            );
                }
            }
        }
    }

    public Location getLocation() {
        return mLocation;
    }

    public ClientInfo getOptions() {
        return mVideoSdkOptions;
    }

    public List<String> getUuids() {
        return mUuids;
    }

    public VideoListCallback getVideoResponseListener() {
        return mVideoResponseListener;
    }

    public WeakReference<PlaybackAnalytics> getVideoInstrumentationListener() {
        return mInstrumentationListenerRef;
    }

    public String getUrl() {
        return mUrl;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public String getResponseLength() {
        return mResponseLength;
    }

    public long getLatency() {
        return mLatency;
    }

    /**
     * Sends one VIDEO_API_CALL event with section "pb", the request URL and the given values,
     * where len and instrumentationString may be null. Does nothing once the analytics object has
     * been collected.
     */
    protected void instrumentResponse(long latency, int statusCode, String len, String instrumentationString) {
        if (mInstrumentationListenerRef.get() != null) {
            PlaybackAnalytics playbackAnalytics = mInstrumentationListenerRef.get();
            String url = mUrl;
            AnalyticsLogger analyticsLogger = playbackAnalytics.eventLogger;
            AnalyticsLogger.EventBuilder params = new AnalyticsLogger.EventBuilder()
                    .addParam(AnalyticsLogger.Param.V_SEC, "pb")
                    .addParam(AnalyticsLogger.Param.URL, url)
                    .addParam(AnalyticsLogger.Param.LATENCY, latency)
                    .addParam(AnalyticsLogger.Param.HTTP_CODE, statusCode)
                    .addParam(AnalyticsLogger.Param.RESP_LEN, len)
                    .addParam(AnalyticsLogger.Param.INSTRUMENT, instrumentationString);
            analyticsLogger.logEvent(VideoEvent.VIDEO_API_CALL, params);
        }
    }

}
