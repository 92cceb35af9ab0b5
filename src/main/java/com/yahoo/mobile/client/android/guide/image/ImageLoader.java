/*
 * Defines image loading for the app's views and a Glide-backed implementation, plus bitmap
 * transformations for loaded images. GlideImageLoader holds one RequestManager, taken from an
 * activity or fragment or, for the no-argument form, from the context of the first view it loads
 * into; pause, resume, start and stop forward to that manager once it exists. Each URL load builds
 * a Glide request from a Bundle of options after rewriting the URL through ServerSetting. Most
 * transformers draw a top-anchored crop of the source onto a pooled ARGB_4444 bitmap, then layer a
 * tiled mesh and gradient overlays from shared static helpers on top.
 */
package com.yahoo.mobile.client.android.guide.image;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.yahoo.mobile.client.ServerSetting;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide_core.GsonIngredients;
import com.yahoo.mobile.client.android.guide_ui.widget.IngredientGifView;

public interface ImageLoader {

    void load(ImageView imageView, String url) ;

    void loadWithFallback(ImageView imageView, String url, String fallbackText);

    void load(ImageView imageView, String url, Bundle options);

    void loadIngredient(IngredientGifView ingredientGifView, GsonIngredients.Ingredient ingredient);

    void pause();

    void resume();

    void start();

    void stop();

    //********************************************************************************
    // Implementation of Glide
    //********************************************************************************
    class GlideImageLoader implements ImageLoader {

        /**
         * Stays null for a loader made with the no-argument constructor until
         * requestManager(ImageView) first runs, which is why every lifecycle method checks it.
         */
        private RequestManager requestManager;

        public GlideImageLoader(Activity activity) {
            this.requestManager = Glide.with(activity);
            // setupPaint needs Resources, so each way of obtaining the manager also prepares the
            // paint and margin used for text placeholders.
            setupPaint(activity.getResources());
        }

        public GlideImageLoader(Fragment fragment) {
            this.requestManager = Glide.with(fragment);
            setupPaint(fragment.getResources());
        }

        /**
         * Takes its request manager from the context of the first view it loads into.
         */
        GlideImageLoader() {
        }

        /**
         * Lazily binds the loader to the first view's context, so a loader built without an
         * activity takes its lifecycle from wherever it is first used; later views reuse that same
         * manager whatever their own context.
         */
        private RequestManager requestManager(ImageView imageView) {
            if (requestManager == null) {
                requestManager = Glide.with(imageView.getContext());
                setupPaint(imageView.getResources());
            }
            return requestManager;
        }

        @Override
        public void pause() {
            // Before any manager exists there are no requests to pause, so this is a no-op.
            if (requestManager != null) {
                requestManager.pauseRequests();
            }
        }

        @Override
        public void resume() {
            if (requestManager != null) {
                requestManager.resumeRequests();
            }
        }

        @Override
        public void start() {
            if (requestManager != null) {
                requestManager.onStart();
            }
        }

        @Override
        public void stop() {
            if (requestManager != null) {
                requestManager.onStop();
            }
        }

        /**
         * Set by setupPaint and read by drawTextPlaceholder, so setupPaint must have run before a
         * placeholder is drawn.
         */
        private TextPaint textPaint;
        private int margin;

        void setupPaint(Resources resources) {
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            int textSize = resources.getDimensionPixelSize(R.dimen.no_image_text_size);
            margin = resources.getDimensionPixelSize(R.dimen.fuji_item_margin);
            textPaint.setTextSize(textSize);
            textPaint.setColor(0xff666666);
        }

        @Override
        public void load(ImageView imageView, String url) {
            // An empty Bundle means all defaults: the standard placeholder and a cross-fade, with
            // no size override and no transformation.
            applyOptions(imageView, url, new Bundle());
        }

        @Override
        public void loadWithFallback(ImageView imageView, String url, String fallbackText) {
            if (url != null) {
                load(imageView, url);
            } else {
                // Called only for its side effect: it guarantees setupPaint has run, so textPaint
                // and margin are ready even for a loader built without an activity.
                requestManager(imageView);
                drawTextPlaceholder(imageView, fallbackText);
            }
        }

