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

    final RectF textBounds = new RectF();
	
    Path textPath = new Path();
    Path edgePath = new Path();

    final float spacingExtra;
    final float spacingMultiplier;

    float shadowRadius;

    boolean hasEdge;
    
    private final float defaultRadius;
    StaticLayout textLayout;
    CharSequence text;
    float lineSpacingExtra;
    float lineSpacingMultiplier;
    float cornerRadius;
    int foregroundColor;
    int backgroundColor;
    int windowColor;
    int edgeType;
    int windowPadding;
    int edgePadding;
    final float[] cornerRadii;
    final float edgeRadius;
    final float outlineWidth;
    final float shadowOffset;
    final TextPaint textPaint;
    final Paint backgroundPaint;
    final Paint edgePaint;
    Layout.Alignment alignment;
    int textWidth;
    int textHeight;
    int marginLeft;
    int marginTop;
    int marginRight;
    int marginBottom;
    int backgroundLeft;
    int backgroundTop;
    float edgeOffsetX;
    float edgeOffsetY;
    float fontScale;
    int lineCount;
	int maxWidth;

	public CaptionPainter(Context context) {
        // Reads the theme line spacing. When unset, this falls back to 0 px extra and a multiplier
        // of 1.0.
        TypedArray array = context.obtainStyledAttributes(null,
    			new int[]{android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier}, 0, 0);
    	this.spacingExtra = array.getDimensionPixelSize(0, 0);
    	this.spacingMultiplier = array.getFloat(1, 1.0F);
    	array.recycle();
    	// This converts 2 dp to pixels. For example, densityDpi 480 gives round(480 * 2 / 160) = 6
    	// px. Corner radius, edge radius, outline width and shadow offset all share this value.
    	int rectPaddingInPx = Math.round(context.getResources().getDisplayMetrics().densityDpi * 2F / 160F);
    	this.defaultRadius = rectPaddingInPx;
    	// The eight entries are x and y radius pairs for the four corners, the layout
    	// Path.addRoundRect expects.
    	this.cornerRadii = new float[] { defaultRadius, defaultRadius, defaultRadius, defaultRadius, defaultRadius,
    			defaultRadius, defaultRadius, defaultRadius};
    	this.edgeRadius = rectPaddingInPx;
    	this.outlineWidth = rectPaddingInPx;
    	this.shadowOffset = rectPaddingInPx;
    	
    	this.textPaint = new TextPaint();
    	this.textPaint.setAntiAlias(true);
    	this.textPaint.setSubpixelText(true);
		this.backgroundPaint = new Paint();
		this.backgroundPaint.setAntiAlias(true);
		this.backgroundPaint.setStyle(Paint.Style.FILL);
		
		this.edgePaint = null;

	}
	
}
