/*
 * Binds a single title line using a pluggable formatter. create inflates the title layout and
 * keeps the formatter, and bind runs each data item through it into the text view.
 * EpisodeTitleFormatter fixes a season number when it is built and combines it with each episode's
 * number.
 */
package com.yahoo.mobile.client.android.guide.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons;
import com.yahoo.mobile.client.android.guide_ui.recycler.Bindable;

public final class TitleViewHolder<Data> implements Bindable<Data> {

    protected TextView titleView;
    private View view;

    /**
     * Set once at creation; bind calls it for every item.
     */
    private TitleFormatter<Data> formatter;

    public interface TitleFormatter<Data> {
        String format (Data data);

        final class EpisodeTitleFormatter implements TitleFormatter<GsonSeasons.GsonSeason.GsonEpisode> {
            private final int seasonNumber;

            public EpisodeTitleFormatter(int seasonNumber) {
                this.seasonNumber = seasonNumber;
            }

            @Override
            public String format(GsonSeasons.GsonSeason.GsonEpisode episode) {
                // For example, season 2 with an episode whose number is 5 gives "Season 2 -
                // Episode 5".
                return String.format("Season %s - Episode %s", seasonNumber, episode.getNumber());
            }
        }
    }

    /**
     * Private so callers use create, which infers the Data type from the formatter.
     */
    private TitleViewHolder(ViewGroup parent, TitleFormatter<Data> formatter) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_title, parent, false);
        // The module_title layout must contain a TextView with android.R.id.text1.
        titleView = (TextView) view.findViewById(android.R.id.text1);
        this.formatter = formatter;
    }

    public static <T> TitleViewHolder<T> create(ViewGroup parent, TitleFormatter<T> f) {
        return new TitleViewHolder<>(parent, f);
    }

    @Override // Bindable
    public View getView() {
        return view;
    }

    @Override // Bindable
    public void bind(Data data) {
        titleView.setText(formatter.format(data));
    }

}
