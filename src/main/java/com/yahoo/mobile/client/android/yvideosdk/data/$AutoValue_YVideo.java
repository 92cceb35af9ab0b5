/*
 * Holds 35 video, ad and playlist properties in final fields, with a Builder that collects them
 * and creates the concrete AutoValue_YVideo. Each accessor and the Builder setter with the same
 * name suffix share one field, even though the field names differ from the accessor names. For
 * example, setTitle and getTitle both use statusCode, so a value set through setTitle comes back
 * from getTitle. equals, hashCode and toString cover all 35 fields, and equals reads the other
 * object only through YVideo accessors. Builder.autoBuild requires only duration and eventType;
 * every other property may stay null.
 */
package com.yahoo.mobile.client.android.yvideosdk.data;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Declared abstract; Builder.autoBuild instantiates the subclass AutoValue_YVideo with the
 * constructor below.
 */
abstract class $AutoValue_YVideo extends YVideo {

  /**
   * Fields are package-private and final. Each one is returned by exactly one accessor and also
   * read by equals, hashCode and toString.
   */
  final String statusCode;

  final String statusMessage;

  final String title;

  final String description;

  final String streamingUrl;

  final String cdn;

  final String thumbnailUrl;

  /**
   * A primitive int reached through getEventType and Builder.setStartTime. The Builder refuses to
   * build until it has been set.
   */
  final int duration;

  final String videoId;

  final String isrc;

  final List<String> featuredArtistList;

  final List<String> directorList;

  final List<String> mainArtistList;

  final List<String> labelList;

  final String showName;

  final String lmsId;

  final String providerId;

  final String providerName;

  /**
   * A primitive int reached through getStartTime and Builder.setEventType. Like duration, it is
   * required by autoBuild.
   */
  final int eventType;

  final String publishTime;

  /**
   * A boxed Long, so unlike duration and eventType it may be null, and autoBuild does not require
   * it.
   */
  final Long midrollAdoptDur;

  final String spaceId;

  final String yvapAdBreaks;

  final String yvapCategory;

  final String yvapAdTargeting;

  final String yvapAdResponse;

  final JSONObject yvapAdResult;

  final String playlistId;

  final JsonObject playlistInstrumentation;

  final String rcMode;

  final List<MarkerMetadata> segments;

  final String liveState;

  final List<String> tags;

  final Map<String, Double> financeTickers;

  final String articleUrl;

  /**
   * Stores every argument as given, with no null checks or copies. Lists and maps passed in stay
   * shared with the caller, so later changes to them show through the accessors, equals and
   * hashCode.
   */
  $AutoValue_YVideo(
      String statusCode,
      String statusMessage,
      String title,
      String description,
      String streamingUrl,
      String cdn,
      String thumbnailUrl,
      int duration,
      String videoId,
      String isrc,
      List<String> featuredArtistList,
      List<String> directorList,
      List<String> mainArtistList,
      List<String> labelList,
      String showName,
      String lmsId,
      String providerId,
      String providerName,
      int eventType,
      String publishTime,
      Long midrollAdoptDur,
      String spaceId,
      String yvapAdBreaks,
      String yvapCategory,
      String yvapAdTargeting,
      String yvapAdResponse,
      JSONObject yvapAdResult,
      String playlistId,
      JsonObject playlistInstrumentation,
      String rcMode,
      List<MarkerMetadata> segments,
      String liveState,
      List<String> tags,
      Map<String, Double> financeTickers,
      String articleUrl) {
    this.statusCode = statusCode;
    this.statusMessage = statusMessage;
    this.title = title;
    this.description = description;
    this.streamingUrl = streamingUrl;
    this.cdn = cdn;
    this.thumbnailUrl = thumbnailUrl;
    this.duration = duration;
    this.videoId = videoId;
    this.isrc = isrc;
    this.featuredArtistList = featuredArtistList;
    this.directorList = directorList;
    this.mainArtistList = mainArtistList;
    this.labelList = labelList;
    this.showName = showName;
    this.lmsId = lmsId;
    this.providerId = providerId;
    this.providerName = providerName;
    this.eventType = eventType;
    this.publishTime = publishTime;
    this.midrollAdoptDur = midrollAdoptDur;
    this.spaceId = spaceId;
    this.yvapAdBreaks = yvapAdBreaks;
    this.yvapCategory = yvapCategory;
    this.yvapAdTargeting = yvapAdTargeting;
    this.yvapAdResponse = yvapAdResponse;
    this.yvapAdResult = yvapAdResult;
    this.playlistId = playlistId;
    this.playlistInstrumentation = playlistInstrumentation;
    this.rcMode = rcMode;
    this.segments = segments;
    this.liveState = liveState;
    this.tags = tags;
    this.financeTickers = financeTickers;
    this.articleUrl = articleUrl;
  }

