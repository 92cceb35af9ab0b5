/*
 * Supplies a deep link's label as an injectable String, read from the DeepLinkInfo passed to
 * create.
 */
package com.yahoo.mobile.client.android.guide.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeepLinkStringFactory implements Factory<String> {

    private final DeepLinkInfo info;

    private DeepLinkStringFactory(DeepLinkInfo info) {
        assert info != null;
        this.info = info;
    }

    /**
     * Reads info.label on every call, so a null label throws NullPointerException here rather than
     * at create time.
     */
    @Override
    public String get() {
        return Preconditions.checkNotNull(
                info.label,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<String> create(DeepLinkInfo info) {
        return new DeepLinkStringFactory(info);
    }

}
