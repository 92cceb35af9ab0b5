package com.yahoo.mobile.client.android.yvideosdk;

import android.view.View;

/**
 * Specifies the options that can be toggled on or off in the player controls.
 *
 */
public abstract class PlayerControlOptions {

  /**
   * Checks if the time remaining indicator is visible.
   *
   * @return true if it's visible; false otherwise.
   */
  public abstract boolean isTimeRemainingVisible();

  /**
   * Checks if the fullscreen toggle is present in the controls.
   *
   * @return true if it's present.
   */
  public abstract boolean isFullScreenToggleVisible();

  /**
   * Checks if the closed captions button is present in the controls.
   *
   * @return true if it's present.
   */
  public abstract boolean isClosedCaptionsButtonVisible();

  /**
   * Checks if the play/pause button is present in the controls.
   *
   * @return true if it's present.
   */
  public abstract boolean isPlayPauseButtonVisible();

  /**
   * Checks if the seek bar is present in the controls.
   *
   * @return true if it is present.
   */
  public abstract boolean isSeekBarVisible();

  /**
   * Checks if the ability to seek is enabled.
   *
   * @return true if seeking is enabled; false otherwise.
   */
  public abstract boolean isSeekingEnabled();

  /**
   * Checks if the loading indicator is present.
   *
   * @return true if it's present.
   */
  public abstract boolean isLoadingIndicatorVisible();

  /**
   * Checks if the mute icon is shown.
   *
   * @return true if it should be shown.
   */
  public abstract boolean isMuteIconVisible();

  /**
   * Checks if the pop out icon is shown in the player controls.
   *
   * @return true if it should be shown.
   */
  public abstract boolean isPopOutVisible();

  /**
   * Gets the view used as the cast icon.
   *
   * @return the cast view, or null if none is set.
   */
  public abstract View getCastView();

  /**
   * Returns a builder preset with the default options.
   *
   * @return a builder with every required option already set.
   */
  public static PlayerControlOptionsBuilder defaults() {
    // Assigned directly because the builder API offers no setter for time remaining. Without this,
    // build() would always report withTimeRemainingVisible as missing.
    PlayerControlOptionsValue.BuilderImpl builder = new PlayerControlOptionsValue.BuilderImpl();
    builder.timeRemainingVisible = true;
    // After this chain every required option is set, so build() succeeds on an unchanged builder.
    // Defaults: time remaining, fullscreen toggle, closed captions, play/pause, seek bar, seeking
    // and loading indicator on. The mute icon and pop out are off, with no cast view. Callers can
    // still override fullscreen, seeking and pop out. The no-argument setters cannot switch an
    // option back off, and nothing here shows the mute icon again.
    return builder
        .setFullScreenToggleVisible(true)
        .setClosedCaptionsButtonVisible()
        .setPlayPauseButtonVisible()
        .setSeekBarVisible()
        .setSeekingEnabled(true)
        .setLoadingIndicatorVisible()
        .hideMuteIcon()
        .setPopOutVisible(false)
        .clearCastView();
  }

  /**
   * Builder class used to configure and create instances of the PlayerControlOptions configuration
   * object. Set the desired options on the builder and call build() to create the immutable
   * object. Every option except the cast view has to be set before build() is called.
   */
  public abstract static class PlayerControlOptionsBuilder {
    /**
     * Sets whether the fullscreen toggle is present in the controls.
     * @return the Options.Builder instance, for chaining.
     */
    public abstract PlayerControlOptionsBuilder setFullScreenToggleVisible(boolean isVisible);

    /**
     * Includes the closed captions button in the controls.
     * @return the Options.Builder instance, for chaining.
     */
    public abstract PlayerControlOptionsBuilder setClosedCaptionsButtonVisible();

    /**
     * Includes the play/pause button in the controls.
     * @return the Options.Builder instance, for chaining.
     */
    public abstract PlayerControlOptionsBuilder setPlayPauseButtonVisible();

    /**
     * Includes the seek bar in the controls.
     * @return the Options.Builder instance, for chaining.
     */
    public abstract PlayerControlOptionsBuilder setSeekBarVisible();

    /**
     * Sets the ability to seek.
     *
     * @param isEnabled true if seeking should be enabled.
     * @return the Options.Builder instance, for chaining.
     */
    public abstract PlayerControlOptionsBuilder setSeekingEnabled(boolean isEnabled);

    /**
     * Sets the loading indicator to be visible.
     * @return the Options.Builder instance, for chaining.
     */
    public abstract PlayerControlOptionsBuilder setLoadingIndicatorVisible();

    /**
     * Hides the mute icon.
     *
     * @return the Options.Builder instance, for chaining.
     */
    public abstract PlayerControlOptionsBuilder hideMuteIcon();

    /**
     * Sets whether the pop out icon in the player controls is visible.
     *
     * @param isVisible true if the pop out icon should be shown.
     * @return the Options.Builder instance, for chaining.
     */
    public abstract PlayerControlOptionsBuilder setPopOutVisible(boolean isVisible);

    /**
     * Clears the cast view.
     * @return the Options.Builder instance, for chaining.
     */
    public abstract PlayerControlOptionsBuilder clearCastView();

    /**
     * Creates a new PlayerControlOptions instance based on the current options on the builder.
     * This instance is immutable, and further changes to the builder will not have any effect on
     * the created options.
     *
     * @return an immutable copy of current options set on the builder.
     * @throws IllegalStateException if all booleans have not been set explicitly on the builder.
     */
    public abstract PlayerControlOptions build();
  }
}
