/*
 * Reports feed impressions and fades card backgrounds as the feed scrolls. When scrolling goes
 * idle, it walks adapter positions from layoutManager.j() to k() and logs header hero cards. It
 * also logs title rows that onScreenUtil accepts at 0.5, and program rows it accepts at 0.3,
 * together with every program in those rows, using the model's params at that moment. Within one
 * idle pass, a set of indices stops a card index from being logged twice. While scrolling, if a
 * Hero whose spec has fadeCards is set, the rows after position 0 take an alpha derived from how
 * far position 0's view has moved up.
 */
package com.yahoo.mobile.client.android.guide.feed.item;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.feed.hero.Hero;
import com.yahoo.mobile.client.android.guide.inject.PerFeedItem;
import com.yahoo.mobile.client.android.guide.utils.OnScreenUtil;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@PerFeedItem
public class FeedScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private final OnScreenUtil onScreenUtil;
    private final FlattenedAdapter adapter;
    private final Analytics analytics;
    private final FeedModel model;
    /**
     * Null until setHero is called, and while it is null no fading happens.
     */
    private Hero hero;

    FeedScrollListener(LinearLayoutManager layoutManager, Analytics analytics, FeedModel model, FlattenedAdapter adapter, OnScreenUtil onScreenUtil) {
        this.layoutManager = layoutManager;
        this.analytics = analytics;
        this.model = model;
        this.adapter = adapter;
        this.onScreenUtil = onScreenUtil;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Positions from j() through k() inclusive are visited below.
            int firstVisible = layoutManager.j();
            int lastVisible = layoutManager.k();

            // One snapshot serves the whole pass, so every log in this event carries the same feed
            // params.
            Map<String, Object> params = model.getParams();
            // A new set is made on each idle event, so a card is logged again the next time
            // scrolling stops.
            Set<Integer> logged = new HashSet<>();
            for (int i = firstVisible; i <= lastVisible; i++) {
                FlattenedData item = adapter.getItem(i);
                if (item instanceof FlattenedData.HeaderData) {
                    GsonFeeds.Header header = ((FlattenedData.HeaderData) item).getHeader();
                    // Header rows skip the logged set, so every header in range is logged on every
                    // pass.
                    analytics.logFeedHeroCardShow(params, header.getData().getBasicVideo());
                } else if (item instanceof FlattenedData.TitleData) {
                    FlattenedData.TitleData data = (FlattenedData.TitleData) item;
                    View rowView = layoutManager.c(i);
                    // Titles need the larger 0.5 threshold, while program rows below use 0.3.
                    if (onScreenUtil.isOnScreen(rowView, 0.5f)) {
                        GsonFeeds.Feed.Card card = data.getCard();
                        int index = data.getPosition();
                        // The title's getPosition and a program row's getCardIndex share this set,
                        // so the two kinds of index are treated as one.
                        if (!logged.contains(index)) {
                            analytics.logFeedCardShow(params, index, card);
                            logged.add(index);
                        }
                    }
                } else if (item instanceof FlattenedData.ProgramRowData) {
                    FlattenedData.ProgramRowData data = (FlattenedData.ProgramRowData) item;
                    View rowView = layoutManager.c(i);
                    if (onScreenUtil.isOnScreen(rowView, 0.3f)) {
                        GsonFeeds.Feed.Card card = data.getCard();
                        int position = data.getCardIndex();
                        // Only the card log is deduplicated. The program logs below run every time
                        // this row passes the check.
                        if (!logged.contains(position)) {
                            analytics.logFeedCardShow(params, position, card);
                            logged.add(position);
                        }
                        List<GsonBasicVideo> videos = data.getElements();
                        // Program indices continue from the row's start index: with startIndex 3
                        // and three videos, indices 3, 4 and 5 are logged.
                        int index = data.getStartIndex();
                        for (GsonBasicVideo video : videos) {
                            analytics.logFeedProgramShow(params, position, card, video, index);
                            index++;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (hero != null && hero.getSpec().fadeCards) {
            // Fade the card backgrounds along with the hero's scroll if the hero allows it
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Fading applies only while position 0 is where j() reports; otherwise alphas stay as
            // they were last set.
            if (layoutManager.j() == 0) {
                int lastVisible = layoutManager.k();
                int alpha = computeAlpha(layoutManager.c(0));
                for (int i = 1; i <= lastVisible; i++) {
                    View view = layoutManager.c(i);
                    // Every branch of FeedItemDecoration gives rows a background, and this call
                    // depends on that drawable being present.
                    view.getBackground().setAlpha(alpha);
                }
            }
        }
    }

    void setHero(Hero hero) {
        this.hero = hero;
    }

    private int computeAlpha(View heroView) {
        // Alpha grows as the hero view scrolls up a quarter of its height. With height 400 and top
        // -50, 50/100*255 = 127.5, truncated to 127. With top -120 the result is 306, capped at
        // 255. With top 0 it is 0.
        return (int) Math.min(255, (-heroView.getTop() / (heroView.getHeight() / 4f)) * 255);
    }
}
