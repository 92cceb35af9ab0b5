/*
 * Supplies a deep link's Uri for injection, read from the DeepLinkInfo passed to create.
 */
package com.yahoo.mobile.client.android.guide.injection;

import android.net.Uri;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeepLinkUriFactory implements Factory<Uri> {

    private final DeepLinkInfo info;

    private DeepLinkUriFactory(DeepLinkInfo info) {
        assert info != null;
        this.info = info;
    }

    /**
     * Reads info.uri on every call, so a null Uri throws NullPointerException here rather than at
     * create time.
     */
    @Override
    public Uri get() {
        return Preconditions.checkNotNull(
                info.uri,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Uri> create(DeepLinkInfo info) {
        return new DeepLinkUriFactory(info);
    }

}
