package com.yahoo.mobile.client.android.yvideosdk.network.retrofit;

import android.location.Location;

import com.yahoo.mobile.client.android.yvideosdk.PlaybackAnalytics;
import com.yahoo.mobile.client.android.yvideosdk.api.data.VideoResponse;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.network.VideoListCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SapiVideoCallbackListenerWithRelatedVideoInstrumentation
        extends SapiCallbackListener<VideoResponse> {
    protected VideoResponse mVideoResponse;
    protected Map<String, YVideo> mOriginalMetadataMap;

    /**
     * Creates a new sapi callback listener.
     * @param uuids       The uuid for the videos being fetched from sapi.
     * @param location    The user location.
     * @param listener    The callback listener which will receive the video list response.
     * @param instListener     The instrumentation listener.
     * @param url         The URL which was used to execute the SAPI request.
     * @param originalVideos Video object sent to SDK with original metadata. This is used to get
     *                       variables that are not returned by SAPI. If this value is null or empty,
     *                       the list returned from SAPI is passed on unchanged.
     */
    public SapiVideoCallbackListenerWithRelatedVideoInstrumentation(List<String> uuids, Location location,
                                          VideoListCallback listener, PlaybackAnalytics instListener,
                                          String url, List<YVideo> originalVideos) {
        super(uuids, location, listener, instListener, url);
        if (originalVideos != null && !originalVideos.isEmpty()) {
            mOriginalMetadataMap = new HashMap<>();
            for (int i = 0; i < originalVideos.size(); i++) {
                mOriginalMetadataMap.put(originalVideos.get(i).getSiteId(), originalVideos.get(i));
            }
        }
    }

    @Override
    public void response(Call<VideoResponse> call, Response<VideoResponse> response) {
        super.response(call, response);
        if (response.isSuccessful()) {
            mVideoResponse = response.body();
            instrumentResponse(getLatency(), getStatusCode(), getResponseLength(), mVideoResponse.getInstrumentString());
            List<YVideo> updatedVideoList = mVideoResponse.getVideosList(getOptions(), getLocation());

            logInvalidVideosFromList(updatedVideoList);

            List<YVideo> updatedList = updateVideoListWithPlaylistInfo(updatedVideoList);
            getVideoResponseListener().onVideosFetched((updatedList == null || updatedList.isEmpty()) ? updatedVideoList : updatedList);
        } else {
            instrumentResponse(getLatency(), getStatusCode(), getResponseLength(), null);
        }
    }

    // Fills in the fields SAPI does not return from the original video metadata.
    List<YVideo> updateVideoListWithPlaylistInfo(List<YVideo> updatedVideoList) {
        List<YVideo> updatedList = null;
        if (mOriginalMetadataMap != null && !mOriginalMetadataMap.isEmpty()) {
            updatedList = new ArrayList<>();
            for (int i = 0; i < updatedVideoList.size(); i++) {
                YVideo current = updatedVideoList.get(i);
                YVideo original = mOriginalMetadataMap.get(current.getSiteId());
                YVideo updated = YVideo.builder().setTitle(current.getTitle())
                        .setDescription(current.getDescription()).setVideoId(current.getVideoId()).setMarkers(current.getMarkers())
                        .setThumbnailUrl(current.getThumbnailUrl()).setPublisher(current.getPublisher())
                        .setProvider(current.getProvider()).setCopyright(current.getCopyright())
                        .setSiteId(current.getSiteId()).setCdnName(current.getCdnName())
                        .setDurationMillis(current.getDurationMillis()).setEventType(current.getStartTime())
                        .setType(current.getType()).setSection(current.getSection())
                        .setCategories(current.getCategories()).setLabels(current.getLabels())
                        .setAltUrls(current.getAltUrls()).setRelated(current.getRelated())
                        .setRating(current.getRating()).setGenre(current.getGenre())
                        .setSourceUrl(current.getSourceUrl()).setStartTime(current.getEventType())
                        .setContentType(current.getContentType()).setLicenseUrl(current.getLicenseUrl())
                        .setSeriesName(current.getSeriesName()).setTrailerUrl(current.getTrailerUrl())
                        .setResult(current.getResult()).setAuthor(current.getAuthor())
                        .setBeaconUrl(original.getBeaconUrl()).setMetadata(original.getMetadata())
                        .setWeights(original.getWeights()).setLinkUrl(current.getLinkUrl())
                        .setTags(original.getTags()).build();
                updated.closedCaptions = current.closedCaptions;
                updated.streams = current.streams;
                updatedList.add(updated);
            }
        }

        return updatedList;
    }
}
