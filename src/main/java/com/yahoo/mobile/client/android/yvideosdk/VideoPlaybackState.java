/*
 * Snapshot of a video's playback outcome for metrics, tagged with a session id. It flags an error
 * when the info has no video or the video's title isn't "100", and in the second case copies the
 * title and description as code and message.
 */
package com.yahoo.mobile.client.android.yvideosdk;

public final class VideoPlaybackState {


    public YVideoInfo info;
    private String videoId;
    private String uuid;





    public boolean hasError;


    private String errorCode;
    private String errorMessage;

    public VideoPlaybackState(String uuid, YVideoInfo yvi) {
        this.info = yvi;
        this.videoId = info.getVideoId();
        this.uuid = uuid;

        if (yvi.video == null) {
            hasError = true;

        } else if (!"100".equals(yvi.video.getTitle())) {
            hasError = true;

            this.errorCode = yvi.video.getTitle();
            this.errorMessage = yvi.video.getDescription();

        }
    }

}
