package com.yahoo.mobile.client.android.yvideosdk.ads;

import android.os.AsyncTask;
import android.os.Handler;

import com.yahoo.mobile.client.android.yvideosdk.SdkCore;
import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.VideoAdManager;
import com.yahoo.mobile.client.share.logging.Log;

/**
 * AsyncTask for fetching ad calls
 */
abstract public class AdCallTask extends AsyncTask {

    private static final String TAG = AdCallTask.class.getSimpleName();

    protected final String zone;
    protected final String section;
    protected final String pageType;
    protected AdResponseValidator validator;
    private YVideo video;
    private Handler handler;
    private AdCallListener listener;
    private Runnable timeoutRunnable;

    /**
     * Use to monitor progress of AdCallTask execution.
     */
    public interface AdCallListener {
        /**
         * Callback when onPostExecute() is called of AdCallTask, or with a null response on timeout.
         * @param video the video object
         * @param response the response object
         */
        void onAdCallComplete(YVideo video, VideoAdCallResponseContainer response);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The runnable is created on the main thread and posted before doInBackground starts, so
        // the timeout covers the whole fetch.
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                Log.debug(TAG, "Get ad url request timeout!");

                // The TimeOut beacon is sent only once VideoAdManager is bootstrapped, and it
                // carries no ad id.
                if (VideoAdManager.isBootstrapped()) {
                    VideoAdManager.fireBeacon(AdEnums.VastErrorCode.TimeOut.name(),
                            null, zone, section, pageType);
                }
                // Cancelling stops AsyncTask from calling onPostExecute, so the listener hears
                // about this fetch only once, here with a null container.
                cancel(true);
                if (listener != null) {
                    listener.onAdCallComplete(video, null);
                }

            }
        };

        postDelayed();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        // Remove any hanging timeoutRunnable in case of timing conditions.
        handler.removeCallbacks(timeoutRunnable);
    }

    @Override
    protected void onPostExecute(Object o) {
        VideoAdCallResponseContainer container = (VideoAdCallResponseContainer) o;
        super.onPostExecute(container);

        /**
         * Make sure to remove any waiting timeout runnables
         */
        handler.removeCallbacks(timeoutRunnable);

        // The listener may be null, as DefaultAdCallTask passes none. In that case the result is
        // dropped once the timeout is cleared.
        if (listener != null) {
            listener.onAdCallComplete(video, container);
        }
    }

    /**
     * handler must be non-null, because onPreExecute, onPostExecute and onCancelled all use it.
     */
    public AdCallTask(AdResponseValidator validator, YVideo video, Handler handler, AdCallListener listener,
                      String zone, String section, String pageType) {
        this.validator = validator;
        this.video = video;
        this.handler = handler;
        this.listener = listener;
        this.zone = zone;
        this.section = section;
        this.pageType = pageType;
    }

    /**
     * Pass a runnable to the handler that will be executed after ad fetch timeout
     */
    private void postDelayed() {
        ConfigManager config = SdkCore.getInstance().getConfig();

        // The network type is checked once when the task starts, so switching networks mid-fetch
        // does not change the timeout.
        long adTimeout = (SdkCore.getInstance().getNetworkClient().isWifiConnected()
                ? config.getAdTimeoutWifi() : config.getAdTimeoutCell());
        handler.postDelayed(timeoutRunnable, adTimeout);
    }

}