  /**
   * Returns statusCode, the field Builder.setTitle writes.
   */
  @Override
  public final String getTitle() {
    return statusCode;
  }

  @Override
  public final String getDescription() {
    return statusMessage;
  }

  /**
   * Returns title, the field Builder.setVideoId writes.
   */
  @Override
  public final String getVideoId() {
    return title;
  }

  @Override
  public final String getThumbnailUrl() {
    return description;
  }

  /**
   * The accessors from here to getLinkUrl follow the same pairing. getPublisher returns
   * streamingUrl and getProvider returns cdn, the fields written by setPublisher and setProvider.
   */
  @Override
  public final String getPublisher() {
    return streamingUrl;
  }

  @Override
  public final String getProvider() {
    return cdn;
  }

  @Override
  public final String getCopyright() {
    return thumbnailUrl;
  }

  /**
   * Returns duration, written by Builder.setStartTime rather than by setEventType.
   */
  @Override
  public final int getEventType() {
    return duration;
  }

  /**
   * Returns videoId, the field Builder.setSiteId writes.
   */
  @Override
  public final String getSiteId() {
    return videoId;
  }

  @Override
  public final String getSection() {
    return isrc;
  }

  @Override
  public final List<String> getCategories() {
    return featuredArtistList;
  }

  @Override
  public final List<String> getLabels() {
    return directorList;
  }

  @Override
  public final List<String> getAltUrls() {
    return mainArtistList;
  }

  @Override
  public final List<String> getRelated() {
    return labelList;
  }

  @Override
  public final String getRating() {
    return showName;
  }

  @Override
  public final String getType() {
    return lmsId;
  }

  @Override
  public final String getGenre() {
    return providerId;
  }

  @Override
  public final String getSourceUrl() {
    return providerName;
  }

  /**
   * Returns eventType, written by Builder.setEventType.
   */
  @Override
  public final int getStartTime() {
    return eventType;
  }

  @Override
  public final String getCdnName() {
    return publishTime;
  }

  /**
   * Returns midrollAdoptDur, which may be null because the Builder does not require it.
   */
  @Override
  public final Long getDurationMillis() {
    return midrollAdoptDur;
  }

  @Override
  public final String getContentType() {
    return spaceId;
  }

  @Override
  public final String getLicenseUrl() {
    return yvapAdBreaks;
  }

  @Override
  public final String getTrailerUrl() {
    return yvapCategory;
  }

  @Override
  public final String getAuthor() {
    return yvapAdTargeting;
  }

  @Override
  public final String getSeriesName() {
    return yvapAdResponse;
  }

  /**
   * Returns yvapAdResult, which Builder.setResult writes.
   */
  @Override
  public final JSONObject getResult() {
    return yvapAdResult;
  }

  @Override
  public final String getBeaconUrl() {
    return playlistId;
  }

  @Override
  public final JsonObject getMetadata() {
    return playlistInstrumentation;
  }

  @Override
  public final String getAdConfig() {
    return rcMode;
  }

  /**
   * Returns the segments list as stored, not a copy.
   */
  @Override
  public final List<MarkerMetadata> getMarkers() {
    return segments;
  }

  @Override
  public final String getLanguage() {
    return liveState;
  }

