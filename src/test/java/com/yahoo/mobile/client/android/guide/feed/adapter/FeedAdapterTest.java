package com.yahoo.mobile.client.android.guide.feed.adapter;

import android.app.Application;

import com.google.gson.Gson;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The card rows of a feed: a header row, a title row per "list" card and its programs cut into
 * rows of two or three (shorter rows first), one row per "moodpicker" card, nothing for other types.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedAdapterTest {

    private static String list(String id, int programs) {
        StringBuilder elements = new StringBuilder();
        for (int i = 0; i < programs; i++) {
            elements.append(i == 0 ? "" : ",").append("{\"id\":\"").append(id).append(i).append("\"}");
        }
        return "{\"type\":\"list\",\"data\":{\"uuid\":\"" + id + "\",\"title\":\"" + id + "\",\"elements\":["
                + elements + "]}}";
    }

    @Test
    public void cardsBecomeTitleAndProgramRowsOfTwoOrThree() {
        GsonFeeds.Feed feed = new Gson().fromJson("{\"id\":\"home\",\"name\":\"Home\","
                + "\"header\":{\"type\":\"movie\",\"data\":{}},\"cards\":["
                + list("five", 5) + ","
                + "{\"type\":\"moodpicker\",\"data\":{\"id\":\"mood\"}},"
                + list("seven", 7) + ","
                + list("four", 4) + ","
                + "{\"type\":\"other\",\"data\":{\"id\":\"other\"}},"
                + list("three", 3) + "]}", GsonFeeds.Feed.class);
        FeedItemList rows = new FeedItemList(new Placeholder(), null);
        FeedAdapter adapter = new FeedAdapter(
                new CardPresenter(null, null, null, null, null, new FeedFragment(), 0), rows);

        adapter.setFeed(new FeedContext.VideoResolver(feed));

        List<Integer> types = new ArrayList<>();
        List<String> slices = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
            FeedItem item = rows.getItem(i);
            if (item instanceof FeedItem.VideoListItem) {
                FeedItem.VideoListItem row = (FeedItem.VideoListItem) item;
                slices.add(row.card.getData().getId() + "@" + row.pageIndex + "x" + row.videos.size()
                        + "/" + row.cursor + "#" + row.count);
            }
        }
        assertEquals("[2, 1, 5, 6, 3, 1, 5, 5, 6, 1, 5, 5, 1, 6]", types.toString());
        assertEquals("[five@0x2/5#0, five@2x3/5#0, seven@0x2/7#2, seven@2x2/7#2, seven@4x3/7#2, "
                + "four@0x2/4#3, four@2x2/4#3, three@0x3/3#5]", slices.toString());
        assertEquals(5, ((FeedItem.CardItem) rows.getItem(12)).position);
    }
}
