/*
 * Builds an ImageLoader for the activity. It fetches the activity from activityProvider and passes
 * it to ActivityModule.provideImageLoader, which wraps it in a GlideImageLoader. A null result
 * throws a NullPointerException. Neither the factory nor the module caches, so each provide() call
 * yields a separate loader tied to whatever activity the provider returns.
 */
package com.yahoo.mobile.client.android.guide.inject;

import a.a.a_2;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;

/**
 * <p>This class is codegenerated</p>
 */
public final class ActivityModule_ProvideImageLoaderFactory
        implements a_2 {
    private final ActivityModule module;
    private final b.a.a_2<BaseActivity> activityProvider;

    @Override
    public Object b() {
        return provide();
    }

    public ActivityModule_ProvideImageLoaderFactory(
            ActivityModule module, b.a.a_2<BaseActivity> activityProvider) {
        assert module != null;
        this.module = module;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
    }

    public ImageLoader provide() {
        // The activity is read at call time, so the loader binds to the provider's current value
        // rather than one captured in the constructor.
        ImageLoader loader = module.provideImageLoader(activityProvider.b());
        if (loader == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return loader;
    }

    public static a_2<ImageLoader> create(
            ActivityModule module, b.a.a_2<BaseActivity> activityProvider) {
        return new ActivityModule_ProvideImageLoaderFactory(
                module, activityProvider);
    }
}