  @Override
  public final List<String> getTags() {
    return tags;
  }

  @Override
  public final Map<String, Double> getWeights() {
    // Returns the financeTickers map by reference. Changing its contents changes what equals and
    // hashCode see for this object.
    return financeTickers;
  }

  @Override
  public final String getLinkUrl() {
    return articleUrl;
  }

  /**
   * Labels values by field name rather than accessor name, and prints videoId as "id". Null fields
   * appear as "null" through string concatenation, and lists and maps use their own toString.
   */
  @Override
  public String toString() {
    return "YVideo{"
        + "statusCode=" + statusCode + ", "
        + "statusMessage=" + statusMessage + ", "
        + "title=" + title + ", "
        + "description=" + description + ", "
        + "streamingUrl=" + streamingUrl + ", "
        + "cdn=" + cdn + ", "
        + "thumbnailUrl=" + thumbnailUrl + ", "
        + "duration=" + duration + ", "
        + "id=" + videoId + ", "
        + "isrc=" + isrc + ", "
        + "featuredArtistList=" + featuredArtistList + ", "
        + "directorList=" + directorList + ", "
        + "mainArtistList=" + mainArtistList + ", "
        + "labelList=" + labelList + ", "
        + "showName=" + showName + ", "
        + "lmsId=" + lmsId + ", "
        + "providerId=" + providerId + ", "
        + "providerName=" + providerName + ", "
        + "eventType=" + eventType + ", "
        + "publishTime=" + publishTime + ", "
        + "midrollAdoptDur=" + midrollAdoptDur + ", "
        + "spaceId=" + spaceId + ", "
        + "yvapAdBreaks=" + yvapAdBreaks + ", "
        + "yvapCategory=" + yvapCategory + ", "
        + "yvapAdTargeting=" + yvapAdTargeting + ", "
        + "yvapAdResponse=" + yvapAdResponse + ", "
        + "yvapAdResult=" + yvapAdResult + ", "
        + "playlistId=" + playlistId + ", "
        + "playlistInstrumentation=" + playlistInstrumentation + ", "
        + "rcMode=" + rcMode + ", "
        + "segments=" + segments + ", "
        + "liveState=" + liveState + ", "
        + "tags=" + tags + ", "
        + "financeTickers=" + financeTickers + ", "
        + "articleUrl=" + articleUrl
        + "}";
  }

