package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.accessibility.CaptioningManager;

import com.google.android.exoplayer2.util.Util;

/**
 * Style applied to captions.
 */
@SuppressWarnings("unused")
public final class CaptionStyle {

	/**
	 * Default style for captions.
	 */
	public static final CaptionStyle DEFAULT = new CaptionStyle(Color.WHITE, Color.BLACK, Color.TRANSPARENT,
			CaptioningManager.CaptionStyle.EDGE_TYPE_NONE, Color.WHITE, null);

	/**
	 * Creates an instance from a {@link android.view.accessibility.CaptioningManager.CaptionStyle}.
	 */
	@TargetApi(19)
	public static CaptionStyle fromCaptionStyle(CaptioningManager.CaptionStyle captionStyle) {
		// The has* checks and window color exist only from API 21. On 21 and later, unset
		// attributes fall back to DEFAULT. Before 21, the raw fields are used and the window color
		// is forced transparent.
		return Util.SDK_INT >= 21 ? new CaptionStyle(
				captionStyle.hasForegroundColor() ? captionStyle.foregroundColor : DEFAULT.foregroundColor,
				captionStyle.hasBackgroundColor() ? captionStyle.backgroundColor : DEFAULT.backgroundColor,
				captionStyle.hasWindowColor() ? captionStyle.windowColor : DEFAULT.windowColor,
				captionStyle.hasEdgeType() ? captionStyle.edgeType : DEFAULT.edgeType,
				captionStyle.hasEdgeColor() ? captionStyle.edgeColor : DEFAULT.edgeColor,
				captionStyle.getTypeface()) : new CaptionStyle(
						captionStyle.foregroundColor,
						captionStyle.backgroundColor,
						Color.TRANSPARENT,
						captionStyle.edgeType,
				captionStyle.edgeColor,
		captionStyle.getTypeface());
	}

	/**
	 * The foreground color to be used for text.
	 */
	public final int foregroundColor;
	/**
	 * The background color to be used for text boxes.
	 */
	public final int backgroundColor;
	/**
	 * The color to be used for framing the text window.
	 */
	public final int windowColor;
	/**
	 * The edge type to be used for text.
	 */
	public final int edgeType;
	/**
	 * The edge color to be used for text.
	 */
	public final int edgeColor;
	/**
	 * The typeface to be used for text.
	 */
	public final Typeface typeface;
	/**
	 * Preferred size of the text.
	 */
	public final float textSize;	
	/**
	 * Line spacing of the text.
	 */
	public final float lineSpacing;

	/**
	 * Creates an instance with all of the style properties.
	 *
	 * @param foregroundColor The foreground color to be used for text.
	 * @param backgroundColor The background color to be used for text boxes.
	 * @param windowColor The color to be used for framing the text window.
	 * @param edgeType The edge type to be used for text.
	 * @param edgeColor The edge color to be used for text.
	 * @param typeface The typeface to be used for text.
	 * @param textSize The preferred size of the text.
	 * @param lineSpacing The line spacing of the text.
	 */
	public CaptionStyle(int foregroundColor, int backgroundColor,
			int windowColor, int edgeType, int edgeColor, Typeface typeface, float textSize, float lineSpacing) {
		// All fields are final, so a style cannot change after construction.
		this.foregroundColor = foregroundColor;
		this.backgroundColor = backgroundColor;
		this.windowColor = windowColor;
		this.edgeType = edgeType;
		this.edgeColor = edgeColor;
		this.typeface = typeface;
		this.textSize = textSize;
		this.lineSpacing = lineSpacing;
	}
	
	/**
	 * Creates an instance with zero text size and line spacing.
	 *
	 * @param foregroundColor The foreground color to be used for text.
	 * @param backgroundColor The background color to be used for text boxes.
	 * @param windowColor The color to be used for framing the text window.
	 * @param edgeType The edge type to be used for text.
	 * @param edgeColor The edge color to be used for text.
	 * @param typeface The typeface to be used for text.
	 */
	public CaptionStyle(int foregroundColor, int backgroundColor,
			int windowColor, int edgeType, int edgeColor, Typeface typeface) {
		// Text size and line spacing are both 0 here. DEFAULT is built this way, so it also has
		// zero size and spacing.
		this(foregroundColor, backgroundColor, windowColor, edgeType, edgeColor,
				typeface, 0.0F, 0.0F);
	}

}
