/*
 * Pager adapter that shows one FeedFragment per feed in a GsonFeeds list and titles each tab with
 * the feed name in title case. The feeds field starts null, so the adapter reports zero pages
 * until a caller sets it and notifies the change.
 */
package com.yahoo.mobile.client.android.guide.feeds;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.yahoo.mobile.client.android.guide.feed.adapter.FeedFragment;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

public final class FeedPagerAdapter extends FragmentPagerAdapter {

  /**
   * Set from outside before notifyDataSetChanged. getPageTitle and getItem read it without a null
   * check, so they need it set.
   */
  GsonFeeds feeds;

  /**
   * @param fm {@link FragmentManager}
   */
  public FeedPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // title-case each word of the feed name
    final String name = feeds.getFeeds().get(position).getName();
    final StringBuilder builder = new StringBuilder();
    // Example: "top  NEWS" lowercases and splits into "top", "" and "news"; the empty piece is
    // skipped, which gives " Top News" before the leading space is cut.
    for (final String s : name.toLowerCase().split(" ")) {
      final int strLen = s.length();
      if (strLen > 0) {
        builder.append(" ").append(Character.toUpperCase(s.charAt(0)));
        if (strLen > 1) {
          builder.append(s.substring(1));
        }
      }
    }
    if (builder.length() > 0) {
      return builder.toString().substring(1); // omit leading space
    }

    return builder.toString();
  }

  @Override
  public Fragment getItem(int position) {
    return FeedFragment.newInstance(feeds.getFeeds().get(position).getId(), position);
  }

  @Override
  public int getCount() {
    return feeds == null ? 0 : feeds.getFeeds().size();
  }
}
