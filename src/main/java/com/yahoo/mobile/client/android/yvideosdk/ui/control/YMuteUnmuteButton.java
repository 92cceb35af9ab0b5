/*
 * An ImageView that shows one of two volume icons on demand. Each constructor runs initAttributes,
 * which resolves the mute and unmute drawables from XML attributes, falling back to the SDK's
 * volume-off and volume-on icons, and loads both once. showMuteIcon and showUnmuteIcon then only
 * swap the image.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.control;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.yvideosdk.ResourceIds;

/**
 * @hide
 *
 */
public class YMuteUnmuteButton extends ImageView {
	/**
	 * Both are loaded once in initAttributes, which sets no image, so the view shows its layout
	 * image until a show method runs.
	 */
	private Drawable unmuteDrawable;
	private Drawable muteDrawable;

	public YMuteUnmuteButton(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public YMuteUnmuteButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public YMuteUnmuteButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		Resources res = context.getResources();

		final TypedArray a = context.obtainStyledAttributes(attrs,
				ResourceIds.StyleableIds.YMuteUnmuteButton);

		final int muteDrawableId = a.getResourceId(
				ResourceIds.StyleableIds.YMuteUnmuteButton_muteDrawable,
				ResourceIds.DrawableIds.yahoo_videosdk_icon_chrome_volumeoff);

		final int unmuteDrawableId = a.getResourceId(
				ResourceIds.StyleableIds.YMuteUnmuteButton_unmuteDrawable,
				ResourceIds.DrawableIds.yahoo_videosdk_icon_chrome_volumeon);

		// Both ids are read before recycle, since the TypedArray must not be used afterwards.
		a.recycle();

		muteDrawable = res.getDrawable(muteDrawableId);
		unmuteDrawable = res.getDrawable(unmuteDrawableId);
	}

	public final void showMuteIcon() {
		this.setImageDrawable(muteDrawable);
	}

	public final void showUnmuteIcon() {
		this.setImageDrawable(unmuteDrawable);
	}
}
