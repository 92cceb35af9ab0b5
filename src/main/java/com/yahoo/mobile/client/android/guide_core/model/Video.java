/*
 * Video record used both for ordering and for building feed JSON. compareTo sorts first by the
 * category rank from getType. Within one rank it sorts by the first number in each title when both
 * have one, and otherwise by publish time. getBasicVideoObject and getExtendedMovieObject copy
 * fields into Gson trees, adding image objects from each Thumbnail and a release year.
 * getBasicVideo and getExtendedMovie then bind those trees to typed classes, and Channel builds
 * its card elements from getBasicVideoObject.
 */
package com.yahoo.mobile.client.android.guide_core.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.share.logging.Log;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Video implements Comparable<Video> {
    private String id;
    private String title;
    private String description;
    private String showName;
    private Long duration;
    private Date publishTime;
    private List<Thumbnail> thumbnails;
    private Long concurrentViewerCount;
    private Long concurrentViewCount;
    private Long viewCount;
    private String shareLink;
    private String providerId;
    private String providerName;
    private List<String> tags;
    private String liveState;


    /**
     * An entry's index is its sort rank, and a video matching none of them ranks
     * VIDEO_TYPES.size(), after every listed type. Matching is substring containment, so a space
     * inside an entry must also appear in the text.
     */
    private static final List<String> VIDEO_TYPES = Arrays.asList("trailer", "featurette", " review"); //Videos shown in the order specified here
    /**
     * Captures a run of digits, and find() returns the first such run, so "Part 12 of 20" yields
     * 12.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("([\\d]+)");

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Prefers the first thumbnail tagged original, ignoring case, and otherwise falls back to the
     * first thumbnail. Returns null when there are none. Each tag it checks must be non-null.
     */
    public String getOriginalThumbnail() {
        if (thumbnails == null || thumbnails.isEmpty()) {
            return null;
        }
        for (Thumbnail thumbnail : thumbnails) {
            if (thumbnail.tag.equalsIgnoreCase("original")) {
                return thumbnail.url;
            }
        }
        return thumbnails.get(0).url;
    }

    @Override
    public int compareTo(Video other) {
        // A null argument returns -1, so this video orders before null.
        if (other == null) {
            return -1;
        }
        Integer type = getType();
        Integer otherType = other.getType();

        // Numbers are compared only within one rank. For example, "Trailer 2" and "Trailer 10"
        // both rank 0, and 2 < 10 gives a negative result, unlike string order.
        if (type.equals(otherType)) {
            Matcher numberMatcher = NUMBER_PATTERN.matcher(title);
            Matcher otherNumberMatcher = NUMBER_PATTERN.matcher(other.getTitle());
            // If either title has no digits, this block is skipped and the fallback below compares
            // publish times.
            if (numberMatcher.find() && otherNumberMatcher.find()) {
                try {
                    // Compare the first number found in each title
                    Integer number = Integer.parseInt(numberMatcher.group(numberMatcher.groupCount() - 1));
                    Integer otherNumber = Integer.parseInt(otherNumberMatcher.group(otherNumberMatcher.groupCount() - 1));
                    if (number.equals(otherNumber)) {
                        return publishTime.compareTo(other.publishTime);
                    } else {
                        return number.compareTo(otherNumber);
                    }
                } catch (NumberFormatException e) {
                    Log.debug(Video.class.getSimpleName(), "Unable to compare video numbers, " + e.getMessage());
                }
            }
        }
        // Different ranks order by rank index. When ranks match, both videos need a non-null
        // publishTime.
        return type.equals(otherType) ? publishTime.compareTo(other.publishTime) : type.compareTo(otherType);
    }

    /**
     * Returns the index of the first VIDEO_TYPES entry found in the lower-cased title or
     * description, so both must be non-null. For example, the title "Official Featurette" contains
     * no "trailer" but does contain "featurette", giving 1.
     */
    private Integer getType() {
        for (int i = 0; i < VIDEO_TYPES.size(); i++) {
            String videoType = VIDEO_TYPES.get(i);
            String titleLower = title.toLowerCase();
            String descriptionLower = description.toLowerCase();
            if (titleLower.contains(videoType) || descriptionLower.contains(videoType)) {
                return i;
            }
        }
        return VIDEO_TYPES.size();
    }

    public JsonObject getExtendedMovieObject() {
        JsonArray trailersObj = new JsonArray();
        trailersObj.add(new JsonPrimitive(id));

        JsonObject toReturn = new JsonObject();
        toReturn.add("trailerIds", trailersObj);
        toReturn.add("title", new JsonPrimitive(title));
        toReturn.add("id", new JsonPrimitive(id));
        toReturn.add("tmsId", new JsonPrimitive(id));
        toReturn.add("description", new JsonPrimitive(description));
        JsonArray imagesObj = new JsonArray();
        if(thumbnails != null){
            for (Thumbnail thumbnail : thumbnails) {
                imagesObj.add(thumbnail.getGsonImageObject());
            }
        }
        toReturn.add("images", imagesObj);
        JsonObject releaseObj = new JsonObject();
        Calendar cal = Calendar.getInstance();
        // Only the year of publishTime is kept, read through a Calendar in the default time zone,
        // and publishTime must be non-null.
        cal.setTime(publishTime);
        releaseObj.add("year", new JsonPrimitive(cal.get(Calendar.YEAR)));
        toReturn.add("release", releaseObj);

        toReturn.add("uri", new JsonPrimitive("https://video-api.example/v1/video/videos/"+id+"?dev_type=smartphone-app&region=US&lang=en-US"));

        // Replaces the trailerIds array added earlier with one holding the same id.
        JsonArray trailerIdsObj = new JsonArray();
        trailerIdsObj.add(new JsonPrimitive(id));
        toReturn.add("trailerIds", trailerIdsObj);
        toReturn.add("crew", new JsonArray());
        toReturn.add("services", new JsonArray());
        return toReturn;
    }

    public JsonObject getBasicVideoObject() {
        JsonArray streamsObj = new JsonArray();
        streamsObj.add(new JsonPrimitive(id));

        JsonObject toReturn = new JsonObject();
        toReturn.add("id", new JsonPrimitive(id));
        toReturn.add("tmsId", new JsonPrimitive(id));
        toReturn.add("rootId", new JsonPrimitive(id));
        toReturn.add("title", new JsonPrimitive(title));
        toReturn.add("description", new JsonPrimitive(description));
        toReturn.add("type", new JsonPrimitive("movie"));

        JsonArray imagesObj = new JsonArray();
        // A null thumbnail list gives an empty images array rather than leaving the key out.
        if(thumbnails != null){
            for (Thumbnail thumbnail : thumbnails) {
                imagesObj.add(thumbnail.getGsonImageObject());
            }
        }
        toReturn.add("images", imagesObj);
        JsonObject releaseObj = new JsonObject();
        Calendar cal = Calendar.getInstance();
        cal.setTime(publishTime);
        releaseObj.add("year", new JsonPrimitive(cal.get(Calendar.YEAR)));
        toReturn.add("release", releaseObj);
        toReturn.add("uri", new JsonPrimitive("https://video-api.example/v1/video/videos/"+id+"?dev_type=smartphone-app&region=US&lang=en-US"));
        return toReturn;
    }

    public GsonExtendedMovie getExtendedMovie() {
        // Builds the tree first and then lets a new Gson bind it. Keys without a matching field in
        // the target class are ignored.
        return new Gson().fromJson(getExtendedMovieObject(), GsonExtendedMovie.class);
    }

    public GsonBasicVideo getBasicVideo() {
        return new Gson().fromJson(getBasicVideoObject(), GsonBasicVideo.class);
    }
}
