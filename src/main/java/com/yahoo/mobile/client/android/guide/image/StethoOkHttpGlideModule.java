package com.yahoo.mobile.client.android.guide.image;

import com.bumptech.glide.i_2;
import com.bumptech.glide.integration.okhttp3.b_2;
import com.bumptech.glide.j;
import com.bumptech.glide.load.b.b.g;
import com.bumptech.glide.load.c.d_2;
import com.yahoo.mobile.client.android.guide.GuideApplication;

import java.io.InputStream;

import okhttp3.OkHttpClient;

public class StethoOkHttpGlideModule implements com.bumptech.glide.e.a_2 {

    @Override
    public final void a(j builder) {
        // RGB_565 bitmaps take half the memory of ARGB_8888 ones
        builder.g = com.bumptech.glide.load.a_2.PREFER_RGB_565;
        // Zero-sized in-memory cache
        builder.d = new g(0);
    }

    @Override
    public final void a(i_2 glide) {

        // Uses the OkHttpClient held by the app component, so the app component must already exist
        // when this runs.
        OkHttpClient client = GuideApplication.getAppComponent().getOkHttpClient();
        glide.a(d_2.class, InputStream.class, new b_2.a_2(client));
    }

}