        private void drawTextPlaceholder(final ImageView imageView, final String text) {
            // Posted to the view's queue so the bitmap is sized from the measured width and
            // height, which are known once the view has been laid out.
            imageView.post(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = Bitmap.createBitmap(imageView.getMeasuredWidth(), imageView.getMeasuredHeight(), Bitmap.Config.ARGB_4444);
                    // Text wraps within the width minus a margin on each side and is centred
                    // horizontally; a 300 px wide view with a 16 px margin gives a 268 px text
                    // column.
                    StaticLayout staticLayout = new StaticLayout(text, textPaint, bitmap.getWidth() - margin * 2, Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, true);
                    int staticLayoutHeight = staticLayout.getHeight();
                    // Centres the text block vertically: a 200 px tall bitmap holding 80 px of
                    // text gets (200 - 80) / 2 = 60 px of top padding.
                    int topPadding = (int) ((bitmap.getHeight() - staticLayoutHeight) / 2.0f);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(0xff444444);
                    // save and restore bracket the translate so the offset applies only while the
                    // text layout is drawn.
                    canvas.save();
                    canvas.translate(margin, topPadding);
                    staticLayout.draw(canvas);
                    canvas.restore();
                    imageView.setImageBitmap(bitmap);
                }
            });
        }

        @Override
        public void load(ImageView imageView, String url, Bundle options) {
            applyOptions(imageView, url, options);
        }

        @Override
        public void loadIngredient(IngredientGifView ingredientGifView, GsonIngredients.Ingredient ingredient) {
            // Ingredient GIFs come from a local resource, so disk caching is turned off for them;
            // the standard placeholder shows until the GIF is ready.
            requestManager(ingredientGifView).load(ingredient.getLocalResource())
                    .asGif()
                    .placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(ingredientGifView);
        }

        private void applyOptions(ImageView imageView, String url, Bundle options) {
            // The URL passes through ServerSetting.rewrite before loading, and the request goes
            // through the loader's single shared manager.
            DrawableTypeRequest<String> requestBuilder = requestManager(imageView).load(ServerSetting.rewrite(url));

            // An explicit placeholderResId wins; otherwise the standard placeholder is used unless
            // placeHolder is false, so with both keys absent the standard one still applies.
            if (options.containsKey("placeholderResId")) {
                requestBuilder.placeholder(options.getInt("placeholderResId"));
            } else if (options.getBoolean("placeHolder", true)) {
                requestBuilder.placeholder(R.drawable.placeholder);
            }
            // No error drawable is set unless errorResId is given.
            if (options.containsKey("errorResId")) {
                requestBuilder.error(options.getInt("errorResId"));
            }

            // Cross-fade is on by default; only fade set to false turns it off.
            if (options.getBoolean("fade", true)) {
                requestBuilder.crossFade();
            }

            // squareSide forces a square target size, e.g. 120 requests a 120 by 120 image
            // regardless of the view's own size.
            if (options.containsKey("squareSide")) {
                int squareSide = options.getInt("squareSide");
                requestBuilder.override(squareSide, squareSide);
            }

            // addGrid and addDetailGradient are read by key presence alone, so putting either one
            // with the value false still adds its transform.
            if (options.containsKey("addGrid")) {
                requestBuilder.transform(new GridTransformer(imageView.getContext()));
            }

            if (options.containsKey("addDetailGradient")) {
                requestBuilder.transform(new DetailGradientTransformer(imageView.getContext()));
            }

            requestBuilder.into(imageView);
        }
    }

    /**
     * A {@link GlideImageLoader} made without an activity; see its no-argument constructor.
     */
    class ImageLoaderBuilder extends GlideImageLoader {
    }

    //********************************************************************************
    // BitmapTransformations
    //********************************************************************************
    class GridTransformer extends BitmapTransformation {

        private final Context context;

        public GridTransformer(Context context) {
            super(context);
            // Only the application context is kept, so the transformation holds no reference to an
            // activity.
            this.context = context.getApplicationContext();
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Draws the mesh directly onto the incoming bitmap and returns that same bitmap, so
            // the result keeps the source's size rather than outWidth by outHeight.
            Canvas canvas = new Canvas(toTransform);
            BitmapDrawable mesh = (BitmapDrawable) this.context.getResources().getDrawable(R.drawable.mesh);
            mesh.setBounds(0, 0, toTransform.getWidth(), toTransform.getHeight());
            mesh.setAntiAlias(true);
            mesh.setDither(true);
            // REPEAT on both axes tiles the mesh image across the whole bitmap instead of
            // stretching one copy.
            mesh.setTileModeY(Shader.TileMode.REPEAT);
            mesh.setTileModeX(Shader.TileMode.REPEAT);
            mesh.draw(canvas);
            return toTransform;
        }

        @Override
        public String getId() {
            // Glide uses this id to tell transformed results apart in its caches, so each
            // transformer returns its own class name.
            return GridTransformer.class.getCanonicalName();
        }
    }

    class GridAndBlackGradientTransformer extends BitmapTransformation {

        private final Context appContext;

        public GridAndBlackGradientTransformer(Context context) {
            super(context);
            this.appContext = context.getApplicationContext();
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // A pooled bitmap of the target size is reused when available; otherwise a new
            // ARGB_4444 bitmap is allocated.
            Bitmap bitmap = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_4444);
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_4444);
            }
            Canvas canvas = new Canvas(bitmap);

            // Drawing order sets the layering: the cropped photo first, the mesh over it, then the
            // black radial gradient on top.
            TopCropBitmap.drawTopCrop(toTransform, canvas);

            MeshTransformer.drawMesh(appContext, canvas);

            GradientDrawable blackRadialGradient = (GradientDrawable) this.appContext.getResources().getDrawable(R.drawable.black_radial);
            // If the drawable resolves to null, the result keeps the crop and mesh without the
            // gradient.
            if (blackRadialGradient != null) {
                blackRadialGradient.setBounds(0, 0, outWidth, outHeight);
                blackRadialGradient.setDither(true);
                blackRadialGradient.draw(canvas);
            }
            return bitmap;
        }

        @Override
        public String getId() {
            return GridAndBlackGradientTransformer.class.getCanonicalName();
        }
    }

    class GridAndMainGradientTransformer extends BitmapTransformation {

        private final Context appContext;

        public GridAndMainGradientTransformer(Context context) {
            super(context);
            this.appContext = context.getApplicationContext();
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            Bitmap bitmap = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_4444);
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_4444);
            }
            Canvas canvas = new Canvas(bitmap);
            TopCropBitmap.drawTopCrop(toTransform, canvas);
            MeshTransformer.drawMesh(appContext, canvas);
            // The main gradient is drawn last, so it tints both the photo and the mesh.
            MainGradient.drawMainGradient(canvas);
            return bitmap;
        }

        @Override
        public String getId() {
            return GridAndMainGradientTransformer.class.getCanonicalName();
        }
    }

    class DetailGradientTransformer extends BitmapTransformation {

        Context appContext;

        public DetailGradientTransformer(Context context) {
            super(context);
            appContext = context.getApplicationContext();
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

            // Prepare the bitmap
            Bitmap bitmap = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_4444);
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_4444);
            }
            Canvas canvas = new Canvas(bitmap);

            // Top crop bitmap
            TopCropBitmap.drawTopCrop(toTransform, canvas);

            // Draw main gradient
            MainGradient.drawMainGradient(canvas);

            // Draw "detail" gradient
            GradientDrawable detailGradient = (GradientDrawable) appContext.getResources().getDrawable(R.drawable.detail_gradient);
            // Layered over the main gradient; if the drawable is null the result is just the crop
            // plus the main gradient.
            if (detailGradient != null) {
                detailGradient.setBounds(0, 0, outWidth, outHeight);
                detailGradient.setDither(true);
                detailGradient.draw(canvas);
            }

            return bitmap;
        }

        @Override
        public String getId() {
            return DetailGradientTransformer.class.getCanonicalName();
        }
    }

    //********************************************************************************
    // Reusable parts
    //********************************************************************************

    class TopCropBitmap {
        static void drawTopCrop(Bitmap toTransform, Canvas canvas) {
            // The canvas wraps a bitmap already at output size, so its dimensions are the frame
            // the source must fill.
            int scaledWidth = canvas.getWidth();
            int scaledHeight = canvas.getHeight();
            android.graphics.Rect srcRect = computeCropRect(toTransform.getWidth(), toTransform.getHeight(), scaledWidth, scaledHeight);
            // The crop rectangle is scaled onto the whole canvas, so the chosen part of the source
            // fills the output exactly.
            canvas.drawBitmap(toTransform, srcRect, new Rect(0, 0, scaledWidth, scaledHeight), null);
        }

        /**
         * calculation to anchor the bitmap to the center X and top Y
         *
         * @param bitmapWidth  width of the actual bitmap
         * @param bitmapHeight height of the actual bitmap
         * @param frameWidth   width of the scaled bitmap
         * @param frameHeight  height of the scaled bitmap
         * @return the crop rectangle to be used to crop the bitmap
         */
        static android.graphics.Rect computeCropRect(int bitmapWidth, int bitmapHeight,
                                                     int frameWidth, int frameHeight) {
            // Height of a region with the frame's aspect ratio at full source width. A 1000 by 800
            // source for a 500 by 300 frame gives (1000 / 500) * 300 = 600, which fits, so the
            // crop is the top 1000 by 600.
            int scaledBitmapHeight = (int) (((float) bitmapWidth / frameWidth) * frameHeight);
            android.graphics.Rect srcRect;
            if (scaledBitmapHeight <= bitmapHeight) {
                // anchor top
                srcRect = new android.graphics.Rect(0, 0, bitmapWidth, scaledBitmapHeight);
            } else {
                // anchor center x
                int scaledBitmapWidth = (int) (((float) bitmapHeight / frameHeight) * frameWidth);
                // When full width would need more height than exists, full height is kept and
                // width is trimmed equally on both sides: 1000 by 400 for a 500 by 500 frame gives
                // width 400 and left (1000 - 400) / 2 = 300, a crop from x 300 to 700. Casts
                // truncate fractions.
                int left = (int) ((bitmapWidth - scaledBitmapWidth) / 2f);
                srcRect = new android.graphics.Rect(left, 0, left + scaledBitmapWidth, bitmapHeight);
            }
            return srcRect;
        }
    }


    class MeshTransformer {
        static void drawMesh(Context context, Canvas canvas) {
            BitmapDrawable mesh = (BitmapDrawable) context.getResources().getDrawable(R.drawable.mesh);
            // A null drawable leaves the canvas untouched.
            if (mesh != null) {
                mesh.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                mesh.setAntiAlias(true);
                mesh.setDither(true);
                mesh.setTileModeY(Shader.TileMode.REPEAT);
                mesh.setTileModeX(Shader.TileMode.REPEAT);
                mesh.draw(canvas);
            }
        }
    }


    class MainGradient {
        static void drawMainGradient(Canvas canvas) {
            Paint radialPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            Paint linearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

            final int VIOLET = Color.parseColor("#b36d00f6");
            final int BLUE = Color.parseColor("#66188fff");
            final int BLUE_TRANSPARENT = Color.parseColor("#00400090");
            final int BLUE_DARK = Color.parseColor("#b32e0066");
            final int VIOLET_TRANSPARENT = Color.parseColor("#00BB7DEC");

            // Both gradients are sized from the canvas height alone.
            int height = canvas.getHeight();
            // Radial gradient centred at the bottom-left corner with a radius of 92 percent of the
            // height, 368 px on a 400 px canvas; stops sit at the centre, 35 percent and the edge,
            // and CLAMP holds BLUE_TRANSPARENT beyond the radius.
            radialPaint.setShader(new RadialGradient(0, height, (int) (height * 0.92f),
                    new int[]{VIOLET, BLUE, BLUE_TRANSPARENT}, new float[]{0, 0.35f, 1}, Shader.TileMode.CLAMP));
            // Vertical gradient from the bottom edge upward that reaches VIOLET_TRANSPARENT a
            // quarter of the way up, 100 px on a 400 px canvas, and CLAMP keeps that colour above
            // it.
            linearPaint.setShader(new LinearGradient(0, height, 0, 0,
                    new int[]{BLUE_DARK, VIOLET_TRANSPARENT}, new float[]{0, 0.25f}, Shader.TileMode.CLAMP));

            // drawPaint fills the whole canvas with each shader, and the linear gradient is
            // painted over the radial one.
            canvas.drawPaint(radialPaint);
            canvas.drawPaint(linearPaint);
        }
    }
}
