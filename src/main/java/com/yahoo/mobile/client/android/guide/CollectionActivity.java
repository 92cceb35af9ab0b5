/*
 * Shows one collection of feed items and lets the user re-sort it. onCreate builds a
 * CollectionComponent from the intent's data uri and card id and injects this activity, and the
 * other methods then work through the injected viewModel. Its loader fetches the collection, its
 * searchFilter supplies query parameters and its view holds scroll state. Sorting from the options
 * menu comes back through onUpdate, and saved state brings back the search, filter, scroll
 * position and uri before reloading.
 */
package com.yahoo.mobile.client.android.guide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.yahoo.mobile.client.android.guide.browse.SearchController;
import com.yahoo.mobile.client.android.guide.filter.FilterState;
import com.yahoo.mobile.client.android.guide.filter.SortDialogFragment;
import com.yahoo.mobile.client.android.guide.injection.AppComponent;
import com.yahoo.mobile.client.android.guide.injection.CollectionComponent;
import com.yahoo.mobile.client.android.guide.injection.DeepLinkInfo;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.Map;

import dagger.internal.Preconditions;

public class CollectionActivity extends BaseGuideActivity implements SortDialogFragment.SortUpdateListener, FilterState.FilterProvider {
	private static final String EXTRA_CARD_ID = CollectionActivity.class.getName() + ".EXTRA_CARD_ID";
    
    SystemBarOffsets presenter;

	/**
	 * Set by the component's injection in onCreate; the lifecycle, menu and state methods below
	 * reach the loader, filter and view through it.
	 */
	SearchController viewModel;

	FeatureFlags navigator2;

	GuideCore guideCore2;

	public void onCreate(Bundle array) {
		super.onCreate(array);

		// Both values are written by createIntentForCard or createIntentForUri, and getStringExtra
		// and getData give null when they are absent.
		String uri = getIntent().getStringExtra(EXTRA_CARD_ID);
		Uri uri2 = getIntent().getData();

		// Both the module and the parent component are required before injecting
		CollectionComponent.Builder builder = CollectionComponent.builder();
		builder.appComponent = Preconditions.checkNotNull(component);
		builder.appModule = Preconditions.checkNotNull(new DeepLinkInfo(uri2, uri));
		if (builder.appModule == null) {
			throw new IllegalStateException(DeepLinkInfo.class.getCanonicalName() + " must be set");
		}
		if (builder.appComponent == null) {
			throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
		}
		new CollectionComponent(builder, (byte) 0).injectCollectionActivity(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		viewModel.analytics.trackListView(viewModel.moduleName, viewModel.uri.toString());
	}

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return true;
    }

	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// The sort dialog is offered only when the collection has a search filter; otherwise the
		// item goes to the base handling.
		if (menuItem.getItemId() == R.id.action_filter && viewModel.searchFilter != null) {
			SortDialogFragment.newInstance().show(getSupportFragmentManager(), "sort");
			return true;
		}
		return super.onOptionsItemSelected(menuItem);
	}

	@Override
	protected final BaseGuideActivity.ActivityBuilder createOptions() {
		BaseGuideActivity.ActivityBuilder activityBuilder = new BaseGuideActivity.ActivityBuilder(R.layout.activity_w_drawer);
		activityBuilder.showNavigation = true;
		// Intents from createIntentForUri carry no EXTRA_TITLE, so no title is set for them here.
		if (getIntent().hasExtra(Intent.EXTRA_TITLE)) activityBuilder.title(getIntent().getStringExtra(Intent.EXTRA_TITLE));
		return activityBuilder;
	}

	public static Intent createIntentForCard(Activity activity, GsonFeeds.Feed.Card card) {
		Intent intent = new Intent(activity, CollectionActivity.class);
		intent.putExtra(Intent.EXTRA_TITLE, card.getData().getSubtitle());
		intent.putExtra(EXTRA_CARD_ID, card.getData().getId());
		intent.setData(Uri.parse(card.getData().getUri()));
		return intent;
	}

	public static Intent createIntentForUri(Activity activity, Uri data, String cardId) {
		Intent intent = new Intent(activity, CollectionActivity.class);
		intent.setData(data);
		intent.putExtra(EXTRA_CARD_ID, cardId);
		return intent;
	}

	/**
	 * Called back by the sort dialog: the filter's current choices become the loader's query map
	 * and the collection is fetched again. searchFilter is non-null when reached from the menu,
	 * because onOptionsItemSelected opens the dialog only then.
	 */
	@Override
	public final void onUpdate() {
		viewModel.loader.params = viewModel.searchFilter.toQueryMap();
		viewModel.loader.loadCollection();
	}

	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putParcelable("scrollState", viewModel.view.layoutManager.onSaveInstanceState());
		savedInstanceState.putString("uri", viewModel.loader.uri.toString());
		if (viewModel.searchFilter != null) {
			// The search is kept as a JSON string under FEEDS_SEARCH, which onRestoreInstanceState
			// parses back into GsonFeeds.Search; the key's presence marks that a filter existed.
			savedInstanceState.putString("FEEDS_SEARCH", new Gson().toJson(viewModel.search));
			viewModel.searchFilter.saveState(savedInstanceState);
		}
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// No FEEDS_SEARCH key means no filter was saved, so the search is applied as null.
		if (savedInstanceState.containsKey("FEEDS_SEARCH")) {
			viewModel.applySearch(new Gson().fromJson(savedInstanceState.getString("FEEDS_SEARCH"), GsonFeeds.Search.class));
		} else {
			viewModel.applySearch(null);
		}
		viewModel.searchFilter.restoreState(savedInstanceState);
		viewModel.view.savedState = savedInstanceState.getParcelable("scrollState");
		// The query map is read only after the filter state is restored, so the reload at the end
		// uses the saved sort choices together with the saved uri.
		Map<String, String> params = viewModel.searchFilter.toQueryMap();
		viewModel.loader.uri = Uri.parse(savedInstanceState.getString("uri"));
		viewModel.loader.params = params;
		viewModel.loader.loadCollection();
	}

	@Override
	public final FilterState getFilters() {
        return viewModel.searchFilter;
    }
}
