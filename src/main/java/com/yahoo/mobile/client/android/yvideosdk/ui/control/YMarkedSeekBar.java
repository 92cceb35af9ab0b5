/*
 * A SeekBar that paints its own track, a bar for each ad break location from a YAdBreaksManager,
 * and the thumb. Every constructor runs initAttributes, which reads colors, drawables, sizes and
 * the drawThumb flag from XML attributes and falls back to SDK resources. onDraw skips the
 * SeekBar's own drawing and layers the track, the markers and the thumb in that order, so markers
 * sit over the track and under the thumb. setAdBreaksManager swaps the marker source and asks for
 * a redraw.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.yahoo.mobile.client.android.yvideosdk.ResourceIds;
import com.yahoo.mobile.client.android.yvideosdk.ads.YAdBreaksManager;

import java.util.ArrayList;

public class YMarkedSeekBar extends SeekBar {
  /**
   * Supplies the marker locations and decides each marker's color; while null, no markers are
   * drawn.
   */
  private YAdBreaksManager adBreaksManager;
  private Paint markerPaint;
  private Drawable thumbDrawable;

  /**
   * Marker bar width in pixels, added to each marker's computed start x.
   */
  private int markerWidth;
  /**
   * Height in pixels that onDraw forces on the progress drawable, centered vertically in the view.
   */
  private int progressThickness;

  private int markerColor;
  private int markerColorPassed;

  /**
   * Should this SeekBar draw the thumb?
   */
  private boolean drawThumb;

  public YMarkedSeekBar(Context context) {
    super(context);
    initAttributes(context, null);
  }

  public YMarkedSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  public YMarkedSeekBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAttributes(context, attrs);
  }

  @SuppressLint("NewApi")
  private void initAttributes(Context context, AttributeSet attrs) {
    Resources res = context.getResources();

    final TypedArray a = context.obtainStyledAttributes(attrs,
        ResourceIds.StyleableIds.YMarkedSeekBar);

    setMarkerColor(a.getColor(ResourceIds.StyleableIds.YMarkedSeekBar_markerColor,
        res.getColor(ResourceIds.ColorIds.yahoo_videosdk_chrome_ad_break_marker)));

    setMarkerColorPassed(a.getColor(ResourceIds.StyleableIds.YMarkedSeekBar_markerColorPassed,
        res.getColor(ResourceIds.ColorIds.yahoo_videosdk_chrome_ad_break_marker_passed)));

    int progressDrawable = a.getResourceId(ResourceIds.StyleableIds.YMarkedSeekBar_progressDrawable,
        ResourceIds.DrawableIds.yahoo_videosdk_background_chrome_progress_normal);

    int thumbDrawable = a.getResourceId(ResourceIds.StyleableIds.YMarkedSeekBar_thumbDrawable,
        ResourceIds.DrawableIds.yahoo_videosdk_background_chrome_seekbar_thumb);

    setDrawThumb(a.getBoolean(ResourceIds.StyleableIds.YMarkedSeekBar_drawThumb, true));

    setProgressThickness(a.getDimensionPixelSize(ResourceIds.StyleableIds.YMarkedSeekBar_progressDrawableHeight,
        res.getDimensionPixelSize(ResourceIds.DimenIds.yahoo_videosdk_chrome_seekbar_thickness)));

    setMarkerWidth(a.getDimensionPixelSize(ResourceIds.StyleableIds.YMarkedSeekBar_markerWidth,
        res.getDimensionPixelSize(ResourceIds.DimenIds.yahoo_videosdk_chrome_seekbar_marker_width)));

    // Every value is read out before recycle, since the TypedArray must not be used afterwards.
    a.recycle();

    setMarkerPaint(new Paint());
    markerPaint.setStyle(Paint.Style.FILL);

    // setThumbDrawable also hands the drawable to SeekBar.setThumb, so the SeekBar keeps placing
    // the thumb as progress moves while onDraw only paints it.
    setThumbDrawable(res.getDrawable(thumbDrawable));
    setProgressDrawable(res.getDrawable(progressDrawable));

    if (Build.VERSION.SDK_INT >= 21) {
      // Keep the track in one piece under the thumb on Lollipop+.
      setSplitTrack(false);
    }
  }

  YAdBreaksManager getAdBreaksManager() {
    return adBreaksManager;
  }

  /** {@inheritDoc} */
  @Override
  protected void onDraw(Canvas canvas) {
    Rect inRect;

    // Draw the progress drawable (created from style XML)
    int top = getHeight() / 2 - progressThickness / 2;

    // The bounds keep their left and right edges and take the centered top; a height of 40 with a
    // thickness of 4 gives a top of 18, so the track spans y 18 to 22.
    Drawable d = getProgressDrawable();
    inRect = d.getBounds();
    d.setBounds(inRect.left, top, inRect.right, top + progressThickness);
    d = getProgressDrawable();
    if (d != null) {
      int count = canvas.save();
      canvas.translate(getPaddingLeft(), getPaddingTop());
      d.draw(canvas);
      canvas.restoreToCount(count);
    }

    // Draw the markers
    if (adBreaksManager != null) {
      ArrayList<Integer> adBreakLocations = adBreaksManager.playedBreakIds;

      if (adBreakLocations != null) {
        for (int i = 0; i < adBreakLocations.size(); i++) {
          Integer adBreakLocation = adBreakLocations.get(i);
          // A location for which hasBreak returns true gets markerColorPassed, any other gets
          // markerColor.
          markerPaint.setColor(adBreaksManager.hasBreak(adBreakLocation) ? markerColorPassed : markerColor);

          float width = (float) inRect.width();
          // The offset is the location's share of getMax() times the track width, cut to an int:
          // max 1000, location 250 and width 800 give 200. A max of 0 puts every marker at 0.
          float offset = getMax() > 0 ? ((int) ((adBreakLocation.floatValue() / (float) getMax()) * width)) : 0;

          // The canvas is not translated here, so the left padding is added by hand.
          float markerStart = (float) getPaddingLeft() + offset;
          canvas.drawRect(markerStart, inRect.top, markerStart + (float) markerWidth,
              inRect.bottom, markerPaint);
        }
      }
    }

    // Draw the thumb
    if (drawThumb && thumbDrawable != null) {
      // The thumb is shifted left by getThumbOffset() so it can reach past the start of the track.
      canvas.save();
      // Translate the padding. For the x, we need to allow the thumb to
      // draw in its extra space
      canvas.translate(getPaddingLeft() - getThumbOffset(), getPaddingTop());
      thumbDrawable.draw(canvas);
      canvas.restore();
    }
  }

  public void setAdBreaksManager(YAdBreaksManager manager) {
    adBreaksManager = manager;
    // invalidate makes the new markers show on the next draw.
    invalidate();
  }

  /**
   * Takes effect at the next onDraw; no redraw is requested here.
   */
  public void setDrawThumb(boolean drawThumb) {
    this.drawThumb = drawThumb;
  }

  private void setMarkerPaint(Paint markerPaint) {
    this.markerPaint = markerPaint;
  }

  private void setThumbDrawable(Drawable thumbDrawable) {
    this.thumbDrawable = thumbDrawable;
    if (thumbDrawable != null) {
      setThumb(thumbDrawable);
    }
  }

  private void setMarkerWidth(int markerWidth) {
    this.markerWidth = markerWidth;
  }

  private void setProgressThickness(int progressThickness) {
    this.progressThickness = progressThickness;
  }

  private void setMarkerColor(int markerColor) {
    this.markerColor = markerColor;
  }

  private void setMarkerColorPassed(int markerColor) {
    this.markerColorPassed = markerColor;
  }
}
