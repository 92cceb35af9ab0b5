package com.yahoo.mobile.client.android.yvideosdk;

/**
 * Resource ids of the video SDK, grouped by resource type; each constant is the generated R value.
 */
public final class ResourceIds {

    public static final class ColorIds {
        public static final int yahoo_videosdk_chrome_ad_break_marker = R.color.yahoo_videosdk_chrome_ad_break_marker;
        public static final int yahoo_videosdk_chrome_ad_break_marker_passed = R.color.yahoo_videosdk_chrome_ad_break_marker_passed;
    }

    public static final class DimenIds {
        public static final int yahoo_videosdk_chrome_seekbar_marker_width = R.dimen.yahoo_videosdk_chrome_seekbar_marker_width;
        public static final int yahoo_videosdk_chrome_seekbar_thickness = R.dimen.yahoo_videosdk_chrome_seekbar_thickness;
        public static final int yahoo_videosdk_spacing_middle = R.dimen.yahoo_videosdk_spacing_middle;
    }

    public static final class DrawableIds {
        public static final int yahoo_videosdk_background_chrome_gradient = R.drawable.yahoo_videosdk_background_chrome_gradient;
        public static final int yahoo_videosdk_background_chrome_progress_normal = R.drawable.yahoo_videosdk_background_chrome_progress_normal;
        public static final int yahoo_videosdk_background_chrome_seekbar_thumb = R.drawable.yahoo_videosdk_background_chrome_seekbar_thumb;
        public static final int yahoo_videosdk_icon_chrome_closed_captions = R.drawable.yahoo_videosdk_icon_chrome_closed_captions;
        public static final int yahoo_videosdk_icon_chrome_closed_captions_on = R.drawable.yahoo_videosdk_icon_chrome_closed_captions_on;
        public static final int yahoo_videosdk_icon_chrome_fullscreen_off = R.drawable.yahoo_videosdk_icon_chrome_fullscreen_off;
        public static final int yahoo_videosdk_icon_chrome_fullscreen_toggle = R.drawable.yahoo_videosdk_icon_chrome_fullscreen_toggle;
        public static final int yahoo_videosdk_icon_chrome_pause = R.drawable.yahoo_videosdk_icon_chrome_pause;
        public static final int yahoo_videosdk_icon_chrome_play = R.drawable.yahoo_videosdk_icon_chrome_play;
        public static final int yahoo_videosdk_icon_chrome_volumeoff = R.drawable.yahoo_videosdk_icon_chrome_volumeoff;
        public static final int yahoo_videosdk_icon_chrome_volumeon = R.drawable.yahoo_videosdk_icon_chrome_volumeon;
        public static final int yahoo_videosdk_icon_overlay_play = R.drawable.yahoo_videosdk_icon_overlay_play;
    }

    public static final class LayoutIds {
        public static final int yahoo_videosdk_lightbox_activity = R.layout.yahoo_videosdk_lightbox_activity;
        public static final int yahoo_videosdk_view_chrome_ad_more_info = R.layout.yahoo_videosdk_view_chrome_ad_more_info;
        public static final int yahoo_videosdk_view_chrome_ad_slug = R.layout.yahoo_videosdk_view_chrome_ad_slug;
        public static final int yahoo_videosdk_view_chrome_ad_time_remaining = R.layout.yahoo_videosdk_view_chrome_ad_time_remaining;
        public static final int yahoo_videosdk_view_chrome_cast = R.layout.yahoo_videosdk_view_chrome_cast;
        public static final int yahoo_videosdk_view_chrome_mute_unmute = R.layout.yahoo_videosdk_view_chrome_mute_unmute;
        public static final int yahoo_videosdk_view_chrome_play_pause = R.layout.yahoo_videosdk_view_chrome_play_pause;
        public static final int yahoo_videosdk_view_chrome_popout = R.layout.yahoo_videosdk_view_chrome_popout;
        public static final int yahoo_videosdk_view_chrome_progress = R.layout.yahoo_videosdk_view_chrome_progress;
        public static final int yahoo_videosdk_view_chrome_seekbar = R.layout.yahoo_videosdk_view_chrome_seekbar;
        public static final int yahoo_videosdk_view_chrome_time_remaining = R.layout.yahoo_videosdk_view_chrome_time_remaining;
        public static final int yahoo_videosdk_view_chrome_toggle_closed_captions = R.layout.yahoo_videosdk_view_chrome_toggle_closed_captions;
        public static final int yahoo_videosdk_view_chrome_toggle_full_screen = R.layout.yahoo_videosdk_view_chrome_toggle_full_screen;
    }

