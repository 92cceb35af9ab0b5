/*
 * Immutable CastDevice value that describes media. The deep link URL, provider and title are
 * required, and the poster URL may be null. The Builder fills nullable fields, and build() reports
 * every missing required field before calling the private constructor, which rejects nulls again.
 * equals, hashCode and toString all use the four values.
 */
package com.yahoo.video.connect.sdk;

public final class YVGMediaInfo extends CastDevice {
    private final String deepLinkUrl;
    private final String posterUrl;
    private final String provider;
    private final String title;

    private YVGMediaInfo(String deepLinkUrl, String posterUrl, String provider, String title) {
        // Checks run in field order, so when several fields are null the message names only
        // deepLinkUrl. posterUrl is stored without a check.
        if (deepLinkUrl == null) {
            throw new NullPointerException("Null deepLinkUrl");
        }
        this.deepLinkUrl = deepLinkUrl;
        this.posterUrl = posterUrl;
        if (provider == null) {
            throw new NullPointerException("Null provider");
        }
        this.provider = provider;
        if (title == null) {
            throw new NullPointerException("Null title");
        }
        this.title = title;
    }

    @Override
    public final String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    @Override
    public final String getPosterUrl() {
        return posterUrl;
    }

    @Override
    public final String getProvider() {
        return provider;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final String toString() {
        // A missing posterUrl prints as the text null, because string concatenation renders null
        // that way.
        return "YVGMediaInfo{deepLinkUrl=" + deepLinkUrl + ", posterUrl=" + posterUrl + ", provider=" + provider
                + ", title=" + title + "}";
    }

    @Override
    public final boolean equals(Object o) {
        boolean equal = true;
        if (o != this) {
            if (o instanceof CastDevice) {
                CastDevice other = (CastDevice) o;
                // Compares against any CastDevice through its getters. Only posterUrl uses a
                // null-aware comparison, since it is the only field allowed to be null.
                if (!deepLinkUrl.equals(other.getDeepLinkUrl())
                        || (posterUrl == null ? other.getPosterUrl() != null : !posterUrl.equals(other.getPosterUrl()))
                        || !provider.equals(other.getProvider()) || !title.equals(other.getTitle())) {
                    equal = false;
                }
            } else {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order: each is XORed in, then the total is multiplied
        // by 1000003, and a null posterUrl adds 0. Equal objects hash alike because the same four
        // fields drive both methods.
        int hash = (deepLinkUrl.hashCode() ^ 1000003) * 1000003;
        return (((posterUrl == null ? 0 : posterUrl.hashCode()) ^ hash) * 1000003 ^ provider.hashCode()) * 1000003
                ^ title.hashCode();
    }

    public static final class Builder extends CastDevice.Builder {
        private String deepLinkUrl;
        private String posterUrl;
        private String provider;
        private String title;

        @Override
        public final CastDevice.Builder setDeepLinkUrl(String deepLinkUrl) {
            this.deepLinkUrl = deepLinkUrl;
            return this;
        }

        @Override
        public final CastDevice.Builder setPosterUrl(String posterUrl) {
            this.posterUrl = posterUrl;
            return this;
        }

        @Override
        public final CastDevice.Builder setProvider(String provider) {
            this.provider = provider;
            return this;
        }

        @Override
        public final CastDevice.Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        @Override
        public final CastDevice build() {
            String missing = "";
            // Missing names build up in order. A builder given only a title fails with "Missing
            // required properties: deepLinkUrl provider".
            if (deepLinkUrl == null) {
                missing = missing + " deepLinkUrl";
            }
            if (provider == null) {
                missing = missing + " provider";
            }
            if (title == null) {
                missing = missing + " title";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new YVGMediaInfo(deepLinkUrl, posterUrl, provider, title);
        }
    }
}
