package com.yahoo.mobile.client.android.guide.state;

import android.os.Bundle;
import android.util.LruCache;

/*
  This class implements a cache for storing different pieces of state
 */
public final class BundleCache extends LruCache<String, Bundle> {
	/**
	 * The default sizeOf counts each entry as 1, so at most 8 bundles are kept. The least recently
	 * used bundle is evicted first.
	 */
	public BundleCache() {
		super(8);
	}
}