    public static final class PluralIds {
        public static final int hours = R.plurals.hours;
        public static final int minutes = R.plurals.minutes;
    }

    public static final class RawIds {
        public static final int yvideo_api_key = R.raw.yvideo_api_key;
    }

    public static final class StringIds {
        public static final int just_now = R.string.just_now;
    }

    public static final class StyleableIds {
        public static final int[] ExpandableTextView = R.styleable.ExpandableTextView;
        public static final int[] YMarkedSeekBar = R.styleable.YMarkedSeekBar;
        public static final int YMarkedSeekBar_drawThumb = R.styleable.YMarkedSeekBar_drawThumb;
        public static final int YMarkedSeekBar_markerColor = R.styleable.YMarkedSeekBar_markerColor;
        public static final int YMarkedSeekBar_markerColorPassed = R.styleable.YMarkedSeekBar_markerColorPassed;
        public static final int YMarkedSeekBar_markerWidth = R.styleable.YMarkedSeekBar_markerWidth;
        public static final int YMarkedSeekBar_progressDrawable = R.styleable.YMarkedSeekBar_progressDrawable;
        public static final int YMarkedSeekBar_progressDrawableHeight = R.styleable.YMarkedSeekBar_progressDrawableHeight;
        public static final int YMarkedSeekBar_thumbDrawable = R.styleable.YMarkedSeekBar_thumbDrawable;
        public static final int[] YMuteUnmuteButton = R.styleable.YMuteUnmuteButton;
        public static final int YMuteUnmuteButton_muteDrawable = R.styleable.YMuteUnmuteButton_muteDrawable;
        public static final int YMuteUnmuteButton_unmuteDrawable = R.styleable.YMuteUnmuteButton_unmuteDrawable;
        public static final int[] YPlayPauseButton = R.styleable.YPlayPauseButton;
        public static final int YPlayPauseButton_pauseDrawable = R.styleable.YPlayPauseButton_pauseDrawable;
        public static final int YPlayPauseButton_playDrawable = R.styleable.YPlayPauseButton_playDrawable;
    }

    public static final class ViewIds {
        public static final int autoplay_manager_container_tag_key = R.id.autoplay_manager_container_tag_key;
        public static final int autoplay_manager_options_tag_key = R.id.autoplay_manager_options_tag_key;
        public static final int fade_overlay = R.id.fade_overlay;
        public static final int yahoo_videosdk_chrome_ad_more_info = R.id.yahoo_videosdk_chrome_ad_more_info;
        public static final int yahoo_videosdk_chrome_ad_slug = R.id.yahoo_videosdk_chrome_ad_slug;
        public static final int yahoo_videosdk_chrome_cast = R.id.yahoo_videosdk_chrome_cast;
        public static final int yahoo_videosdk_chrome_container = R.id.yahoo_videosdk_chrome_container;
        public static final int yahoo_videosdk_chrome_gradient = R.id.yahoo_videosdk_chrome_gradient;
        public static final int yahoo_videosdk_chrome_mute_unmute = R.id.yahoo_videosdk_chrome_mute_unmute;
        public static final int yahoo_videosdk_chrome_play_pause = R.id.yahoo_videosdk_chrome_play_pause;
        public static final int yahoo_videosdk_chrome_popout = R.id.yahoo_videosdk_chrome_popout;
        public static final int yahoo_videosdk_chrome_progress = R.id.yahoo_videosdk_chrome_progress;
        public static final int yahoo_videosdk_chrome_seekbar = R.id.yahoo_videosdk_chrome_seekbar;
        public static final int yahoo_videosdk_chrome_time_remaining = R.id.yahoo_videosdk_chrome_time_remaining;
        public static final int yahoo_videosdk_chrome_toggle_closed_captions = R.id.yahoo_videosdk_chrome_toggle_closed_captions;
        public static final int yahoo_videosdk_chrome_toggle_full_screen = R.id.yahoo_videosdk_chrome_toggle_full_screen;
        public static final int yahoo_videosdk_lightbox_recycler_view = R.id.yahoo_videosdk_lightbox_recycler_view;
        public static final int yahoo_videosdk_popout_view = R.id.yahoo_videosdk_popout_view;
    }
}
