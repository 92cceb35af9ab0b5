package com.yahoo.video.connect.sdk;

/**
 * The media to play on a device: what {@link DeviceManager#launchDeepLink} posts to it.
 */
public abstract class CastDevice {

    public abstract String getDeepLinkUrl();

    public abstract String getPosterUrl();

    public abstract String getProvider();

    public abstract String getTitle();

    public abstract static class Builder {

        public abstract Builder setDeepLinkUrl(String deepLinkUrl);

        public abstract Builder setPosterUrl(String posterUrl);

        public abstract Builder setProvider(String provider);

        public abstract Builder setTitle(String title);

        public abstract CastDevice build();

    }

}
