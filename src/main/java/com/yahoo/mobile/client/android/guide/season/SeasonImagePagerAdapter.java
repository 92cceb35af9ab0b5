/*
 * Pager adapter that shows one image page per season and loads each page's image asynchronously
 * through GuideCore. instantiateItem inflates a page and adds it to the container. It then fetches
 * the season at that position, picks a URL with the given selector and loads it into the page's
 * ImageView, reporting any error together with the URI and position. The page view itself is the
 * key object, so destroyItem removes that view and isViewFromObject compares by identity.
 */
package com.yahoo.mobile.client.android.guide.season;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.support.ErrorHandler;
import com.yahoo.mobile.client.android.guide.support.ImageSelector;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons.GsonSeason;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import rx.functions.Action1;
import rx.functions.Func1;

public final class SeasonImagePagerAdapter extends PagerAdapter {
    private final GuideCore guideCore;
    /**
     * Number of pages; the constructor fills it from its seasonNumber argument.
     */
    public final int count;
    final ImageLoader imageLoader;
    final ImageSelector imageUrlResolver;

    private LayoutInflater inflater;
    final Uri seasonUri;

    public SeasonImagePagerAdapter(LayoutInflater inflater, Uri seasonUri, int seasonNumber, ImageLoader imageLoader,
            GuideCore guideCore, ImageSelector imageUrlResolver) {
        this.inflater = inflater;
        this.seasonUri = seasonUri;
        this.count = seasonNumber;
        this.imageLoader = imageLoader;
        this.guideCore = guideCore;
        this.imageUrlResolver = imageUrlResolver;
    }

    @Override
    public final float getPageWidth(int position) {
        // A single page fills the width. With two or more pages each takes 90%, letting the next
        // one show at the edge; for example, count 3 gives 0.9f.
        return count < 2 ? 1.0f : 0.9f;
    }

    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, final int position) {
        View itemView = inflater.inflate(R.layout.item_season_image, container, false);
        final ImageView imageView = (ImageView) itemView.findViewById(R.id.image);

        // With a single page, the image drops its top and bottom padding and reuses its left
        // padding on both sides.
        if (count < 2) {
            int padding = imageView.getPaddingLeft();
            imageView.setPadding(padding, 0, padding, 0);
        }

        // The page is added before the fetch starts, so it appears at once and its image shows
        // once loading finishes.
        container.addView(itemView);

        // The page position is also the index of the season within seasonUri.
        guideCore.getSeason(seasonUri, position).map(new Func1<GsonSeason, String>() {
            @Override
            public String call(GsonSeason gsonSeason) {
                return imageUrlResolver.selectUrl(gsonSeason.getImages());
            }
        }).subscribe(new Action1<String>() {
            @Override
            public void call(String urlString) {
                imageLoader.load(imageView, urlString);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ErrorHandler.reportError(throwable, "Season:" + seasonUri.toString() + " position:" + position);
            }
        });

        // The returned view is the object that destroyItem and isViewFromObject later receive.
        return itemView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