  /**
   * Compares each field with the other object's accessor of the same pairing, for example
   * this.statusCode with that.getTitle(). Reference fields use null-safe equals, and duration and
   * eventType use ==.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any YVideo can compare equal, not only this class, because the other side is read only
    // through its accessors.
    if (o instanceof YVideo) {
      YVideo that = (YVideo) o;
      return ((this.statusCode == null) ? (that.getTitle() == null) : this.statusCode.equals(that.getTitle()))
          && ((this.statusMessage == null) ? (that.getDescription() == null) : this.statusMessage.equals(that.getDescription()))
          && ((this.title == null) ? (that.getVideoId() == null) : this.title.equals(that.getVideoId()))
          && ((this.description == null) ? (that.getThumbnailUrl() == null) : this.description.equals(that.getThumbnailUrl()))
          && ((this.streamingUrl == null) ? (that.getPublisher() == null) : this.streamingUrl.equals(that.getPublisher()))
          && ((this.cdn == null) ? (that.getProvider() == null) : this.cdn.equals(that.getProvider()))
          && ((this.thumbnailUrl == null) ? (that.getCopyright() == null) : this.thumbnailUrl.equals(that.getCopyright()))
          && (this.duration == that.getEventType())
          && ((this.videoId == null) ? (that.getSiteId() == null) : this.videoId.equals(that.getSiteId()))
          && ((this.isrc == null) ? (that.getSection() == null) : this.isrc.equals(that.getSection()))
          && ((this.featuredArtistList == null) ? (that.getCategories() == null) : this.featuredArtistList.equals(that.getCategories()))
          && ((this.directorList == null) ? (that.getLabels() == null) : this.directorList.equals(that.getLabels()))
          && ((this.mainArtistList == null) ? (that.getAltUrls() == null) : this.mainArtistList.equals(that.getAltUrls()))
          && ((this.labelList == null) ? (that.getRelated() == null) : this.labelList.equals(that.getRelated()))
          && ((this.showName == null) ? (that.getRating() == null) : this.showName.equals(that.getRating()))
          && ((this.lmsId == null) ? (that.getType() == null) : this.lmsId.equals(that.getType()))
          && ((this.providerId == null) ? (that.getGenre() == null) : this.providerId.equals(that.getGenre()))
          && ((this.providerName == null) ? (that.getSourceUrl() == null) : this.providerName.equals(that.getSourceUrl()))
          && (this.eventType == that.getStartTime())
          && ((this.publishTime == null) ? (that.getCdnName() == null) : this.publishTime.equals(that.getCdnName()))
          && ((this.midrollAdoptDur == null) ? (that.getDurationMillis() == null) : this.midrollAdoptDur.equals(that.getDurationMillis()))
          && ((this.spaceId == null) ? (that.getContentType() == null) : this.spaceId.equals(that.getContentType()))
          && ((this.yvapAdBreaks == null) ? (that.getLicenseUrl() == null) : this.yvapAdBreaks.equals(that.getLicenseUrl()))
          && ((this.yvapCategory == null) ? (that.getTrailerUrl() == null) : this.yvapCategory.equals(that.getTrailerUrl()))
          && ((this.yvapAdTargeting == null) ? (that.getAuthor() == null) : this.yvapAdTargeting.equals(that.getAuthor()))
          && ((this.yvapAdResponse == null) ? (that.getSeriesName() == null) : this.yvapAdResponse.equals(that.getSeriesName()))
          && ((this.yvapAdResult == null) ? (that.getResult() == null) : this.yvapAdResult.equals(that.getResult()))
          && ((this.playlistId == null) ? (that.getBeaconUrl() == null) : this.playlistId.equals(that.getBeaconUrl()))
          && ((this.playlistInstrumentation == null) ? (that.getMetadata() == null) : this.playlistInstrumentation.equals(that.getMetadata()))
          && ((this.rcMode == null) ? (that.getAdConfig() == null) : this.rcMode.equals(that.getAdConfig()))
          && ((this.segments == null) ? (that.getMarkers() == null) : this.segments.equals(that.getMarkers()))
          && ((this.liveState == null) ? (that.getLanguage() == null) : this.liveState.equals(that.getLanguage()))
          && ((this.tags == null) ? (that.getTags() == null) : this.tags.equals(that.getTags()))
          && ((this.financeTickers == null) ? (that.getWeights() == null) : this.financeTickers.equals(that.getWeights()))
          && ((this.articleUrl == null) ? (that.getLinkUrl() == null) : this.articleUrl.equals(that.getLinkUrl()));
    }
    // Null and objects that are not YVideo fail the instanceof test and land here.
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the fields in constructor order: multiply by 1000003, then XOR in the field's hash,
    // with 0 for a null field. For example, with statusCode null the first two steps leave h at
    // 1000003. int overflow wraps silently, which is harmless for hashing. Two equal instances of
    // this class hash alike because both methods cover the same 35 fields.
    int h = 1;
    h *= 1000003;
    h ^= (statusCode == null) ? 0 : statusCode.hashCode();
    h *= 1000003;
    h ^= (statusMessage == null) ? 0 : statusMessage.hashCode();
    h *= 1000003;
    h ^= (title == null) ? 0 : title.hashCode();
    h *= 1000003;
    h ^= (description == null) ? 0 : description.hashCode();
    h *= 1000003;
    h ^= (streamingUrl == null) ? 0 : streamingUrl.hashCode();
    h *= 1000003;
    h ^= (cdn == null) ? 0 : cdn.hashCode();
    h *= 1000003;
    h ^= (thumbnailUrl == null) ? 0 : thumbnailUrl.hashCode();
    h *= 1000003;
    // duration and, below, eventType are XORed in as their raw int values.
    h ^= duration;
    h *= 1000003;
    h ^= (videoId == null) ? 0 : videoId.hashCode();
    h *= 1000003;
    h ^= (isrc == null) ? 0 : isrc.hashCode();
    h *= 1000003;
    h ^= (featuredArtistList == null) ? 0 : featuredArtistList.hashCode();
    h *= 1000003;
    h ^= (directorList == null) ? 0 : directorList.hashCode();
    h *= 1000003;
    h ^= (mainArtistList == null) ? 0 : mainArtistList.hashCode();
    h *= 1000003;
    h ^= (labelList == null) ? 0 : labelList.hashCode();
    h *= 1000003;
    h ^= (showName == null) ? 0 : showName.hashCode();
    h *= 1000003;
    h ^= (lmsId == null) ? 0 : lmsId.hashCode();
    h *= 1000003;
    h ^= (providerId == null) ? 0 : providerId.hashCode();
    h *= 1000003;
    h ^= (providerName == null) ? 0 : providerName.hashCode();
    h *= 1000003;
    h ^= eventType;
    h *= 1000003;
    h ^= (publishTime == null) ? 0 : publishTime.hashCode();
    h *= 1000003;
    h ^= (midrollAdoptDur == null) ? 0 : midrollAdoptDur.hashCode();
    h *= 1000003;
    h ^= (spaceId == null) ? 0 : spaceId.hashCode();
    h *= 1000003;
    h ^= (yvapAdBreaks == null) ? 0 : yvapAdBreaks.hashCode();
    h *= 1000003;
    h ^= (yvapCategory == null) ? 0 : yvapCategory.hashCode();
    h *= 1000003;
    h ^= (yvapAdTargeting == null) ? 0 : yvapAdTargeting.hashCode();
    h *= 1000003;
    h ^= (yvapAdResponse == null) ? 0 : yvapAdResponse.hashCode();
    h *= 1000003;
    h ^= (yvapAdResult == null) ? 0 : yvapAdResult.hashCode();
    h *= 1000003;
    h ^= (playlistId == null) ? 0 : playlistId.hashCode();
    h *= 1000003;
    h ^= (playlistInstrumentation == null) ? 0 : playlistInstrumentation.hashCode();
    h *= 1000003;
    h ^= (rcMode == null) ? 0 : rcMode.hashCode();
    h *= 1000003;
    h ^= (segments == null) ? 0 : segments.hashCode();
    h *= 1000003;
    h ^= (liveState == null) ? 0 : liveState.hashCode();
    h *= 1000003;
    h ^= (tags == null) ? 0 : tags.hashCode();
    h *= 1000003;
    h ^= (financeTickers == null) ? 0 : financeTickers.hashCode();
    h *= 1000003;
    h ^= (articleUrl == null) ? 0 : articleUrl.hashCode();
    return h;
  }

  /**
   * A mutable collector. Each setter stores its argument and returns this for chaining, and
   * nothing is validated until autoBuild.
   */
  static final class Builder extends YVideo.Builder {

