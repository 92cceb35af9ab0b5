/*
 * Configures how Glide loads images across the app. applyOptions asks Glide to decode bitmaps as
 * RGB_565 and gives it an in-memory cache of size zero, so decoded images are not kept in memory
 * between requests. registerComponents makes Glide fetch every GlideUrl through the OkHttpClient
 * held by the application component.
 */
package com.yahoo.mobile.client.android.guide.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.yahoo.mobile.client.android.guide.GuideApplication;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class StethoOkHttpGlideModule implements com.bumptech.glide.module.GlideModule {

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // RGB_565 bitmaps take half the memory of ARGB_8888 ones
        builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565);
        // Zero-sized in-memory cache
        builder.setMemoryCache(new LruResourceCache(0));
    }

    @Override
    public final void registerComponents(Context context, Glide glide) {

        OkHttpClient client = GuideApplication.getAppComponent().getHttpClient();
        // Replaces Glide's default URL-to-stream loader, so network image requests go through the
        // same client, with its interceptors and connection pool, as the rest of the app.
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }

}
