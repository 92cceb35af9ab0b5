/*
 * An ImageView that shows a play or a pause icon on demand. Each constructor runs initAttributes,
 * which resolves both drawables from XML attributes, falling back to the SDK's play and pause
 * icons, and loads them once. showPlayIcon and showPauseIcon then only swap the image.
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
public class YPlayPauseButton extends ImageView {
	/**
	 * Both are loaded once in initAttributes, which sets no image, so the view shows its layout
	 * image until a show method runs.
	 */
	private Drawable playDrawable;
	private Drawable pauseDrawable;

	public YPlayPauseButton(Context context) {
		super(context);
		initAttributes(context, null);
	}

	public YPlayPauseButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}

	public YPlayPauseButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		Resources res = context.getResources();

		final TypedArray a = context.obtainStyledAttributes(attrs,
				ResourceIds.StyleableIds.YPlayPauseButton);

		final int playDrawableId = a.getResourceId(
				ResourceIds.StyleableIds.YPlayPauseButton_playDrawable,
				ResourceIds.DrawableIds.yahoo_videosdk_icon_chrome_play);

		final int pauseDrawableId = a.getResourceId(
				ResourceIds.StyleableIds.YPlayPauseButton_pauseDrawable,
				ResourceIds.DrawableIds.yahoo_videosdk_icon_chrome_pause);

		// Both ids are read before recycle, since the TypedArray must not be used afterwards.
		a.recycle();

		playDrawable = res.getDrawable(playDrawableId);
		pauseDrawable = res.getDrawable(pauseDrawableId);
	}

	public final void showPauseIcon() {
		this.setImageDrawable(pauseDrawable);
	}

	public final void showPlayIcon() {
		this.setImageDrawable(playDrawable);
	}
}