    private String statusCode;

    private String statusMessage;

    private String title;

    private String description;

    private String streamingUrl;

    private String cdn;

    private String thumbnailUrl;

    /**
     * Boxed so that null means not set. autoBuild rejects a null here and in eventType, then
     * unboxes both.
     */
    private Integer duration;

    private String videoId;

    private String isrc;

    private List<String> featuredArtistList;

    private List<String> directorList;

    private List<String> mainArtistList;

    private List<String> labelList;

    private String showName;

    private String lmsId;

    private String providerId;

    private String providerName;

    /**
     * Boxed for the same reason as duration; getEventType also treats null as not set.
     */
    private Integer eventType;

    private String publishTime;

    private Long midrollAdoptDur;

    private String spaceId;

    private String yvapAdBreaks;

    private String yvapCategory;

    private String yvapAdTargeting;

    private String yvapAdResponse;

    private JSONObject yvapAdResult;

    private String playlistId;

    private JsonObject playlistInstrumentation;

    private String rcMode;

    private List<MarkerMetadata> segments;

    private String liveState;

    private List<String> tags;

    private Map<String, Double> financeTickers;

    private String articleUrl;

    /**
     * Writes statusCode, which the built object's getTitle returns.
     */
    @Override
    public final YVideo.Builder setTitle(String statusCode) {
      this.statusCode = statusCode;
      return this;
    }

