/*
 * Defines the renderer contract HeaderBinder runs after inflating a header layout. Each renderer
 * finds its own views by id inside the container and fills them from the header data and layout
 * params. Every nested renderer except VideoRenderer implements the raw type and casts the data to
 * GsonFeeds.Header, so data of any other type fails the cast. Together they cover title and
 * subtitle text, a service logo, a background image in two sizings, a message line, and a video
 * surface whose playback state lives in a shared VideoPlayer.
 */
package com.yahoo.mobile.client.android.guide.feeds.header;

import android.graphics.Point;
import android.view.Display;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.support.ImageSelector;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide_ui.util.ContextUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public interface HeaderRenderer<T> {

    /**
     * The container must already hold the inflated header views that the renderer looks up.
     */
    void render(ViewGroup container, T header, HeaderLayoutParams layoutParams);

    public final class TitleRenderer implements HeaderRenderer {

        private final int titleViewId;
        private final int subtitleViewId;

        public TitleRenderer() {
            titleViewId = R.id.headerTitle;
            subtitleViewId = R.id.headerSubTitle;
        }

        @Override
        public void render(ViewGroup container, Object data, HeaderLayoutParams layoutParams) {
            final GsonFeeds.Header header = (GsonFeeds.Header) data;
            final TextView titleView = (TextView) container.findViewById(titleViewId);
            titleView.setMaxLines(layoutParams.maxTitleLines);
            titleView.setText(header.getTitle());

            final String subtitle = header.getData().getSubtitle();
            final TextView subtitleView = (TextView) container.findViewById(subtitleViewId);
            if (subtitle != null) {
                subtitleView.setText(subtitle);
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        }
    }

    public final class ServiceLogoRenderer implements HeaderRenderer {

        private final int logoViewId;
        final ImageLoader imageLoader;
        final GuideCore guide;

        /**
         * The guide core and image loader are taken from the activity's component once, at
         * construction.
         */
        public ServiceLogoRenderer(BaseGuideActivity activity) {
            logoViewId = R.id.service_logo;
            guide = activity.component.getGuideCore();
            imageLoader = activity.component.getImageLoader();
        }

        @Override
        public void render(ViewGroup container, Object data, HeaderLayoutParams layoutParams) {
            final GsonFeeds.Header header = (GsonFeeds.Header) data;
            final ImageView imageView = (ImageView) container.findViewById(logoViewId);

            // Picks the first service name that is non-null and non-empty, maps it to a logo id
            // and loads that logo. If there is no such name, nothing is loaded and the view keeps
            // whatever it showed before.
            Observable.from(header.getData().getServices())
                    .filter(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String s) {
                            return s != null && s.length() > 0;
                        }
                    }).take(1)
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            final String id = guide.getLogoForService(s);
                            imageLoader.load(imageView, id);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Errors are ignored
                        }
                    });
        }
    }

    /**
     * Connects the header's TextureView to a VideoPlayer and drives playback by reading and
     * writing the player's preparing and pausePending flags directly.
     */
    public final class VideoRenderer implements VideoControl, HeaderRenderer {

        private final VideoPlayer player;
        private final int textureViewId;
        private TextureView textureView;

        public VideoRenderer(VideoPlayer player) {
            this.player = player;
            this.textureViewId = R.id.video;
        }

        @Override
        public void render(ViewGroup container, Object data, HeaderLayoutParams layoutParams) {
            // The player needs this view both to receive surface callbacks, which start
            // preparation once the texture is available, and to resize the view after preparation.
            textureView = (TextureView) container.findViewById(textureViewId);
            player.textureView = textureView;
            textureView.setSurfaceTextureListener(player);
        }

        @Override
        public void play() {
            // Clearing the flag first lets onPrepared start playback if preparation is still
            // running. If preparation has already finished, start is called here instead.
            player.pausePending = false;
            if (player.mediaPlayer != null && !player.preparing) {
                player.mediaPlayer.start();
            }
        }

        @Override
        public void pause() {
            // A pause while prepareAsync is pending keeps onPrepared from starting.
            if (player.preparing) {
                player.pausePending = true;
            } else if (player.mediaPlayer != null) {
                player.mediaPlayer.pause();
            }
        }

        @Override
        public void attachSurface() {
            // When the texture already exists, no availability callback will come, so prepare is
            // called directly. prepare does nothing while a MediaPlayer exists.
            if (player.textureView != null) {
                if (player.textureView.isAvailable()) {
                    player.prepare(player.textureView.getSurfaceTexture());
                } else {
                    player.textureView.setSurfaceTextureListener(player);
                }
            }
        }

        @Override
        public void release() {
            // Releases the player before the surface it draws into.
            player.releasePlayer();
            player.releaseSurface();

        }
    }

    public final class HeaderImageRenderer implements HeaderRenderer {

        private final int imageViewId;

        public HeaderImageRenderer() {
            imageViewId = R.id.image;
        }

        private ImageView imageView;

        @Override
        public void render(ViewGroup container, Object data, HeaderLayoutParams layoutParams) {
            final GsonFeeds.Header header = (GsonFeeds.Header) data;
            imageView = (ImageView) container.findViewById(imageViewId);

            final WindowManager windowManager = ContextUtils.getActivityFromView(container).getWindowManager();
            final ImageSelector.ClosestTwoThirdsSelector imageSelector = new ImageSelector.ClosestTwoThirdsSelector(windowManager);

            final String url = imageSelector.selectUrl(header.getImageUrl());

            final Display display = windowManager.getDefaultDisplay();
            final Point point = new Point();
            display.getSize(point);

            // Glide is asked for an image at the display's pixel size, for example 1080 by 1920.
            Glide.with(container.getContext())
                    .load(url)
                    .override(point.x, point.y)
                    .into(imageView);
        }
    }

    public final class TransformedImageRenderer implements HeaderRenderer {

        private final int imageViewId;

        public TransformedImageRenderer() {
            imageViewId = R.id.image;
        }

        private ImageView imageView;

        @Override
        public void render(ViewGroup container, Object data, HeaderLayoutParams layoutParams) {
            final GsonFeeds.Header header = (GsonFeeds.Header) data;
            imageView = (ImageView) container.findViewById(imageViewId);

            final WindowManager windowManager = ContextUtils.getActivityFromView(container).getWindowManager();
            final ImageSelector.ClosestTwoThirdsSelector imageSelector = new ImageSelector.ClosestTwoThirdsSelector(windowManager);

            final String url = imageSelector.selectUrl(header.getImageUrl());

            final Display display = windowManager.getDefaultDisplay();
            final Point point = new Point();
            display.getSize(point);

            // Unlike HeaderImageRenderer, the height here is the imageHeight from the params, so
            // the image is sized to the header area before the grid and gradient transform runs.
            Glide.with(container.getContext())
                    .load(url)
                    .override(point.x, layoutParams.imageHeight)
                    .transform(new ImageLoader.GridAndBlackGradientTransformer(container.getContext()))
                    .into(imageView);
        }
    }

    public final class MessageRenderer implements HeaderRenderer {

        private final int textViewId;

        public MessageRenderer() {
            // Uses the platform's text1 id, so the header layout must define a view with that id.
            textViewId = android.R.id.text1;
        }

        @Override
        public void render(ViewGroup container, Object data, HeaderLayoutParams layoutParams) {
            final GsonFeeds.Header header = (GsonFeeds.Header) data;
            final TextView textView = (TextView) container.findViewById(textViewId);
            final String message = header.getData().getMessage();
            // A null message leaves the view's existing text untouched instead of clearing it.
            if (message != null) {
                textView.setText(message);
            }
        }
    }

}
