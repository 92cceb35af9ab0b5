package com.yahoo.mobile.client.android.yvideosdk.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.VideoAdCallResponse;
import com.yahoo.mobile.client.android.yvideosdk.videoads.sdk.VideoAdManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holder class for {@link VideoAdCallResponse} items. This class provides methods
 * that inspect the content of video ad response {@link VideoAdCallResponse}
 * <p/>
 * This class is parcelable
 */

public class VideoAdCallResponseContainer implements Parcelable {

    /**
     * Index of the selected ad id in {@link #adIds}
     */
    public int selectedIndex = -1;

    public static final Creator<VideoAdCallResponseContainer> CREATOR = new Creator<VideoAdCallResponseContainer>() {
        public VideoAdCallResponseContainer createFromParcel(Parcel source) {
            return new VideoAdCallResponseContainer(source);
        }

        public VideoAdCallResponseContainer[] newArray(int size) {
            return new VideoAdCallResponseContainer[size];
        }
    };
    /**
     * List of ad ids whose responses are valid
     */
    public ArrayList<String> adIds;
    private LinkedHashMap<String, VideoAdCallResponse> responses;
    private AdResponseValidator validator;

    /**
     * Creates a container that will be used to select valid {@link VideoAdCallResponse} instance.
     * For every response that is not valid, a NoAd beacon is fired to the ad server.
     *
     * @param responses map of adId key and {@link VideoAdCallResponse}
     * @param zone      tracking metadata
     * @param section   tracking metadata
     * @param pageType  tracking metadata
     */
    public VideoAdCallResponseContainer(AdResponseValidator validator,
                                        LinkedHashMap<String,
                                                VideoAdCallResponse> responses,
                                        String zone, String section, String pageType) {
        this.validator = validator;
        this.responses = responses;
        // adIds is always non-null, even when responses is null and the loop below is skipped. In
        // that case responses stays null.
        adIds = new ArrayList<>();

        // go through all of the ad responses and fire NoAd beacon for those that don't have an ad
        if (responses == null) return;
        // Iteration follows the map's insertion order, so adIds keeps the order of the fetched
        // responses and selectedIndex refers to that order.
        for (String adId : responses.keySet()) {
            VideoAdCallResponse response = responses.get(adId);
            // Invalid ids are reported with NoAd once here and never become selectable, although
            // their responses stay in the map.
            if (!AdResponseValidator.isValid(response)) {
                // report NoAd to ads server
                VideoAdManager.fireBeacon(AdEnums.VastEventType.NoAd.name(), adId, zone, section, pageType);
                continue;
            }
            adIds.add(adId);
        }
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them: ad id list, selected index,
     * entry count, then key and response pairs. After a round trip, responses is an empty map
     * rather than null.
     */
    protected VideoAdCallResponseContainer(Parcel in) {
        this.adIds = in.createStringArrayList();
        this.selectedIndex = in.readInt();
        int tmpAdCallResponseCount = in.readInt();
        this.responses = new LinkedHashMap<String, VideoAdCallResponse>();
        for (int i = 0; i < tmpAdCallResponseCount; i++) {
            String id = in.readString();
            VideoAdCallResponse response = in.readParcelable(
                    VideoAdCallResponse.class.getClassLoader());
            responses.put(id, response);
        }
        // The validator is not part of the parcel, so a new one is created.
        this.validator = new AdResponseValidator();
    }

    /**
     * Get selected ad id
     *
     * @return ad id or null if not found
     */
    public final String getSelectedAdId() {
        // The default -1 means nothing is selected. Any index outside adIds returns null instead
        // of throwing.
        if (selectedIndex < 0 || selectedIndex >= adIds.size()) {
            return null;
        }

        return adIds.get(selectedIndex);
    }

    /**
     * Get currently selected {@link VideoAdCallResponse}
     *
     * @return {@link VideoAdCallResponse} or null if not found
     */
    public final VideoAdCallResponse getSelectedResponse() {
        VideoAdCallResponse response = null;
        if (selectedIndex >= 0 && selectedIndex < adIds.size()) {
            String adId = adIds.get(selectedIndex);
            // This is null when the selected id has no entry in responses.
            response = responses.get(adId);
        }
        return response;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.adIds);
        dest.writeInt(this.selectedIndex);
        // A null map is written as count 0, so the reading loop runs zero times.
        if (responses != null) {
            dest.writeInt(responses.size());
            for (Map.Entry<String, VideoAdCallResponse> entry : responses.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeParcelable(entry.getValue(), flags);
            }
        } else {
            dest.writeInt(0);
        }
    }
}
