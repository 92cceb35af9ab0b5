/*
 * Immutable implementation of PlayerControlOptions, together with its builder. BuilderImpl stores
 * each option in a nullable Boolean so it can tell unset from false. build() rejects the builder
 * if any of the nine Booleans is still unset; otherwise it copies them, plus the optional cast
 * view, into this value class. The final fields of the value class back the getters, equals,
 * hashCode and toString.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import android.view.View;

final class PlayerControlOptionsValue extends PlayerControlOptions {
  private final boolean timeRemainingVisible;
  private final boolean fullScreenToggleVisible;
  private final boolean closedCaptionsVisible;
  private final boolean playPauseVisible;
  private final boolean seekBarVisible;
  private final boolean seekingEnabled;
  private final boolean loadingIndicatorVisible;
  private final boolean muteIconVisible;
  private final boolean popOutVisible;
  /**
   * The only non-boolean option; it may be null, and build() does not require it.
   */
  private final View castView;

  /**
   * Private, so instances come only from BuilderImpl.build(), which has already checked and
   * unboxed every Boolean.
   */
  private PlayerControlOptionsValue(
          boolean timeRemainingVisible,
          boolean fullScreenToggleVisible,
          boolean closedCaptionsVisible,
          boolean playPauseVisible,
          boolean seekBarVisible,
          boolean seekingEnabled,
          boolean loadingIndicatorVisible,
          boolean muteIconVisible,
          boolean popOutVisible,
          View castView) {
    this.timeRemainingVisible = timeRemainingVisible;
    this.fullScreenToggleVisible = fullScreenToggleVisible;
    this.closedCaptionsVisible = closedCaptionsVisible;
    this.playPauseVisible = playPauseVisible;
    this.seekBarVisible = seekBarVisible;
    this.seekingEnabled = seekingEnabled;
    this.loadingIndicatorVisible = loadingIndicatorVisible;
    this.muteIconVisible = muteIconVisible;
    this.popOutVisible = popOutVisible;
    this.castView = castView;
  }

  @Override
  public final boolean isTimeRemainingVisible() {
    return timeRemainingVisible;
  }

  @Override
  public final boolean isFullScreenToggleVisible() {
    return fullScreenToggleVisible;
  }

  @Override
  public final boolean isClosedCaptionsButtonVisible() {
    return closedCaptionsVisible;
  }

  @Override
  public final boolean isPlayPauseButtonVisible() {
    return playPauseVisible;
  }

  @Override
  public final boolean isSeekBarVisible() {
    return seekBarVisible;
  }

  @Override
  public final boolean isSeekingEnabled() {
    return seekingEnabled;
  }

  @Override
  public final boolean isLoadingIndicatorVisible() {
    return loadingIndicatorVisible;
  }

  @Override
  public final boolean isMuteIconVisible() {
    return muteIconVisible;
  }

  @Override
  public final boolean isPopOutVisible() {
    return popOutVisible;
  }

  @Override
  public final View getCastView() {
    return castView;
  }

  /**
   * The labels match the names build() reports for missing properties; a null cast view prints as
   * "null" through string concatenation.
   */
  @Override
  public final String toString() {
    return "YVideoPlayerControlOptions{"
        + "withTimeRemainingVisible=" + timeRemainingVisible
        + ", "
        + "withFullScreenToggleVisible=" + fullScreenToggleVisible
        + ", "
        + "withClosedCaptionsButtonVisible=" + closedCaptionsVisible
        + ", "
        + "withPlayPauseButtonVisible=" + playPauseVisible
        + ", "
        + "withSeekBarVisible=" + seekBarVisible
        + ", "
        + "withSeekingEnabled=" + seekingEnabled
        + ", "
        + "withLoadingIndicator=" + loadingIndicatorVisible
        + ", "
        + "withMuteIconVisible=" + muteIconVisible
        + ", "
        + "withPopOutVisible=" + popOutVisible
        + ", "
        + "withCastIcon=" + castView
        + "}";
  }

  /**
   * Accepts any PlayerControlOptions, not only this class, and compares through its getters, so
   * another implementation holding the same values is equal. The cast view is compared with
   * equals, and two nulls count as equal.
   */
  @Override
  public final boolean equals(Object o) {
    return o == this || (o instanceof PlayerControlOptions
        && this.timeRemainingVisible == ((PlayerControlOptions) o).isTimeRemainingVisible()
        && this.fullScreenToggleVisible == ((PlayerControlOptions) o).isFullScreenToggleVisible()
        && this.closedCaptionsVisible == ((PlayerControlOptions) o).isClosedCaptionsButtonVisible()
        && this.playPauseVisible == ((PlayerControlOptions) o).isPlayPauseButtonVisible()
        && this.seekBarVisible == ((PlayerControlOptions) o).isSeekBarVisible()
        && this.seekingEnabled == ((PlayerControlOptions) o).isSeekingEnabled()
        && this.loadingIndicatorVisible == ((PlayerControlOptions) o).isLoadingIndicatorVisible()
        && this.muteIconVisible == ((PlayerControlOptions) o).isMuteIconVisible()
        && this.popOutVisible == ((PlayerControlOptions) o).isPopOutVisible()
        && (this.castView == null ? ((PlayerControlOptions) o).getCastView() == null
        : this.castView.equals(((PlayerControlOptions) o).getCastView())));
  }

  /**
   * Folds the fields in declaration order: multiply by 1000003, then XOR in 1231 for true or 1237
   * for false (the values Boolean.hashCode uses), and finally the cast view's hash or 0. Starting
   * from 1 with timeRemainingVisible true, the first step gives 1000003 ^ 1231 = 1001100; later
   * multiplications wrap silently in int arithmetic. It uses exactly the fields equals compares,
   * so two equal instances of this class hash alike.
   */
  @Override
  public final int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.timeRemainingVisible ? 1231 : 1237;
    h *= 1000003;
    h ^= this.fullScreenToggleVisible ? 1231 : 1237;
    h *= 1000003;
    h ^= this.closedCaptionsVisible ? 1231 : 1237;
    h *= 1000003;
    h ^= this.playPauseVisible ? 1231 : 1237;
    h *= 1000003;
    h ^= this.seekBarVisible ? 1231 : 1237;
    h *= 1000003;
    h ^= this.seekingEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= this.loadingIndicatorVisible ? 1231 : 1237;
    h *= 1000003;
    h ^= this.muteIconVisible ? 1231 : 1237;
    h *= 1000003;
    h ^= this.popOutVisible ? 1231 : 1237;
    h *= 1000003;
    h ^= (this.castView == null) ? 0 : this.castView.hashCode();
    return h;
  }

  /**
   * Each option is a Boolean, so null means never set. timeRemainingVisible is package-visible and
   * has no setter; PlayerControlOptions.defaults() assigns it directly.
   */
  static final class BuilderImpl extends PlayerControlOptionsBuilder {
    Boolean timeRemainingVisible;
    private Boolean fullScreenToggleVisible;
    private Boolean closedCaptionsVisible;
    private Boolean playPauseVisible;
    private Boolean seekBarVisible;
    private Boolean seekingEnabled;
    private Boolean loadingIndicatorVisible;
    private Boolean muteIconVisible;
    private Boolean popOutVisible;
    private View castView;

    /**
     * The builder is changed in place and returns itself, so calls chain, and a later call on the
     * same option overrides an earlier one.
     */
    @Override
    public final PlayerControlOptionsBuilder setFullScreenToggleVisible(boolean value) {
      this.fullScreenToggleVisible = value;
      return this;
    }

    /**
     * Setters without a parameter can only turn their option on, and hideMuteIcon can only turn
     * its option off.
     */
    @Override
    public final PlayerControlOptionsBuilder setClosedCaptionsButtonVisible() {
      this.closedCaptionsVisible = true;
      return this;
    }

    @Override
    public final PlayerControlOptionsBuilder setPlayPauseButtonVisible() {
      this.playPauseVisible = true;
      return this;
    }

    @Override
    public final PlayerControlOptionsBuilder setSeekBarVisible() {
      this.seekBarVisible = true;
      return this;
    }

    @Override
    public final PlayerControlOptionsBuilder setSeekingEnabled(boolean value) {
      this.seekingEnabled = value;
      return this;
    }

    @Override
    public final PlayerControlOptionsBuilder setLoadingIndicatorVisible() {
      this.loadingIndicatorVisible = true;
      return this;
    }

    @Override
    public final PlayerControlOptionsBuilder hideMuteIcon() {
      this.muteIconVisible = false;
      return this;
    }

    @Override
    public final PlayerControlOptionsBuilder setPopOutVisible(boolean value) {
      this.popOutVisible = value;
      return this;
    }

    /**
     * Resets the cast view to null, which build() accepts because the cast view is optional.
     */
    @Override
    public final PlayerControlOptionsBuilder clearCastView() {
      this.castView = null;
      return this;
    }

    /**
     * Appends a space and the label of every unset option, then throws if any were found, so all
     * missing names are reported at once. For a builder where only seekingEnabled and
     * popOutVisible are unset, the message is "Missing required properties: withSeekingEnabled
     * withPopOutVisible".
     */
    @Override
    public final PlayerControlOptions build() {
      String missing = "";
      if (this.timeRemainingVisible == null) {
        missing += " withTimeRemainingVisible";
      }
      if (this.fullScreenToggleVisible == null) {
        missing += " withFullScreenToggleVisible";
      }
      if (this.closedCaptionsVisible == null) {
        missing += " withClosedCaptionsButtonVisible";
      }
      if (this.playPauseVisible == null) {
        missing += " withPlayPauseButtonVisible";
      }
      if (this.seekBarVisible == null) {
        missing += " withSeekBarVisible";
      }
      if (this.seekingEnabled == null) {
        missing += " withSeekingEnabled";
      }
      if (this.loadingIndicatorVisible == null) {
        missing += " withLoadingIndicator";
      }
      if (this.muteIconVisible == null) {
        missing += " withMuteIconVisible";
      }
      if (this.popOutVisible == null) {
        missing += " withPopOutVisible";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing cannot throw here because every Boolean was checked for null above. The values
      // land in final primitives, so later builder calls do not change the built options.
      return new PlayerControlOptionsValue(
          this.timeRemainingVisible,
          this.fullScreenToggleVisible,
          this.closedCaptionsVisible,
          this.playPauseVisible,
          this.seekBarVisible,
          this.seekingEnabled,
          this.loadingIndicatorVisible,
          this.muteIconVisible,
          this.popOutVisible,
          this.castView);
    }
  }
}
