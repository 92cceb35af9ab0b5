/*
 * Renders a list of ExoPlayer cues as captions inside the view's padded bounds. Callers supply
 * cues and styling through the setters, which invalidate only when a value changes. dispatchDraw
 * then works out a text size and, for each cue, reuses the CaptionPainter at the same index. A
 * painter caches every input that shaped its last layout, so a redraw with the same cue, style,
 * size and bounds skips rebuilding the StaticLayout and background path and only repaints. Each
 * cue is drawn as window box, then rounded background, then edge effect, then text fill.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link View} for displaying subtitles.
 */
public final class SubtitleView extends View {

    /**
     * Holds one painter per cue index. setCues only adds painters and never removes them, so the
     * list can be longer than the current cue list; the extra painters are simply not drawn.
     */
    private final List<CaptionPainter> cueViews;
    /**
     * Sets how fractionalTextSize becomes pixels in dispatchDraw: 0 scales the padded height, 2
     * uses the value as pixels directly, and any other value scales the full unpadded height.
     */
    private int sizeType;
    private float fractionalTextSize;
    private boolean applyEmbeddedStyles;
    private CaptionStyle style;
    /**
     * Fraction of the padded height left between the bottom edge and a cue that has no line set.
     */
    private float bottomPaddingFraction;

    /**
     * May be null, which dispatchDraw treats as zero cues.
     */
    private List<Cue> cues;

    public SubtitleView(Context context) {
        this(context, (AttributeSet)null);
    }

