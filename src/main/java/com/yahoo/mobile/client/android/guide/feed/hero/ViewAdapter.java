/*
 * Fillers that each populate one part of an inflated hero layout from a feed header. Every adapter
 * looks up its view by id under the parent passed to bind, so the layout must already be inflated
 * and contain those ids. The text adapters set titles, subtitles and messages. The image adapters
 * choose a URL for the window and load it through a chain with a gradient transformer. The video
 * adapter hands its TextureView to a MediaPlayerController and relays start and pause, and the
 * logo adapter resolves a service logo asynchronously.
 */
package com.yahoo.mobile.client.android.guide.feed.hero;

import android.content.Context;
import android.graphics.Point;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.i_2;
import com.bumptech.glide.load.resource.bitmap.d_2;
import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.utils.ContextUtils;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public interface ViewAdapter<T> {

    /**
     * Hero calls this with the same header and spec for every adapter; the spec supplies the line
     * limits and heights.
     */
    void bind(ViewGroup parent, T data, HeroSpec spec);

    class TitleAdapters implements ViewAdapter<GsonFeeds.Header> {
        private final int titleId;
        private final int subtitleId;

        public TitleAdapters(int titleId, int subtitleId) {

            this.titleId = titleId;
            this.subtitleId = subtitleId;
        }

        @Override
        public void bind(ViewGroup parent, GsonFeeds.Header data, HeroSpec spec) {
            TextView titleView = (TextView) parent.findViewById(titleId);
            // The limit is two lines for image heroes and three for full-height ones, as set in
            // HeroSpec.
            titleView.setMaxLines(spec.maxLines);
            titleView.setText(data.getTitle());

            String subtitle = data.getData().getSubtitle();

            TextView subtitleView = (TextView) parent.findViewById(subtitleId);
            // A missing subtitle hides the view with GONE so it takes no space. A present one sets
            // VISIBLE explicitly, so the view shows even if it was hidden before.
            if (subtitle != null) {
                subtitleView.setText(subtitle);
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        }
    }

    class MessageAdapter implements ViewAdapter<GsonFeeds.Header> {
        private final int messageId;
        public MessageAdapter(int messageId) {
            this.messageId = messageId;
        }
        @Override
        public void bind(ViewGroup parent, GsonFeeds.Header data, HeroSpec spec) {
            TextView message = (TextView) parent.findViewById(messageId);
            String text = data.getData().getMessage();
            // A null message leaves whatever text the layout already holds.
            if (text != null) message.setText(text);
        }
    }

    class SuperImageAdapter implements ViewAdapter<GsonFeeds.Header> {

        private final int imageViewId;
        private ImageView imageView;

        public SuperImageAdapter(int imageViewId) {
            this.imageViewId = imageViewId;
        }

        @Override
        public void bind(ViewGroup parent, GsonFeeds.Header data, HeroSpec spec) {
            imageView = (ImageView) parent.findViewById(imageViewId);

            Context context = parent.getContext();
            WindowManager windowManager = ContextUtils.getActivity(parent).getWindowManager();
            com.yahoo.mobile.client.android.guide.utils.ImageAdapter.DetailImageAdapter imageAdapter = new com.yahoo.mobile.client.android.guide.utils.ImageAdapter.DetailImageAdapter(windowManager);
            // The URL is picked from the header's image URL data by a helper built on the window
            // manager, so the choice can depend on the window.
            String url = imageAdapter.selectUrl(data.getImageUrl());

            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);

            // The size handed to this chain is the full display width and height, matching the
            // full-height hero.
            i_2.b(context).a(url)
                    .a(point.x, point.y)
                    .a(new d_2[]{new ImageLoader.GridAndBlackGradientTransformer(context)})
                    .a(imageView);
        }
    }

    class ImageAdapter implements ViewAdapter<GsonFeeds.Header>{

        private final int imageViewId;
        private ImageView imageView;

        public ImageAdapter(int imageViewId) {
            this.imageViewId = imageViewId;
        }


        @Override
        public void bind(ViewGroup parent, GsonFeeds.Header data, HeroSpec spec) {
            imageView = (ImageView) parent.findViewById(imageViewId);

            Context context = parent.getContext();
            WindowManager windowManager = ContextUtils.getActivity(parent).getWindowManager();
            com.yahoo.mobile.client.android.guide.utils.ImageAdapter.DetailImageAdapter imageAdapter = new com.yahoo.mobile.client.android.guide.utils.ImageAdapter.DetailImageAdapter(windowManager);
            String url = imageAdapter.selectUrl(data.getImageUrl());

            Point point = new Point();
            windowManager.getDefaultDisplay().getSize(point);

            i_2.b(context).a(url)
                    .a(point.x, spec.height)
                    .a(new d_2[]{new ImageLoader.GridAndBlackGradientTransformer(context)})
                    .a(imageView);
        }
    }

    /**
     * The only adapter here that implements HeroLifecyle, so it alone receives Hero's start and
     * pause.
     */
    class VideoAdapter implements HeroLifecyle, ViewAdapter<GsonFeeds.Header> {

        private final int viewId;
        private final MediaPlayerController player;
        private TextureView textureView;

        public VideoAdapter(MediaPlayerController player, int viewId) {
            this.player = player;
            this.viewId = viewId;
        }

        @Override
        public void start() {
            player.start();
        }

        @Override
        public void pause() {
            player.pause();
        }

        @Override
        public void bind(ViewGroup parent, GsonFeeds.Header data, HeroSpec spec) {
            textureView = (TextureView) parent.findViewById(viewId);
            // Registering the listener lets playback begin once the view's texture becomes
            // available, which may be after bind returns.
            player.attachTo(textureView);
        }
    }

    class LogoAdapter implements ViewAdapter<GsonFeeds.Header> {

        private final GuideCore guideCore;
        private final ImageLoader imageLoader;
        private final int logoId;

        public LogoAdapter(BaseActivity activity, int logoId) {
            this.logoId = logoId;
            guideCore = activity.getActivityComponent().guideCore();
            imageLoader = activity.getActivityComponent().imageLoader();
        }

        @Override
        public void bind(ViewGroup parent, GsonFeeds.Header data, HeroSpec spec) {
            final ImageView logoView = (ImageView) parent.findViewById(logoId);
            // Takes the first non-null, non-empty service name, looks up its logo URL, and loads
            // each emitted URL into the logo view. An empty or all-blank service list emits
            // nothing and leaves the view unchanged.
            Observable.from(data.getData().getServices())
                    .filter(new Func1<String, Boolean>() {
                        @Override
                        public Boolean call(String s) {
                            return s != null && s.length() > 0;
                        }
                    })
                    .take(1)
                    .flatMap(new Func1<String, Observable<? extends String>>() {
                        @Override
                        public Observable<? extends String> call(String s) {
                            return guideCore.getServiceLogoUrl(s);
                        }
                    })
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            imageLoader.load(logoView, s);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failed lookup leaves the logo view unchanged.
                        }
                    });

        }

    }

}
