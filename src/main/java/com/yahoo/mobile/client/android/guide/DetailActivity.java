/*
 * Shows a swipeable pager of video detail pages built from the parallel uri and type arrays that
 * the static intent builders put in the extras. onCreate builds a DetailActivityComponent around a
 * ListModule of those arrays, injects the activity, takes a video player from the
 * VideoPresenterCache and ties the PagePresenter to its page stack. New intents push another page
 * set onto that stack and back pops it, so one activity holds a history of lists. The player
 * follows the activity lifecycle, and the star action toggles the current video's watchlist entry.
 */
package com.yahoo.mobile.client.android.guide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.yahoo.mobile.client.android.guide.detail.PagePresenter;
import com.yahoo.mobile.client.android.guide.detail.PagePresenter$1;
import com.yahoo.mobile.client.android.guide.detail.PageStack;
import com.yahoo.mobile.client.android.guide.detail.PagerView;
import com.yahoo.mobile.client.android.guide.detail.loader.MovieDetailPresenter;
import com.yahoo.mobile.client.android.guide.detail.loader.VideoDetailLoader;
import com.yahoo.mobile.client.android.guide.detail.loader.WatchlistToggle;
import com.yahoo.mobile.client.android.guide.injection.AppComponent;
import com.yahoo.mobile.client.android.guide.injection.DetailActivityComponent;
import com.yahoo.mobile.client.android.guide.injection.DetailActivityComponent2;
import com.yahoo.mobile.client.android.guide.injection.ListModule;
import com.yahoo.mobile.client.android.guide.state.PagerVideoPresenter;
import com.yahoo.mobile.client.android.guide.state.VideoPresenterCache;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedShow;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;

import java.util.Arrays;
import java.util.List;