    private SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.cueViews = new ArrayList<>();
        this.sizeType = 0;
        // The default text size is 5.33% of the padded height under sizeType 0; for example, 600
        // px of height gives about 32 px text.
        this.fractionalTextSize = 0.0533F;
        this.applyEmbeddedStyles = true;
        this.style = CaptionStyle.DEFAULT;
        this.bottomPaddingFraction = 0.08F;
    }

    public final void setCues(List<Cue> cues) {
        // Compared by reference, so passing the same list instance again after changing its
        // contents does not trigger a redraw.
        if(this.cues != cues) {
            this.cues = cues;
            int cueCount = cues == null?0:cues.size();

            // Grows the painter pool so that cue i always has a painter at index i in
            // dispatchDraw.
            while(this.cueViews.size() < cueCount) {
                this.cueViews.add(new CaptionPainter(this.getContext()));
            }

            this.invalidate();
        }
    }

    public final void setFractionalTextSize(float fractionalTextSize) {
        // Switches to sizeType 0, a fraction of the padded height.
        this.updateTextSize(0, fractionalTextSize);
    }

    final void updateTextSize(int sizeType, float fractionalTextSize) {
        // Package-private way to choose another sizeType; it invalidates only when either input
        // differs.
        if(this.sizeType != sizeType || this.fractionalTextSize != fractionalTextSize) {
            this.sizeType = sizeType;
            this.fractionalTextSize = fractionalTextSize;
            this.invalidate();
        }
    }

    public final void setApplyEmbeddedStyles(boolean applyEmbeddedStyles) {
        if(this.applyEmbeddedStyles != applyEmbeddedStyles) {
            this.applyEmbeddedStyles = applyEmbeddedStyles;
            this.invalidate();
        }
    }

    public final void setStyle(CaptionStyle style) {
        // Compares by reference: an equal but distinct CaptionStyle still triggers a redraw, and
        // the painters' field-by-field check then decides whether layouts are rebuilt.
        if(this.style != style) {
            this.style = style;
            this.invalidate();
        }
    }

    public final void setBottomPaddingFraction(float bottomPaddingFraction) {
        if(this.bottomPaddingFraction != bottomPaddingFraction) {
            this.bottomPaddingFraction = bottomPaddingFraction;
            this.invalidate();
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        int cueCount = this.cues == null?0:this.cues.size();
        // Bounds come from getTop, getBottom, getLeft and getRight, narrowed by the view's
        // padding; painters cache these four edges as parentLeft, parentTop, parentRight and
        // parentBottom.
        int top = this.getTop();
        int bottom = this.getBottom();
        int left = this.getLeft() + this.getPaddingLeft();
        int topPadding = top + this.getPaddingTop();
        int right = this.getRight() - this.getPaddingRight();
        int bottomPadding = bottom - this.getPaddingBottom();
        // Nothing is drawn when the padding leaves no positive width or height.
        if(bottomPadding > topPadding && right > left) {
            float textSizePx;
            if(this.sizeType == 2) {
                textSizePx = this.fractionalTextSize;
            } else {
                float offset = this.fractionalTextSize;
                // For example, sizeType 0 with a padded height of 600 and fraction 0.0533 gives
                // 31.98 px; sizeType 1 would use bottom minus top instead.
                int height = this.sizeType == 0?bottomPadding - topPadding:bottom - top;
                textSizePx = offset * (float)height;
            }

            // A zero or negative size skips every cue.
            if(!(textSizePx <= 0.0F)) {
                for(int i = 0; i < cueCount; ++i) {
                    CaptionPainter captionPainter = this.cueViews.get(i);
                    this.getContext();
                    Cue cue = this.cues.get(i);
                    boolean applyEmbeddedStyles = this.applyEmbeddedStyles;
                    CaptionStyle style = this.style;
                    float bottomPaddingFraction = this.bottomPaddingFraction;
                    CharSequence cueText = cue.text;
                    CharSequence captionText;
                    // Empty or null cue text draws nothing at this index, and the painter keeps
                    // its previous cached state.
                    if(!TextUtils.isEmpty(cueText)) {
                        // Without embedded styles, the text is flattened to a plain String, which
                        // drops any spans.
                        captionText = applyEmbeddedStyles?cueText:cueText.toString();
                        // stripSpaces is true only when every cached input on the painter matches
                        // this frame: text, alignment, line, position and size with their anchors
                        // and line type, the style colors, edge settings, typeface, textSizePx,
                        // the bottom padding fraction and all four parent edges. Any difference
                        // forces the full relayout below.
                        boolean stripSpaces = captionPainter.cueText != captionText && (captionPainter.cueText == null || !captionPainter.cueText.equals(captionText))?false:(!Util.areEqual(captionPainter.cueTextAlignment, cue.textAlignment)?false:(captionPainter.cueLine != cue.line?false:(captionPainter.cueLineType != cue.lineType?false:(!Util.areEqual(captionPainter.cueLineAnchor, cue.lineAnchor)?false:(captionPainter.cuePosition != cue.position?false:(!Util.areEqual(captionPainter.cuePositionAnchor, cue.positionAnchor)?false:(captionPainter.cueSize != cue.size?false:(captionPainter.applyEmbeddedStyles != applyEmbeddedStyles?false:(captionPainter.foregroundColor != style.foregroundColor?false:(captionPainter.backgroundColor != style.backgroundColor?false:(captionPainter.windowColor != style.windowColor?false:(captionPainter.paddingXScale != style.textSize?false:(captionPainter.paddingYScale != style.lineSpacing?false:(captionPainter.edgeType != style.edgeType?false:(captionPainter.edgeColor != style.edgeColor?false:(!Util.areEqual(captionPainter.textPaint.getTypeface(), style.typeface)?false:(captionPainter.textSizePx != textSizePx?false:(captionPainter.bottomPaddingFraction != bottomPaddingFraction?false:(captionPainter.parentLeft != left?false:(captionPainter.parentTop != topPadding?false:(captionPainter.parentRight != right?false:captionPainter.parentBottom == bottomPadding)))))))))))))))))))));
                        if(!stripSpaces) {
                            // The new inputs are stored first so the next frame's comparison sees
                            // them; layout and position are then recomputed from the cached
                            // copies.
                            captionPainter.cueText = captionText;
                            captionPainter.cueTextAlignment = cue.textAlignment;
                            captionPainter.cueLine = cue.line;
                            captionPainter.cueLineType = cue.lineType;
                            captionPainter.cueLineAnchor = cue.lineAnchor;
                            captionPainter.cuePosition = cue.position;
                            captionPainter.cuePositionAnchor = cue.positionAnchor;
                            captionPainter.cueSize = cue.size;
                            captionPainter.applyEmbeddedStyles = applyEmbeddedStyles;
                            captionPainter.foregroundColor = style.foregroundColor;
                            captionPainter.backgroundColor = style.backgroundColor;
                            captionPainter.windowColor = style.windowColor;
                            captionPainter.edgeType = style.edgeType;
                            captionPainter.edgeColor = style.edgeColor;
                            captionPainter.paddingXScale = style.textSize;
                            captionPainter.paddingYScale = style.lineSpacing;
                            captionPainter.textPaint.setTypeface(style.typeface);
                            captionPainter.textSizePx = textSizePx;
                            captionPainter.bottomPaddingFraction = bottomPaddingFraction;
                            captionPainter.parentLeft = left;
                            captionPainter.parentTop = topPadding;
                            captionPainter.parentRight = right;
                            captionPainter.parentBottom = bottomPadding;
                            // boxTop holds the padded width (right minus left) and windowHeight
                            // the padded height; every fractional position below is measured
                            // against these two.
                            int boxTop = captionPainter.parentRight - captionPainter.parentLeft;
                            int windowHeight = captionPainter.parentBottom - captionPainter.parentTop;
                            captionPainter.textPaint.setTextSize(textSizePx);
                            // Horizontal padding is textSizePx times paddingXScale (or 0.125 when
                            // that scale is 0), rounded; for example, 32 px text with scale 0
                            // gives 4 px on each side. Vertical padding scales paddingYScale the
                            // same way, with no fallback.
                            int padding = (int)(textSizePx * (captionPainter.paddingXScale != 0.0F?captionPainter.paddingXScale:0.125F) + 0.5F);
                            int textPaddingY = (int)(captionPainter.paddingYScale * textSizePx + 0.5F);
                            int availableWidth = boxTop - padding * 2;
                            // A cue size other than Float.MIN_VALUE narrows the wrapping width to
                            // that fraction of the width left after padding.
                            if(captionPainter.cueSize != Float.MIN_VALUE) {
                                availableWidth = (int)((float)availableWidth * captionPainter.cueSize);
                            }

                            // With no room left, the layout is cleared so the drawing step below
                            // skips this cue.
                            if(availableWidth <= 0) {
                                captionPainter.textLayout = null;
                                continue;
                            }

                            Layout.Alignment textAlignment = captionPainter.cueTextAlignment == null? Layout.Alignment.ALIGN_CENTER: captionPainter.cueTextAlignment;
                            // This first layout wraps at the full available width only to measure
                            // the widest line and the total height.
                            captionPainter.textLayout = new StaticLayout(captionText, captionPainter.textPaint, availableWidth, textAlignment, captionPainter.spacingMult, captionPainter.spacingAdd, true);
                            int textHeight = captionPainter.textLayout.getHeight();
                            int textWidth = 0;
                            int availability = captionPainter.textLayout.getLineCount();

                            for(int textLeft = 0; textLeft < availability; ++textLeft) {
                                textWidth = Math.max((int) Math.ceil(captionPainter.textLayout.getLineWidth(textLeft)), textWidth);
                            }

                            // textWidth now includes padding on both sides.
                            textWidth += padding * 2;
                            int textLeft;
                            // With a position set, the box starts at that fraction of the width.
                            // Anchor 2 puts the box's right edge there and anchor 1 centers the
                            // box on it. Example: width 1000, left 0, position 0.5, anchor 1 and
                            // textWidth 200 give left 400 and right 600. The result is clamped to
                            // the parent's horizontal edges, and from here on textWidth holds the
                            // right edge, not a width.
                            if(captionPainter.cuePosition != Float.MIN_VALUE) {
                                availability = Math.round((float)boxTop * captionPainter.cuePosition) + captionPainter.parentLeft;
                                if(captionPainter.cuePositionAnchor == 2) {
                                    availability -= textWidth;
                                } else if(captionPainter.cuePositionAnchor == 1) {
                                    availability = (2 * availability - textWidth) / 2;
                                }

                                textLeft = Math.max(availability, captionPainter.parentLeft);
                                int textRight = Math.min(textLeft + textWidth, captionPainter.parentRight);
                                textWidth = textRight;
                            } else {
                                // textLeft is half the leftover width, and textWidth again becomes
                                // the right edge.
                                textLeft = (boxTop - textWidth) / 2;
                                textWidth += textLeft;
                            }

                            int textTop;
                            if(captionPainter.cueLine != Float.MIN_VALUE) {
                                // Line type 0 reads cueLine as a fraction of the padded height.
                                // Otherwise cueLine is a line count multiplied by the first line's
                                // height, measured down from the top when non-negative and up from
                                // the bottom when negative. Example: a first-line height of 40 and
                                // cueLine -1 put textTop 40 px above parentBottom.
                                if(captionPainter.cueLineType == 0) {
                                    textTop = Math.round((float)windowHeight * captionPainter.cueLine) + captionPainter.parentTop;
                                } else {
                                    availability = captionPainter.textLayout.getLineBottom(0) - captionPainter.textLayout.getLineTop(0);
                                    if(captionPainter.cueLine >= 0.0F) {
                                        textTop = Math.round((float)availability * captionPainter.cueLine) + captionPainter.parentTop;
                                    } else {
                                        textTop = Math.round((float)availability * captionPainter.cueLine) + captionPainter.parentBottom;
                                    }
                                }

                                // Anchor 2 makes textTop the box's bottom edge and anchor 1 its
                                // vertical center, before the box is pushed back inside the padded
                                // area.
                                if(captionPainter.cueLineAnchor == 2) {
                                    textTop -= textHeight;
                                } else if(captionPainter.cueLineAnchor == 1) {
                                    textTop = (2 * textTop - textHeight) / 2;
                                }

                                // Overflow past the bottom is corrected first, so a box taller
                                // than the area ends up aligned to the bottom and can still extend
                                // above the top.
                                if(textTop + textHeight > captionPainter.parentBottom) {
                                    textTop = captionPainter.parentBottom - textHeight;
                                } else if(textTop < captionPainter.parentTop) {
                                    textTop = captionPainter.parentTop;
                                }
                            } else {
                                // Default placement is bottom-aligned, lifted by
                                // bottomPaddingFraction of the padded height; for example, 600 px
                                // and 0.08 leave 48 px below the text.
                                textTop = captionPainter.parentBottom - textHeight - (int)((float)windowHeight * bottomPaddingFraction);
                            }

                            // The final layout is rebuilt at the clamped box width (right edge
                            // minus left edge), so text alignment applies within that box.
                            captionPainter.textLayout = new StaticLayout(captionText, captionPainter.textPaint, textWidth - textLeft, textAlignment, captionPainter.spacingMult, captionPainter.spacingAdd, true);
                            captionPainter.textLeft = textLeft;
                            captionPainter.textTop = textTop;
                            captionPainter.textPaddingX = padding;
                            captionPainter.textPaddingY = textPaddingY;
                            StaticLayout newLayout = captionPainter.textLayout;
                            // The background path is built, and later drawn, only when the
                            // background color has some alpha.
                            if(Color.alpha(captionPainter.backgroundColor) > 0) {
                                // Builds one rounded background shape covering every line.
                                captionPainter.backgroundPath.reset();
                                captionPainter.paint.setColor(captionPainter.backgroundColor);
                                float lineTop = newLayout.getLineTop(0);
                                int lineCount = newLayout.getLineCount();

                                for(int line = 0; line < lineCount; ++line) {
                                    // Each line's rectangle spans that line's text plus the
                                    // horizontal padding on each side.
                                    captionPainter.lineBounds.left = newLayout.getLineLeft(line) - (float)padding;
                                    captionPainter.lineBounds.right = newLayout.getLineRight(line) + (float)padding;
                                    int lineBaseline;
                                    // From API 19, each rectangle is extended by textPaddingY
                                    // above the ascent and by 5/4 of it below the descent, then
                                    // merged into one outline with Path.op, which needs API 19.
                                    // Earlier versions stack rectangles running from the previous
                                    // line's bottom to this line's bottom and add them separately.
                                    if(Build.VERSION.SDK_INT >= 19) {
                                        lineBaseline = newLayout.getLineBaseline(line);
                                        captionPainter.lineBounds.top = (float)(newLayout.getLineAscent(line) + lineBaseline - textPaddingY);
                                        captionPainter.lineBounds.bottom = (float)(lineBaseline + newLayout.getLineDescent(line) + textPaddingY * 5 / 4);
                                        captionPainter.linePath.reset();
                                        lineTop = newLayout.getLineBottom(line);
                                        captionPainter.linePath.addRoundRect(captionPainter.lineBounds, captionPainter.cornerRadii, Path.Direction.CW);
                                        captionPainter.backgroundPath.op(captionPainter.linePath, Path.Op.UNION);
                                    } else {
                                        captionPainter.lineBounds.top = lineTop;
                                        captionPainter.lineBounds.bottom = (float)newLayout.getLineBottom(line);
                                        lineTop = newLayout.getLineBottom(line);
                                        captionPainter.backgroundPath.addRoundRect(captionPainter.lineBounds, captionPainter.cornerRadii, Path.Direction.CW);
                                    }
                                }
                            }
                        }

                        // This drawing step runs on every frame, whether or not the layout was
                        // rebuilt; a null layout means there was no room.
                        StaticLayout layout = captionPainter.textLayout;
                        if(layout != null) {
                            // Saving and restoring keeps the translation to the box origin from
                            // carrying over to the next cue.
                            int saveCount = canvas.save();
                            canvas.translate((float)captionPainter.textLeft, (float)captionPainter.textTop);
                            if(Color.alpha(captionPainter.windowColor) > 0) {
                                captionPainter.paint.setColor(captionPainter.windowColor);
                                // The window rectangle covers the layout plus the horizontal
                                // padding on both sides, at the full layout height.
                                canvas.drawRect((float)(-captionPainter.textPaddingX), 0.0F, (float)(layout.getWidth() + captionPainter.textPaddingX), (float)layout.getHeight(), captionPainter.paint);
                            }

                            if(Color.alpha(captionPainter.backgroundColor) > 0) {
                                captionPainter.paint.setColor(captionPainter.backgroundColor);
                                canvas.drawPath(captionPainter.backgroundPath, captionPainter.paint);
                                // An optional border is stroked over the same path in the
                                // foreground color.
                                if(captionPainter.borderPaint != null) {
                                    captionPainter.borderPaint.setColor(captionPainter.foregroundColor);
                                    canvas.drawPath(captionPainter.backgroundPath, captionPainter.borderPaint);
                                }
                            }


                            // Edge type 1 first draws a stroked pass in the edge color; the fill
                            // pass below covers it everywhere except the outline.
                            if(captionPainter.edgeType == 1) {
                                captionPainter.textPaint.setStrokeJoin(Paint.Join.ROUND);
                                captionPainter.textPaint.setStrokeWidth(captionPainter.outlineWidth);
                                captionPainter.textPaint.setColor(captionPainter.edgeColor);
                                captionPainter.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                                layout.draw(canvas);
                            } else if(captionPainter.edgeType == 2) {
                                // Edge type 2 only sets a shadow, which the final fill pass draws.
                                captionPainter.textPaint.setShadowLayer(captionPainter.shadowRadius, captionPainter.shadowOffset, captionPainter.shadowOffset, captionPainter.edgeColor);
                            } else if(captionPainter.edgeType == 3 || captionPainter.edgeType == 4) {
                                // Types 3 and 4 draw twice, with shadows offset in opposite
                                // diagonal directions. -1 is opaque white: it goes up-left for
                                // type 3 and down-right for type 4, with the edge color on the
                                // other side.
                                boolean raised = captionPainter.edgeType == 3;
                                int colorUp = raised?-1:captionPainter.edgeColor;
                                int colorDown = raised?captionPainter.edgeColor:-1;
                                float offset1 = captionPainter.shadowRadius / 2.0F;
                                captionPainter.textPaint.setColor(captionPainter.foregroundColor);
                                captionPainter.textPaint.setStyle(Paint.Style.FILL);
                                captionPainter.textPaint.setShadowLayer(captionPainter.shadowRadius, -offset1, -offset1, colorUp);
                                layout.draw(canvas);
                                captionPainter.textPaint.setShadowLayer(captionPainter.shadowRadius, offset1, offset1, colorDown);
                            }

                            // Final pass: a plain fill in the foreground color, carrying whatever
                            // shadow the edge type set.
                            captionPainter.textPaint.setColor(captionPainter.foregroundColor);
                            captionPainter.textPaint.setStyle(Paint.Style.FILL);
                            layout.draw(canvas);
                            // Clears the shadow so this painter's next draw starts without one,
                            // since edge types 1 and 0 set none themselves.
                            captionPainter.textPaint.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
                            canvas.restoreToCount(saveCount);
                        }
                    }
                }

            }
        }
    }

}
