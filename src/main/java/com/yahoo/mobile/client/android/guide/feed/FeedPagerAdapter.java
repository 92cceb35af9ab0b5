/*
 * Turns a list of feeds into pager pages: each position gets a FeedFragment for its feed and a
 * title-cased tab label. The feed list is the only state and stays null, meaning zero pages, until
 * setFeeds is called; saveState stores the list as JSON in a Bundle, and restoreState passes it
 * back through setFeeds.
 */
package com.yahoo.mobile.client.android.guide.feed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.o;

import com.google.gson.Gson;
import com.yahoo.mobile.client.android.guide.feed.item.FeedFragment;
import com.yahoo.mobile.client.android.guide.inject.PerFeeds;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

/**
 * Provides pager tabs to hold content for each tab.
 */
@PerFeeds
public class FeedPagerAdapter extends o {
    private static final String stateKey = FeedPagerAdapter.class.getName() + "_DATA";

    private GsonFeeds feeds;

    public FeedPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setFeeds(GsonFeeds feeds) {
        this.feeds = feeds;
        c();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        GsonFeeds.Feed feed = feeds.getFeeds().get(position);
        return toTitleCase(feed.getName());
    }

    @Override
    public Fragment getItem(int position) {
        GsonFeeds.Feed feed = feeds.getFeeds().get(position);
        return FeedFragment.newInstance(feed);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager can hold this adapter before feeds load;
        // getItem and getPageTitle index the list without checks and rely on positions staying
        // below this count.
        return feeds == null ? 0 : feeds.getFeeds().size();
    }

    private String toTitleCase(String str) {
        StringBuilder builder = new StringBuilder();
        // Repeated spaces produce empty pieces, which are skipped, so "WORLD  NEWS" becomes "World
        // News".
        for (String word : str.toLowerCase().split(" ")) {
            int length = word.length();
            if (length > 0) {
                builder.append(" ").append(Character.toUpperCase(word.charAt(0)));
                if (length > 1) {
                    builder.append(word.substring(1));
                }
            }
        }

        // Drops the space written before the first word; a blank name returns an empty string.
        return builder.length() > 0 ? builder.toString().substring(1) : builder.toString();
    }

    public void saveState(Bundle inState) {
        if (feeds != null) {
            inState.putString(stateKey, new Gson().toJson(feeds));
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String json = savedInstanceState.getString(stateKey);
            if (json != null) {
                setFeeds(new Gson().fromJson(json, GsonFeeds.class));
            }
        }
    }
}
