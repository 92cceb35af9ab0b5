/*
 * Keeps one PagerVideoPresenter per activity, all sharing the BundleCache given at construction.
 * The map holds activities weakly, so an entry disappears once its activity is collected, and
 * removePresenter drops it sooner. getOrCreatePresenter builds a presenter on first request and
 * returns that same one afterwards.
 */
package com.yahoo.mobile.client.android.guide.state;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;

import java.util.WeakHashMap;

/*
  This class serves as the cache holding all our video presenters.
 */
public final class VideoPresenterCache {
	private final BundleCache bundleCache;
	private WeakHashMap<Activity, AutoPlayManager> presenters = new WeakHashMap<Activity, AutoPlayManager>();

	public VideoPresenterCache(BundleCache bundleCache) {
		this.bundleCache = bundleCache;
	}

	public AutoPlayManager getOrCreatePresenter(FragmentActivity activity) {
		if (!presenters.containsKey(activity)) {
			presenters.put(activity, new PagerVideoPresenter(activity, bundleCache));
		}
		return presenters.get(activity);
	}

	public void removePresenter(FragmentActivity activity) {
		presenters.remove(activity);
	}
}