import dagger.internal.Preconditions;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class DetailActivity extends BaseGuideActivity implements PagePresenter.ShowListener {

	private static final String EXTRA_SEARCH_QUERY = DetailActivity.class.getName() + "_search_query";
	private static final String EXTRA_VIDEOS = DetailActivity.class.getName() + "_videos";
	private static final String EXTRA_SEASON_NUMBER = DetailActivity.class.getName() + "_season_number";
	private static final String EXTRA_SELECTED_POSITION = DetailActivity.class.getName() + "_selected_position";
	private static final String EXTRA_TYPES = DetailActivity.class.getName() + "_types";
	private static final String EXTRA_VSDK_CACHE = DetailActivity.class.getName() + "_vsdk_cache";

	GuideCore guideCore3;

	Tracker analytics;

	/**
	 * Hands out the player for this activity: getOrCreatePresenter in onCreate and removePresenter
	 * in onDestroy bracket its use.
	 */
	VideoPresenterCache castManager;

	public DetailActivityComponent2 presenter;

	PagePresenter detailPresenter;

	private AutoPlayManager videoPlayer;

	/**
	 * Season to open once the show has loaded; set only on a fresh start and cleared by onShow
	 * after use.
	 */
	private Integer seasonNumber;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		Intent detailIntent = getIntent();
		String searchQuery = detailIntent.getStringExtra(EXTRA_SEARCH_QUERY);
		// A missing query becomes an empty string before it reaches ListModule;
		// createIntentForVideo and createIntentForUri both send null.
		if (searchQuery == null) {
			searchQuery = "";
		}
		String[] videos = detailIntent.getStringArrayExtra(EXTRA_VIDEOS);
		String[] types = detailIntent.getStringArrayExtra(EXTRA_TYPES);

		int selectedPosition = getSelectedPosition(detailIntent);

		// Both the module and the parent component are required before injecting
		DetailActivityComponent.Builder builder = DetailActivityComponent.builder();
		builder.guideComponent = Preconditions.checkNotNull(component);
		builder.appModule = Preconditions.checkNotNull(new ListModule(videos, types, selectedPosition, searchQuery, this));
		if (builder.appModule == null) {
			throw new IllegalStateException(ListModule.class.getCanonicalName() + " must be set");
		}
		if (builder.guideComponent == null) {
			throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
		}
		this.presenter = new DetailActivityComponent(builder, (byte) 0);
		this.presenter.inject(this);

		// Reading the season only when bundle is null keeps a recreated activity, for example
		// after rotation, from opening the season page a second time.
		if (bundle == null && detailIntent.hasExtra(EXTRA_SEASON_NUMBER)) {
			seasonNumber = detailIntent.getExtras().getInt(EXTRA_SEASON_NUMBER);
		}

		this.videoPlayer = castManager.getOrCreatePresenter(this);
		videoPlayer.setNetworkPolicy(0);
		videoPlayer.setEnabled(true);

		PagePresenter pagePresenter = this.detailPresenter;
		// From here on each page entry emitted by the stack's subject reaches the presenter; the
		// subscription is held in the presenter's own list.
		Subscription subscription = pagePresenter.stack.pageSubject.subscribe(new PagePresenter$1(pagePresenter));
		pagePresenter.subscriptions.add(subscription);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String[] videos = intent.getStringArrayExtra(EXTRA_VIDEOS);
		String[] types = intent.getStringArrayExtra(EXTRA_TYPES);

		int selectedPosition = getSelectedPosition(intent);

		// Both arrays are needed to form a page; an intent without them leaves the current pages
		// as they are.
		if (videos != null && types != null) {
			PageStack stack = detailPresenter.stack;
			int currentItem = detailPresenter.view.viewPager.getCurrentItem();
			// Remember where the current page was before pushing the new one
			stack.stack.peek().index = currentItem;
			// The new entry starts at selectedPosition, 0 when the extra is absent, and emitting
			// the top entry makes the presenter show it.
			stack.stack.add(stack.new PageEntry(videos, types, selectedPosition));
			stack.pageSubject.onNext(stack.stack.peek());
		}
	}

	@Override
	public void onBackPressed() {
		PageStack stack = detailPresenter.stack;
		boolean empty;
		// With two entries, back pops one and re-emits the remaining one, so the previous list
		// returns at the index saved in onNewIntent; with one entry the pop empties the stack and
		// the default back handling runs.
		if (stack.stack.isEmpty()) {
			empty = true;
		} else {
			stack.stack.pop();
			if (!stack.stack.isEmpty()) {
				stack.pageSubject.onNext(stack.stack.peek());
			}
			empty = stack.stack.isEmpty();
		}
		if (empty) {
			super.onBackPressed();
		}
	}

	private static int getSelectedPosition(Intent detailIntent) {
		// An absent extra gives 0, the first page.
		int selectedPosition = detailIntent.getIntExtra(EXTRA_SELECTED_POSITION, 0);
		return selectedPosition;
	}

	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Only a PagerVideoPresenter has this string state; other players save nothing under
		// EXTRA_VSDK_CACHE.
		if (videoPlayer instanceof PagerVideoPresenter) {
			savedInstanceState.putString(EXTRA_VSDK_CACHE, ((PagerVideoPresenter) videoPlayer).isAutoPlayConfigured());
		}
		savedInstanceState.putInt("position", detailPresenter.view.viewPager.getCurrentItem());
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (this.videoPlayer instanceof PagerVideoPresenter) {
			((PagerVideoPresenter) this.videoPlayer).restoreState(savedInstanceState.getString(EXTRA_VSDK_CACHE));
		}
		PagerView pagerView = detailPresenter.view;
		int position = savedInstanceState.getInt("position");
		// A missing position key reads as 0, putting the pager on its first page.
		pagerView.viewPager.setCurrentItem(position);
	}

	@Override
	protected final BaseGuideActivity.ActivityBuilder createOptions() {
		BaseGuideActivity.ActivityBuilder activityBuilder = new BaseGuideActivity.ActivityBuilder(R.layout.activity_w_drawer);
        activityBuilder.showBackButton = true;
		if (getIntent().hasExtra(Intent.EXTRA_TITLE)) activityBuilder.title(getIntent().getStringExtra(Intent.EXTRA_TITLE));
		return activityBuilder;
	}

	protected void onResume() {
		super.onResume();
		this.analytics.trackScreenView("detail");
		videoPlayer.start();
		// When hasNewService reports a change the pages are redrawn; the adapter may still be
		// null, so it is checked first.
		if (guideCore3.hasNewService()) {
			PagerView pagerView = detailPresenter.view;
			if (pagerView.adapter != null) {
				pagerView.adapter.notifyDataSetChanged();
			}
		}
	}

	protected void onPause() {
		super.onPause();
		videoPlayer.stop();
	}

	protected void onDestroy() {
		super.onDestroy();
		videoPlayer.release();
		castManager.removePresenter(this);
	}

	/**
	 * Consumes the season from the intent once: the first show to arrive opens that season and the
	 * field is cleared so later shows do not.
	 */
	@Override
	public final void onShow(GsonExtendedShow show) {
		if (seasonNumber != null) {
			navigator.openShow(this, show, seasonNumber);
			seasonNumber = null;
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		getMenuInflater().inflate(R.menu.menu_detail, menu);

		final MenuItem starMenu = menu.findItem(R.id.action_star);
		final ImageView actionView = (ImageView) starMenu.getActionView();
		if (actionView != null) {
			actionView.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View v) {
					PagerView pagerView = detailPresenter.view;
					// The fragment for the pager's current item supplies the presenter and loader,
					// so the star acts on the video on screen.
					MovieDetailPresenter moviePresenter = pagerView.adapter.getFragment(pagerView.viewPager.getCurrentItem()).component;
					VideoDetailLoader loader = moviePresenter.model;
					// first() takes one bcookie value and completes, so each tap makes one
					// WatchlistToggle request; results move to the main thread because the
					// subscriber below changes the icon and shows a Snackbar.
					Subscription subscription = loader.repository.bcookieSubject.first()
							.flatMap(new WatchlistToggle(loader))
							.doOnNext((Action1) new WatchlistToggle.Starred(moviePresenter))
							.observeOn(AndroidSchedulers.mainThread())
							.subscribe(new Subscriber() {
								@Override
								public final void onNext(Object starred) {
									// true swaps in the starred icon and pops it by scaling both
									// axes from 1.0 to 1.4 and back on a decelerating curve; false
									// only swaps in the unstarred icon.
									if ((Boolean) starred) {
										actionView.setImageResource(R.drawable.ic_icon_starred);
										ImageView view = actionView;
										ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[] { 1.0F, 1.4F, 1.0F });
										ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[] { 1.0F, 1.4F, 1.0F });
										AnimatorSet set = new AnimatorSet();
										set.play(scaleX).with(scaleY);
										set.setInterpolator(new DecelerateInterpolator());
										set.start();
										Snackbar.make(component.getRootView(), R.string.detail_starred_msg, Snackbar.LENGTH_SHORT).show();
									} else {
										actionView.setImageResource(R.drawable.ic_icon_unstarred);
									}
								}

								@Override
								public final void onCompleted() {
								}

								@Override
								public final void onError(Throwable e) {
									Snackbar.make(component.getRootView(), "Could not update watchlist", Snackbar.LENGTH_SHORT).show();
								}
							});
					subscriptions.add(subscription);
				}
			});
		}

		return true;
	}

	public static Intent createIntentForVideos(Activity activity, List<GsonBasicVideo> videos, int selectedPosition, String searchQuery) {
		String[] videoUris = new String[videos.size()];
		String[] videoTypes = new String[videos.size()];
		// Index idx in both arrays belongs to the same video: two videos give uris [u0, u1] and
		// types [t0, t1], which ListModule receives as matching pairs.
		for (int idx = 0; idx < videos.size(); idx++) {
			GsonBasicVideo video = videos.get(idx);
			videoUris[idx] = video.getUri();
			videoTypes[idx] = video.getType();
		}
		return buildIntent(activity, selectedPosition, searchQuery, videoUris, videoTypes);
	}

	public static Intent createIntentForVideo(Activity activity, GsonBasicVideo video) {
		// One video, shown as page 0, with no search query.
		return createIntentForVideos(activity, Arrays.asList(video), 0, null);
	}

	public static Intent createIntentForUri(Activity activity, Uri uri, String type) {
		return buildIntent(activity, 0, null, new String[] { uri.toString() }, new String[] { type });
	}

	public static Intent createIntentForSeason(Activity activity, Uri showUri, String showType, Integer seasonNumber) {
		// onCreate reads this extra only on a fresh start, and onShow opens the season once the
		// show loads.
		return createIntentForUri(activity, showUri, showType).putExtra(EXTRA_SEASON_NUMBER, seasonNumber);
	}

	private static Intent buildIntent(Activity activity, int selectedPosition, String searchQuery, String[] videoUris, String[] videoTypes) {
		// These four extras are what onCreate and onNewIntent read back; EXTRA_TITLE is not set
		// here, so createOptions sets no title for these intents.
		return new Intent(activity, DetailActivity.class)
				.putExtra(EXTRA_VIDEOS, videoUris)
				.putExtra(EXTRA_TYPES, videoTypes)
				.putExtra(EXTRA_SELECTED_POSITION, selectedPosition)
				.putExtra(EXTRA_SEARCH_QUERY, searchQuery);
	}
}
