/*
 * Gathers the state for drawing one caption: fixed paints, reusable path and bounds objects, and
 * package-visible cue text, position, color and padding fields. The constructor reads the theme's
 * line spacing. It sets every corner radius, edge radius, outline width and shadow offset to the
 * same density-scaled value. All other non-final fields keep their Java defaults until assigned.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Holds paints and layout state used to draw captions.
 */
final class CaptionPainter {

    final RectF lineBounds = new RectF();
	
    Path backgroundPath = new Path();
    Path linePath = new Path();

    final float spacingAdd;
    final float spacingMult;

    float shadowRadius;

    boolean applyEmbeddedStyles;
    
    private final float defaultRadius;
    StaticLayout textLayout;
    CharSequence cueText;
    float cueLine;
    float cuePosition;
    float cueSize;
    int foregroundColor;
    int backgroundColor;
    int windowColor;
    int edgeType;
    int textPaddingX;
    int textPaddingY;
    final float[] cornerRadii;
    final float edgeRadius;
    final float outlineWidth;
    final float shadowOffset;
    final TextPaint textPaint;
    final Paint paint;
    final Paint borderPaint;
    Layout.Alignment cueTextAlignment;
    int cueLineType;
    int cueLineAnchor;
    int parentLeft;
    int parentTop;
    int parentRight;
    int parentBottom;
    int textLeft;
    int textTop;
    float paddingXScale;
    float paddingYScale;
    float textSizePx;
    float bottomPaddingFraction;
    int cuePositionAnchor;
	int edgeColor;

	public CaptionPainter(Context context) {
        TypedArray array = context.obtainStyledAttributes(null,
    			new int[]{android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier}, 0, 0);
    	// Falls back to no extra spacing and a multiplier of 1 when the theme does not set these
    	// attributes.
    	this.spacingAdd = array.getDimensionPixelSize(0, 0);
    	this.spacingMult = array.getFloat(1, 1.0F);
    	// The TypedArray must be recycled once both values are read.
    	array.recycle();
    	// Two density-independent pixels in device pixels: 160 dpi gives 2, and 480 dpi gives 6.
    	int rectPaddingInPx = Math.round(context.getResources().getDisplayMetrics().densityDpi * 2F / 160F);
    	this.defaultRadius = rectPaddingInPx;
    	this.cornerRadii = new float[] { defaultRadius, defaultRadius, defaultRadius, defaultRadius, defaultRadius,
    			defaultRadius, defaultRadius, defaultRadius};
    	this.edgeRadius = rectPaddingInPx;
    	this.outlineWidth = rectPaddingInPx;
    	this.shadowOffset = rectPaddingInPx;
    	
    	// Anti-aliasing and subpixel positioning smooth glyph edges and spacing at small caption
    	// sizes.
    	this.textPaint = new TextPaint();
    	this.textPaint.setAntiAlias(true);
    	this.textPaint.setSubpixelText(true);
		this.paint = new Paint();
		this.paint.setAntiAlias(true);
		this.paint.setStyle(Paint.Style.FILL);
		
		this.borderPaint = null;

	}
	
}
