/*
 * Names the analytics events the player can log, each bound to the short label that is sent.
 * toString returns that label, which AnalyticsLogger.logEvent passes as the event id.
 */
package com.yahoo.mobile.client.android.yvideosdk.comscore;

public enum VideoEvent {

    /**
     * V_REQUEST
     */
    VIDEO_REQUESTED("v_request"),

    /**
     * V_PL_INIT
     */
    VIDEO_PLAYER_INITIALIZED("v_pl_init"),

    /**
     * V_API
     */
    VIDEO_API_CALL("v_api"),

    /**
     * V_START
     */
    VIDEO_STARTED("v_start"),

    /**
     * V_PROG
     */
    VIDEO_PROGRESS("v_prog"),

    /**
     * V_STRM_VIEW
     */
    VIDEO_VIEW("v_strm_view"),

    /**
     * V_STALL
     */
    VIDEO_STALLED("v_stall"),

    /**
     * V_STALL_BFF
     */
    VIDEO_STALLED_BEFORE_FIRST_FRAME("v_stall_bff"),

    /**
     * V_BTRT
     */
    VIDEO_BIT_RATE_CHANGED("v_btrt"),

    /**
     * V_RESM
     */
    VIDEO_RESUMED("v_resm"),

    /**
     * V_COMP
     */
    VIDEO_COMPLETED("v_comp"),

    /**
     * V_NCOMP
     */
    VIDEO_INCOMPLETE("v_ncomp"),

    /**
     * V_ABR
     */
    VIDEO_ABR("v_abr"),

    /**
     * UI_PP
     */
    VIDEO_PLAY_PAUSE_TAP("ui_pp"),

    /**
     * UI_SEEK
     */
    PLAYBACK_SCRUB("ui_seek"),

    /**
     * UI_TV
     */
    VOLUME_TAP("ui_tv"),

    /**
     * UI_CV
     */
    VOLUME_CHANGE("ui_cv"),

    /**
     * UI_TC
     */
    CHROME_TOGGLE("ui_tc"),

    /**
     * UI_CCTOG
     */
    CAPTIONS_TOGGLE("ui_cctog"),

    /**
     * UI_CCLNG
     */
    CAPTIONS_LANGUAGE_CHANGE("ui_cclng"),

    /**
     * UI_CCSTL
     */
    CAPTIONS_STYLE_CHANGE("ui_ccstl"),

    /**
     * UI_CCSTG
     */
    CAPTIONS_BUTTON_TAP("ui_ccstg"),

    /**
     * UI_FS
     */
    DISPLAY_MODE_TOGGLE("ui_fs"),

    /**
     * UI_ESRPL
     */
    REPLAY_TAP("ui_esrpl"),

    /**
     * ERROR events
     */
    VIDEO_ERROR("error"),

    /**
     * Used by AnalyticsLogger.logWarn, together with an error code and an error string.
     */
    VIDEO_WARN("warn"),

    VIDEO_INFO("info"),

    /**
     * AD_START
     */
    AD_START("ad_start"),

    /**
     * AD_COMP
     */
    AD_COMPLETED("ad_comp"),

    /**
     * AD_NCOMP
     */
    AD_INCOMPLETE("ad_ncomp"),

    /**
     * AD_CLICK
     */
    AD_CLICK("ad_click"),

    PLAYLIST_SCROLL("ui_pl_scrl");


    /**
     * The label sent on the wire, which toString returns; code that needs the constant's Java name
     * must call name() instead.
     */
    private final String label;

    VideoEvent(final String label) {
        this.label = label;
    }

    /**
     * Overridden so that string concatenation and logEvent both yield the label; e.g. VIDEO_WARN
     * gives "warn".
     */
    @Override
    public final String toString() {
        return label;
    }
}