    @Override
    public final YVideo.Builder setDescription(String statusMessage) {
      this.statusMessage = statusMessage;
      return this;
    }

    /**
     * Writes title, which the built object's getVideoId returns.
     */
    @Override
    public final YVideo.Builder setVideoId(String title) {
      this.title = title;
      return this;
    }

    /**
     * Returns title, the field setVideoId writes, not the statusCode that setTitle writes. It is
     * null until setVideoId is called.
     */
    @Override
    public final String getTitle() {
      return title;
    }

    @Override
    public final YVideo.Builder setThumbnailUrl(String description) {
      this.description = description;
      return this;
    }

    /**
     * Returns description, the field setThumbnailUrl writes.
     */
    @Override
    public final String getDescription() {
      return description;
    }

    @Override
    public final YVideo.Builder setPublisher(String streamingUrl) {
      this.streamingUrl = streamingUrl;
      return this;
    }

    @Override
    public final YVideo.Builder setProvider(String cdn) {
      this.cdn = cdn;
      return this;
    }

    @Override
    public final YVideo.Builder setCopyright(String thumbnailUrl) {
      this.thumbnailUrl = thumbnailUrl;
      return this;
    }

    /**
     * The int is autoboxed into duration, and calling this method satisfies autoBuild's duration
     * check.
     */
    @Override
    public final YVideo.Builder setStartTime(int duration) {
      this.duration = duration;
      return this;
    }

    @Override
    public final YVideo.Builder setSiteId(String videoId) {
      this.videoId = videoId;
      return this;
    }

    /**
     * Writes isrc, which is also what this Builder's getVideoId returns.
     */
    @Override
    public final YVideo.Builder setSection(String isrc) {
      this.isrc = isrc;
      return this;
    }

    /**
     * Returns isrc as set by setSection, or null if setSection has not been called.
     */
    @Override
    public final String getVideoId() {
      return isrc;
    }

    @Override
    public final YVideo.Builder setCategories(List<String> featuredArtistList) {
      this.featuredArtistList = featuredArtistList;
      return this;
    }

    @Override
    public final YVideo.Builder setLabels(List<String> directorList) {
      this.directorList = directorList;
      return this;
    }

    @Override
    public final YVideo.Builder setAltUrls(List<String> mainArtistList) {
      this.mainArtistList = mainArtistList;
      return this;
    }

    @Override
    public final YVideo.Builder setRelated(List<String> labelList) {
      this.labelList = labelList;
      return this;
    }

    @Override
    public final YVideo.Builder setRating(String showName) {
      this.showName = showName;
      return this;
    }

    @Override
    public final YVideo.Builder setType(String lmsId) {
      this.lmsId = lmsId;
      return this;
    }

    @Override
    public final YVideo.Builder setGenre(String providerId) {
      this.providerId = providerId;
      return this;
    }

    @Override
    public final YVideo.Builder setSourceUrl(String providerName) {
      this.providerName = providerName;
      return this;
    }

    /**
     * Autoboxes into eventType, which satisfies both autoBuild's check and getEventType.
     */
    @Override
    public final YVideo.Builder setEventType(int eventType) {
      this.eventType = eventType;
      return this;
    }

    /**
     * Throws IllegalStateException when setEventType has not been called, instead of returning a
     * default. The other Builder getters just return null.
     */
    @Override
    public final int getEventType() {
      if (this.eventType == null) {
        throw new IllegalStateException("Property \"eventType\" has not been set");
      }
      return this.eventType;
    }

    @Override
    public final YVideo.Builder setCdnName(String publishTime) {
      this.publishTime = publishTime;
      return this;
    }

