package com.yahoo.mobile.client.android.yvideosdk.ui.scaling;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public final class ScaleUtils {

    /**
     * Returns the code expected by computeLayoutSize. MATRIX gives 0, and code 7 has no ScaleType.
     * A null type throws NullPointerException in the switch.
     */
    public static int toScaleCode(ImageView.ScaleType type) {
        int scale = 0;
        switch (type) {
            // ScaleType.MATRIX has no code of its own and maps to 0
            case FIT_XY: scale = 1; break;
            case FIT_START: scale = 2; break;
            case FIT_END: scale = 3; break;
            case FIT_CENTER: scale = 4; break;
            case CENTER: scale = 5; break;
            case CENTER_CROP: scale = 6; break;
            case CENTER_INSIDE: scale = 8; break;
        }
        return scale;
    }

    /**
     *
     * Used by {@link ScalableImageView} and {@link ScalableTextureView} to compute layout measure specs
     * used by the views, given a content size and the designated ScaleType. It will in many ways behave similar
     * to the {@link ImageView} but will have special behaviors around the content's aspect ratio and size.
     *
     * @param view Target View. MUST be a direct child of a {@link FrameLayout}
     * @param widthSpec Width measure spec used by this layout pass.
     * @param heightSpec Height measure spec used by this layout pass.
     * @param w Content width. Note if this is 0 or negative, the layout size calculation will only depend on the specs.
     * @param h Content height. Note if this is 0 or negative, the layout size calculation will only depend on the specs.
     * @param scaleType Scale type code as returned by {@link #toScaleCode(ImageView.ScaleType)}, or 7 for a center crop anchored to the bottom.
     *
     * @return {x, y} where x and y are the wanted size of the view.
     *
     * @throws IllegalStateException if the target view is not a direct child of a {@link FrameLayout}
     * @throws UnsupportedOperationException if the scale type code is unknown
     */
    static int[] computeLayoutSize(View view, int widthSpec, int heightSpec, int w, int h, int scaleType) {

        if(!(view.getParent() instanceof FrameLayout)) {
            throw new IllegalStateException("Parent must be a FrameLayout");
        }

        // The cast holds because the parent was checked above. Gravity written into these params
        // changes where the parent places the view.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();

        // handle negatives
        if(w < 0) w = 0;
        if(h < 0) h = 0;

        // Handle the case where one of the w/h is 0;
        if (w == 0 || h == 0) {
            // resolveSize gives 0 under UNSPECIFIED or AT_MOST and the spec size under EXACTLY. A
            // zero-size content therefore collapses unless its spec is exact.
            return new int[]{
                View.resolveSize(w, widthSpec),
                View.resolveSize(h, heightSpec)
            };
        }

        // handle specs
        int wSpecMode = View.MeasureSpec.getMode(widthSpec);
        int hSpecMode = View.MeasureSpec.getMode(heightSpec);

        // Leave to the default regular measure in the case where
        // the parent *allows* for both, or unspecified
        if ((wSpecMode == View.MeasureSpec.UNSPECIFIED || wSpecMode == 0) &&
            (hSpecMode == View.MeasureSpec.UNSPECIFIED || hSpecMode == 0))
        {
            params.gravity = Gravity.CENTER;

            // The content's own size is returned, centered.
            return new int[] {w, h};
        }

        // Retrieve the intermediate dimensions from the specs meant to fit the video.
        // This is for those cases where either the width/height is not BOTH specified.
        // If BOTH ARE specified as EXACT, this step will have no effect.
        int measuredW, measuredH;
        // The box is derived from the content's aspect, e.g. exact width 1000 with 1920x1080
        // content gives height 563.
        int[] measured = measureAspect(widthSpec, heightSpec, w, h);
        measuredW = measured[0];
        measuredH = measured[1];

        // Shortcut to reuse the previously measured state if measured
        // video has identical aspects.
        if (measuredH != 0 &&
            Math.abs((float) w/h - (float)measuredW/measuredH) < 0.01f &&
            scaleType != 5 &&
            scaleType != 8) {

            // The box already has the content's aspect within 0.01, so every fitting type equals
            // it. CENTER and CENTER_INSIDE are excluded because they keep or shrink the content's
            // own size.
            params.gravity = Gravity.CENTER;
            return new int[] {measuredW, measuredH};
        }

        // Only FIT_START, FIT_END and code 7 replace this.
        int gravity = Gravity.CENTER;
        switch (scaleType) {
            case 1: // FIT_XY
                if (wSpecMode == View.MeasureSpec.UNSPECIFIED || wSpecMode == 0) {
                    // Width follows the measured height, e.g. 640x360 at height 720 gives width
                    // 1280.
                    w = Math.round(((float)measuredH/h)*w);
                    h = measuredH;
                } else if (hSpecMode == View.MeasureSpec.UNSPECIFIED || hSpecMode == 0) {
                    h = Math.round(((float)measuredW/w)*h);
                    w = measuredW;
                } else {
                    w = measuredW;
                    h = measuredH;
                }
                break;
            case 6: // CENTER_CROP
            case 7: // center crop anchored to the bottom
            {
                // Cross-multiplied aspect comparison. For example, 1920x1080 into 1000x1000 fills
                // the height and gives 1778x1000, so the view overflows the box and is cropped by
                // the parent.
                if(w * measuredH > h * measuredW) {
                    // Fill the height
                    w = Math.round(((float) measuredH / h) * w);
                    h = measuredH;
                } else {
                    // Fill the width
                    h = Math.round(((float) measuredW / w) * h);
                    w = measuredW;
                }
                if (scaleType == 7) {
                    gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                }
                break;
            }
            case 0: // MATRIX
            case 2: // FIT_START
            case 3: // FIT_END
            case 4: // FIT_CENTER
            {
                // The rule here is to fit within the bounds. However if the bounds
                // given were set to UNSPECIFED, fill one way and wrap_content the other way.
                if(wSpecMode == 1073741824 && hSpecMode == 1073741824)
                {
                    // Fills the width first and falls back to the height if that overflows. For
                    // example, 1920x1080 into 1000x1000 gives 1000x563.
                    int tmpW = measuredW;
                    int tmpH = Math.round(h *((float)measuredW/w));
                    if (tmpH > measuredH) {
                        tmpW = Math.round(w *((float)measuredH/h));
                        tmpH = measuredH;
                    }
                    w = tmpW;
                    h = tmpH;
                } else if(wSpecMode == View.MeasureSpec.UNSPECIFIED || wSpecMode == 0) {
                    if (hSpecMode != View.MeasureSpec.UNSPECIFIED && hSpecMode != 0) {
                        int tmpW = Math.round(w *((float)measuredH/h));
                        if (wSpecMode == View.MeasureSpec.AT_MOST && tmpW > measuredW) {
                            h = Math.round(h *((float)measuredW/w));
                            w = measuredW;
                        } else {
                            w = tmpW;
                            h = measuredH;
                        }
                    }
                } else {
                    // Width here is AT_MOST or EXACTLY. The height is derived from it and capped
                    // only when the height is AT_MOST.
                    int tmpH = Math.round(h *((float)measuredW/w));
                    if (hSpecMode == View.MeasureSpec.AT_MOST && tmpH > measuredH) {
                        w = Math.round(w *((float)measuredH/h));
                        h = measuredH;
                    } else {
                        h = tmpH;
                        w = measuredW;
                    }
                }
                if(scaleType == 2)
                    gravity = (Gravity.TOP | Gravity.START);
                else if (scaleType == 3)
                    gravity = (Gravity.BOTTOM | Gravity.END);
                break;
            }
            // Keeps the content's pixel size, which may exceed the specs.
            case 5: // CENTER
                break;
            case 8: // CENTER_INSIDE
            {
                // Never enlarges, and shrinks by the smaller ratio. For example, 1920x1080 into
                // 960x960 uses 0.5 and gives 960x540.
                if(w > measuredW || h > measuredH) {
                    // Shrink like we do with FIT_CENTER
                    float downScale = Math.min(
                        (float) measuredW / w,
                        (float) measuredH / h);
                    w = Math.round(w * downScale);
                    h = Math.round(h * downScale);
                }
                break;
            }
            default:
                // setScaleType(int) accepts any value, so an unknown code fails here at the next
                // measure.
                throw new UnsupportedOperationException("ScaleType not supported");
        }
        // Gravity takes effect when the FrameLayout lays the view out.
        params.gravity = gravity;

        return new int[]{w, h};
    }

    /**
     * Tries its best to come up with the size that should be used to fit the target
     * aspect within the given layout specs. Only fills the missing dimension (this is based
     * on the assumption that the target aspect should be used). When both dimensions are specified,
     * will return unchanged.
     */
    static int[] measureAspect(int widthSpec, int heightSpec, int aspectWidth, int aspectHeight) {
        int width, height;

        int wSpecMode = View.MeasureSpec.getMode(widthSpec);
        int hSpecMode = View.MeasureSpec.getMode(heightSpec);

        // handle the multi-excluding modes first.

        // Check if width can be calculated.
        if (wSpecMode != View.MeasureSpec.EXACTLY && hSpecMode == View.MeasureSpec.EXACTLY) {
            height = View.MeasureSpec.getSize(heightSpec);
            // Derives the width from the exact height, capped by the width spec when it is
            // AT_MOST.
            width = Math.round((float) height * aspectWidth / aspectHeight);
            if (wSpecMode == View.MeasureSpec.AT_MOST) {
                width = Math.min(width, View.MeasureSpec.getSize(widthSpec));
            }
        // Check if height can be calulated
        } else if (hSpecMode != View.MeasureSpec.EXACTLY && wSpecMode == View.MeasureSpec.EXACTLY)
        {
            width = View.MeasureSpec.getSize(widthSpec);
            height = Math.round((float) width * aspectHeight / aspectWidth);
            if (hSpecMode == View.MeasureSpec.AT_MOST) {
                height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
            }
        } else if(hSpecMode == View.MeasureSpec.AT_MOST && wSpecMode == View.MeasureSpec.AT_MOST) {
            // Fills the width first and refits to the height if the derived height exceeds its
            // bound.
            width = View.MeasureSpec.getSize(widthSpec);
            height = Math.round((float) width * aspectHeight / aspectWidth);
            if (height > View.MeasureSpec.getSize(heightSpec)) {
                height = View.MeasureSpec.getSize(heightSpec);
                width = Math.round((float) height * aspectWidth / aspectHeight);
            }
        } else {
            // Both exact returns the specs unchanged. An UNSPECIFIED side takes the raw aspect
            // value as its size.
            width = wSpecMode == View.MeasureSpec.UNSPECIFIED ?
                aspectWidth : View.MeasureSpec.getSize(widthSpec);
            height = hSpecMode == View.MeasureSpec.UNSPECIFIED ?
                aspectHeight : View.MeasureSpec.getSize(heightSpec);
        }
        return new int[]{width, height};
    }
}
