/*
 * Builds and drives a feed's header area. The factory picks a HeroSpec, an analytics object and an
 * ordered list of view adapters from the header's type. bind inflates the spec's layout into the
 * parent, then hands the header and spec to each adapter in list order. start and pause are
 * forwarded only to adapters that also implement HeroLifecyle. The scroll listener turns list
 * scrolling into a darkness level on the inflated container, so bind must run before any scroll
 * event arrives, since the container reference is set only there.
 */
package com.yahoo.mobile.client.android.guide.feed.hero;

import android.support.v4.app.i;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.utils.LowRamDetector;
import com.yahoo.mobile.client.android.guide.widget.DarkeningFrameLayout;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.share.crashmanager.YCrashManager;

import java.util.ArrayList;
import java.util.List;

public class Hero {
    private final AnalyticsAdapter analytics;
    protected final GsonFeeds.Header header;
    private final HeroSpec spec;
    /**
     * bind, start and pause all visit adapters in this list's order, which the factory fixes for
     * each header type.
     */
    private final List<ViewAdapter<GsonFeeds.Header>> adapters;
    /**
     * Null until bind runs, and setDarkness dereferences it.
     */
    private DarkeningFrameLayout darkeningLayout;

    /**
     * A single shared listener that callers attach through getScrollListener. The RecyclerView's
     * layout manager must be a LinearLayoutManager or the cast throws.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
            // When j() returns a positive value, the offset is pinned at Integer.MAX_VALUE, which
            // applyScrollOffset clamps to full darkness.
            if (layout.j() > 0) {
                applyScrollOffset(Integer.MAX_VALUE);
            } else {
                View view = layout.c(0);
                // A zero-height child, such as one not yet laid out, leaves the darkness
                // unchanged. Otherwise the distance its top has moved above the list's top is used
                // as the offset.
                if (view.getHeight() != 0) {
                    applyScrollOffset(-view.getTop());
                }
            }
        }
    };


    public Hero(HeroSpec spec, AnalyticsAdapter analytics, GsonFeeds.Header header, List<ViewAdapter<GsonFeeds.Header>> adapters) {
        this.analytics = analytics;
        this.header = header;
        this.spec = spec;
        this.adapters = adapters;
    }

    public void start() {
        for (ViewAdapter<GsonFeeds.Header> adapter : adapters) {
            if (adapter instanceof HeroLifecyle) ((HeroLifecyle) adapter).start();
        }
    }

    public void pause() {
        for (ViewAdapter<GsonFeeds.Header> adapter : adapters) {
            if (adapter instanceof HeroLifecyle) ((HeroLifecyle) adapter).pause();
        }
    }

    public HeroSpec getSpec() {
        return spec;
    }

    private void applyScrollOffset(int offset) {
        // Darkness is the scrolled distance as a fraction of the hero height, capped at 1. For
        // example, a height of 1000 and an offset of 250 give 0.25, while Integer.MAX_VALUE gives
        // 1.
        float darkness = Math.min(1f, (float) offset / spec.height);
        setDarkness(darkness);
    }

    private void setDarkness(float darkness) {
        // Scales the 0 to 1 fraction to 0 to 255 with truncation, so 0.25 becomes 63 and 1 becomes
        // 255.
        darkeningLayout.setDarkness((int) (255 * darkness));
    }

    public void bind(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating with attach set to true puts the views under parent, which is where each
        // adapter searches for its ids.
        View heroView = inflater.inflate(spec.layoutRes, parent, true);
        darkeningLayout = (DarkeningFrameLayout) heroView.findViewById(R.id.darkeningContainer);
        for (ViewAdapter<GsonFeeds.Header> adapter : adapters) {
            adapter.bind(parent, header, spec);
        }
    }

    public RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    public static class FeedHeroFactory {

        /**
         * lifecycle must actually be a BaseActivity or the cast throws. Header types 1, 2 and 5
         * get dedicated setups, and any other value falls through to the plain image hero.
         */
        public static Hero create(i lifecycle, GsonFeeds.Feed feed) {
            GsonFeeds.Header header = feed.getHeader();
            BaseActivity activity = (BaseActivity) lifecycle;
            LowRamDetector lowRamDetector = activity.getActivityComponent().lowRamDetector();
            HeroSpec spec;
            List<ViewAdapter<GsonFeeds.Header>> viewAdapters = new ArrayList<>();
            AnalyticsAdapter analytics;
            switch (header.getType()) {
                case 1:
                case 2:
                    String trailerUrl = header.getData().getTrailer();
                    // Video is chosen only when the device is not flagged low-RAM and a trailer
                    // URL exists. Otherwise the full-height image layout is used and a message
                    // goes to the crash log.
                    if (!lowRamDetector.isLowRamDevice() && trailerUrl != null) {
                        spec = HeroSpec.forVideo(activity);
                        MediaPlayerController controller = new MediaPlayerController(trailerUrl);
                        viewAdapters.add(new ViewAdapter.VideoAdapter(controller, R.id.video));
                    } else {
                        YCrashManager.logMessage("bad super hero");
                        spec = HeroSpec.forSuperImage(activity);
                        viewAdapters.add(new ViewAdapter.SuperImageAdapter(R.id.image));
                    }
                    analytics = new AnalyticsAdapter.StandardAnalytics(header);
                    // Both full-height variants add the logo and title adapters after their media
                    // adapter.
                    viewAdapters.add(new ViewAdapter.LogoAdapter(activity, R.id.service_logo));
                    viewAdapters.add(new ViewAdapter.TitleAdapters(R.id.headerTitle, R.id.headerSubTitle));
                    break;
                case 5:
                    spec = HeroSpec.forServiceText(activity);
                    analytics = new AnalyticsAdapter.NoOpAnalytics();
                    // This is a platform id, not an app id, so the service text layout must
                    // contain a view with android.R.id.text1.
                    viewAdapters.add(new ViewAdapter.MessageAdapter(android.R.id.text1));
                    break;
                default:
                    spec = HeroSpec.forImage(activity);
                    analytics = new AnalyticsAdapter.StandardAnalytics(header);
                    viewAdapters.add(new ViewAdapter.TitleAdapters(R.id.headerTitle, R.id.headerSubTitle));
                    viewAdapters.add(new ViewAdapter.ImageAdapter(R.id.image));
                    break;
            }
            return new Hero(spec, analytics, header, viewAdapters);
        }
    }

}
