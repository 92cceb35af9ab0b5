/*
 * Shows its image cut to the orb outline by filling that outline path with a paint whose shader is
 * the image bitmap, in place of the usual image drawing. The path comes from the shared factory
 * and is sized in onSizeChanged, but only for square, non-empty views. The shader is set when a
 * bitmap or drawable is given, or later in onSizeChanged if a drawable arrived before the view had
 * a size. onDraw paints only when both the path and the shader are ready, and draws nothing
 * otherwise.
 */
package com.yahoo.mobile.client.android.fuji.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.fuji.paths.OrbPathFactory;

/**
 * An ImageView that displays the ImageView's source as round edged drawable
 */
public class OrbImageView extends ImageView {

    /**
     * Anti-aliasing smooths the curved edge of the filled path.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OrbPathFactory pathFactory;
    /**
     * Set to true once the paint holds a shader for the current image, and set to false when no
     * image is given or the view has no size yet.
     */
    private boolean shaderReady;
    private Path orbPath;

    public OrbImageView(Context context) {
        super(context);
        init();
    }

    public OrbImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrbImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        pathFactory = OrbPathFactory.buildPath();
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public boolean isOpaque() {
        // Pixels outside the orb are never painted, so the view always reports itself as not
        // opaque.
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // A 100 by 80 view, for example, gets no path and draws nothing, and the same holds for a
        // 0 by 0 view.
        if (w != h || w == 0) {
            // Can't create a path for a non-square or empty view
            orbPath = null;
        } else {
            // The factory caches paths by size, so views of the same width share one Path object.
            orbPath = pathFactory.getPath(w);
            // A drawable set before the view was laid out could not be turned into a view-sized
            // bitmap, so the shader is built here once a size exists.
            if (!shaderReady && getDrawable() != null) {
                // Could not create shader last time because size was not ready
                setShaderFromDrawable(getDrawable());
            }
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // A positive width and height are required because setShaderFromDrawable makes a bitmap at
        // the view's size.
        boolean shaderReadyLocal = drawable != null && getHeight() > 0 && getWidth() > 0;
        if (shaderReadyLocal) {
            if (drawable instanceof BitmapDrawable) {
                // The bitmap is used at its own pixel size and is not scaled to fit the view.
                setShaderFromBitmap(((BitmapDrawable) drawable).getBitmap());
            } else {
                setShaderFromDrawable(drawable);
            }
        } else {
            shaderReady = false;
        }
        // The drawable is handed to the superclass afterwards, so onSizeChanged can get it back
        // later through getDrawable.
        super.setImageDrawable(drawable);
    }

    private void setShaderFromDrawable(Drawable d) {
        // The bitmap matches the view's size, so the drawable is stretched over the whole view and
        // lines up with the path.
        final Bitmap bms = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas tempCanvas = new Canvas(bms);
        d.setBounds(0, 0, tempCanvas.getWidth(), tempCanvas.getHeight());
        d.draw(tempCanvas);

        // The shader keeps drawing from this bitmap, so it must not be recycled here
        setShaderFromBitmap(bms);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (bm != null) {
            setShaderFromBitmap(bm);
        } else {
            // No bitmap to build a shader from
            shaderReady = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // ImageView's own onDraw is not called, so the scale type and image matrix have no effect
        // on what is drawn.
        if (orbPath != null && shaderReady) {
            canvas.drawPath(orbPath, paint);
        }
    }

    private void setShaderFromBitmap(Bitmap b) {
        // CLAMP repeats the bitmap's edge pixels wherever the path reaches beyond the bitmap.
        BitmapShader bmshader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(bmshader);
        shaderReady = true;
    }
}
