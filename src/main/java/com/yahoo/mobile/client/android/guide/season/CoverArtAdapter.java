/*
 * Pages the cover images of one show's seasons, one page per season index from 0 to count-1. Each
 * page inflates an image item and adds it to the container. It then asks GuideCore for the season
 * at that position, picks an image URL with ImageAdapter and loads it into the page's ImageView.
 * Failures go to ErrorHandler with the season URI and the position. The page total is fixed at
 * construction, and that same count decides both the page width and the image padding.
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
import com.yahoo.mobile.client.android.guide.inject.PerSeasonsActivity;
import com.yahoo.mobile.client.android.guide.utils.ErrorHandler;
import com.yahoo.mobile.client.android.guide.utils.ImageAdapter;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import rx.functions.Action1;
import rx.functions.Func1;

@PerSeasonsActivity
public class CoverArtAdapter extends PagerAdapter {

    private final GuideCore guideCore;
    final ImageAdapter imageAdapter;
    final ImageLoader imageLoader;
    private final Uri seasonUri;
    private LayoutInflater inflater;
    /**
     * Page total given at construction and never changed afterwards; getCount returns it as is.
     */
    private final int count;

    public CoverArtAdapter(LayoutInflater inflater, Uri uri, int count, ImageLoader imageLoader,
            GuideCore guideCore, ImageAdapter imageAdapter) {
        this.inflater = inflater;
        this.seasonUri = uri;
        this.count = count;
        this.imageLoader = imageLoader;
        this.guideCore = guideCore;
        this.imageAdapter = imageAdapter;
    }

    /**
     * With count 1 the single page fills the pager (1f). With count 3 each page takes 0.9 of the
     * pager width, so a tenth of the next cover shows beside it.
     */
    @Override
    public float getPageWidth(int position) {
        // With several seasons, let the next cover peek in
        if (count < 2) {
            return 1f;
        } else {
            return 0.9f;
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = inflater.inflate(R.layout.item_season_image, container, false);
        final ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
        // With a single page the image keeps its left padding on both sides and loses its top and
        // bottom padding. With two or more pages the padding stays as inflated.
        if (count < 2) {
            int padding = imageView.getPaddingLeft();
            imageView.setPadding(padding, 0, padding, 0);
        }
        // The view joins the container before the load starts, so the page exists even if the
        // image arrives late or the load fails. The returned view is the object isViewFromObject
        // compares against.
        container.addView(itemView);
        // The page position doubles as the season index passed to getSeason, so page 2 shows
        // whatever season GuideCore returns for index 2 of this URI.
        guideCore.getSeason(seasonUri, position)
                .map(new Func1<GsonSeasons.GsonSeason, String>() {
                    @Override
                    public String call(GsonSeasons.GsonSeason season) {
                        return imageAdapter.selectUrl(season.getImages());
                    }
                })
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String url) {
                        imageLoader.load(imageView, url);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorHandler.report(throwable, "Season:" + seasonUri.toString() + 
                                " position:"+ position);
                    }
                });
        return itemView;
    }

    /**
     * Removes from the container the view that instantiateItem returned as this page's object.
     */
    @Override
    public void a(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
