/*
 * Binds a single text row from any data type and leaves the text to a TitleAdapter, which turns
 * one item into a string. Two adapters are provided: one reads a feed card's title, and one
 * formats an episode label from a fixed season number.
 */
package com.yahoo.mobile.client.android.guide.module;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.recycler.Bindable;
import com.yahoo.mobile.client.android.guide_core.GsonFeeds;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons;

public class TitleModule<Data> implements Bindable<Data> {
    protected TextView titleView;
    private View view;
    private TitleAdapter<Data> adapter;

    protected TitleModule(ViewGroup parent, TitleAdapter<Data> adapter) {
        view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.module_title, parent, false);
        titleView = (TextView) view.findViewById(android.R.id.text1);
        this.adapter = adapter;
    }

    /**
     * This is the public entry point because the constructor is protected; the type parameter is
     * inferred from the adapter passed in.
     */
    public static <T> TitleModule<T> create(ViewGroup parent, TitleAdapter<T> adapter) {
        return new TitleModule<T>(parent, adapter);
    }

    @Override
    public void bind(Data data) {
        titleView.setText(adapter.getTitle2(data));
    }

    @Override
    public View getView() {
        return view;
    }

    public interface TitleAdapter<Data> {
        String getTitle2(Data data);

        class GsonFeedAdapter implements TitleAdapter<GsonFeeds.Feed.Card> {
            @Override
            public String getTitle2(GsonFeeds.Feed.Card card) {
                return card.getData().getTitle();
            }
        }

        class GsonEpisodeAdapter implements TitleAdapter<GsonSeasons.GsonSeason.GsonEpisode> {
            private final int seasonNumber;

            /**
             * The season number is fixed per adapter, so every episode bound through one instance
             * shares it.
             */
            public GsonEpisodeAdapter(final int seasonNumber) {
                this.seasonNumber = seasonNumber;
            }

            @Override
            public String getTitle2(GsonSeasons.GsonSeason.GsonEpisode gsonEpisode) {
                // With seasonNumber 2 and an episode number 5 this yields "Season 2 - Episode 5";
                // %s prints any value through its string form.
                return String.format("Season %s - Episode %s", seasonNumber, gsonEpisode.getNumber());
            }
        }
    }
}
