/*
 * Builds the objects one feed item screen uses, all tied to the FeedFragment and feed key given to
 * the constructor: an image loader bound to the fragment, a subscription container, a video type
 * adapter, a hero click listener, a list layout manager and the full-bleed helper. Several of
 * these read fragment.j() when called, so its value at that moment decides what they are built
 * with.
 */
package com.yahoo.mobile.client.android.guide.inject;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.NavigationFacade;
import com.yahoo.mobile.client.android.guide.analytics.Analytics;
import com.yahoo.mobile.client.android.guide.feed.item.FeedFragment;
import com.yahoo.mobile.client.android.guide.feed.item.FeedModel;
import com.yahoo.mobile.client.android.guide.feed.item.OnHeroClickListener;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.utils.EntityTypeAdapter;
import com.yahoo.mobile.client.android.guide.utils.FullBleedHelper;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

import rx.subscriptions.CompositeSubscription;

public class FeedItemModule {

  private final FeedFragment fragment;
  private final String feedKey;

  public FeedItemModule(FeedFragment fragment, String feedKey) {
    this.fragment = fragment;
    this.feedKey = feedKey;
  }

  @PerFeedItem
  ImageLoader createImageLoader() {
    return new ImageLoader.GlideImageLoader(fragment);
  }

  @PerFeedItem
  String getFeedKey() {
    return feedKey;
  }

  @PerFeedItem
  CompositeSubscription createCompositeSubscription() {
    return new CompositeSubscription();
  }

  @PerFeedItem
  EntityTypeAdapter createEntityTypeAdapter() {
    return new EntityTypeAdapter.GsonBasicVideoTypeAdapter();
  }

  @PerFeedItem
  OnHeroClickListener createOnHeroClickListener(final Analytics analytics, final NavigationFacade navigationFacade, final FeedModel feedModel) {
    // The returned listener keeps analytics, navigationFacade, feedModel and the module's
    // fragment, and calls fragment.j() at click time, not when the listener is built.
    return new OnHeroClickListener() {
      @Override
      public void onHeroClick(View view, GsonFeeds.Header gsonHeader) {
        // Header type 5 goes straight to openServices and logs no analytics. Any other type must
        // carry a basic video in its data, which is logged with feedModel.getParams() before
        // openDetail is called.
        if (gsonHeader.getType() == 5) {
          navigationFacade.openServices((Activity) fragment.j());
        } else {
          GsonBasicVideo video = gsonHeader.getData().getBasicVideo();
          analytics.logFeedHeroCardSelect(feedModel.getParams(), video);
          navigationFacade.openDetail(fragment.j(), video);
        }
      }
    };
  }

  @PerFeedItem
  LinearLayoutManager createLayoutManager() {
    return new LinearLayoutManager(fragment.j());
  }

  @PerFeedItem
  FullBleedHelper createFullBleedHelper() {
    // Unlike the other methods, this one creates nothing: it casts fragment.j() to BaseActivity,
    // throwing ClassCastException if that fails, and returns the helper from the activity's
    // component.
    return ((BaseActivity) fragment.j()).getActivityComponent().getFullBleedHelper();
  }

  @PerFeedItem
  FeedFragment getFragment() {
    return fragment;
  }
}