    /**
     * Accepts null, leaving midrollAdoptDur unset without blocking autoBuild.
     */
    @Override
    public final YVideo.Builder setDurationMillis(Long midrollAdoptDur) {
      this.midrollAdoptDur = midrollAdoptDur;
      return this;
    }

    @Override
    public final YVideo.Builder setContentType(String spaceId) {
      this.spaceId = spaceId;
      return this;
    }

    @Override
    public final YVideo.Builder setLicenseUrl(String yvapAdBreaks) {
      this.yvapAdBreaks = yvapAdBreaks;
      return this;
    }

    @Override
    public final YVideo.Builder setTrailerUrl(String yvapCategory) {
      this.yvapCategory = yvapCategory;
      return this;
    }

    @Override
    public final YVideo.Builder setAuthor(String yvapAdTargeting) {
      this.yvapAdTargeting = yvapAdTargeting;
      return this;
    }

    @Override
    public final YVideo.Builder setSeriesName(String yvapAdResponse) {
      this.yvapAdResponse = yvapAdResponse;
      return this;
    }

    @Override
    public final YVideo.Builder setResult(JSONObject yvapAdResult) {
      this.yvapAdResult = yvapAdResult;
      return this;
    }

    @Override
    public final YVideo.Builder setBeaconUrl(String playlistId) {
      this.playlistId = playlistId;
      return this;
    }

    @Override
    public final YVideo.Builder setMetadata(JsonObject playlistInstrumentation) {
      this.playlistInstrumentation = playlistInstrumentation;
      return this;
    }

    @Override
    public final YVideo.Builder setAdConfig(String rcMode) {
      this.rcMode = rcMode;
      return this;
    }

    /**
     * Stores the list reference itself; the built object shares it.
     */
    @Override
    public final YVideo.Builder setMarkers(List<MarkerMetadata> segments) {
      this.segments = segments;
      return this;
    }

    @Override
    public final YVideo.Builder setLanguage(String liveState) {
      this.liveState = liveState;
      return this;
    }

    @Override
    public final YVideo.Builder setTags(List<String> tags) {
      this.tags = tags;
      return this;
    }

    /**
     * Stores the map reference itself; the built object shares it.
     */
    @Override
    public final YVideo.Builder setWeights(Map<String, Double> financeTickers) {
      this.financeTickers = financeTickers;
      return this;
    }

    @Override
    public final YVideo.Builder setLinkUrl(String articleUrl) {
      this.articleUrl = articleUrl;
      return this;
    }

    /**
     * Collects the names of unset required properties into one message, each with a leading space.
     * For example, if only setEventType was called, the message is "Missing required properties:
     * duration". If neither was called, both names are listed, duration first.
     */
    @Override
    public final YVideo autoBuild() {
      String missing = "";
      if (this.duration == null) {
        missing += " duration";
      }
      if (this.eventType == null) {
        missing += " eventType";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Passes fields in the constructor's positional order, and unboxes duration and eventType,
      // which the check above keeps from being null. The Builder keeps its values, so a second
      // autoBuild call yields an equal instance that shares the same list and map references.
      return new AutoValue_YVideo(
          this.statusCode,
          this.statusMessage,
          this.title,
          this.description,
          this.streamingUrl,
          this.cdn,
          this.thumbnailUrl,
          this.duration,
          this.videoId,
          this.isrc,
          this.featuredArtistList,
          this.directorList,
          this.mainArtistList,
          this.labelList,
          this.showName,
          this.lmsId,
          this.providerId,
          this.providerName,
          this.eventType,
          this.publishTime,
          this.midrollAdoptDur,
          this.spaceId,
          this.yvapAdBreaks,
          this.yvapCategory,
          this.yvapAdTargeting,
          this.yvapAdResponse,
          this.yvapAdResult,
          this.playlistId,
          this.playlistInstrumentation,
          this.rcMode,
          this.segments,
          this.liveState,
          this.tags,
          this.financeTickers,
          this.articleUrl);
    }
  }

}
