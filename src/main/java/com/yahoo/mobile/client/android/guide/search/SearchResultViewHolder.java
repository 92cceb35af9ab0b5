/*
 * Renders one search result row. The constructor inflates the row, finds its image and title views
 * and takes an ImageLoader from the hosting activity's component. bind then fills those views from
 * a GsonBasicVideo.
 */
package com.yahoo.mobile.client.android.guide.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.support.ImageSelector;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;
import com.yahoo.mobile.client.android.guide_ui.recycler.Bindable;
import com.yahoo.mobile.client.android.guide_ui.util.ContextUtils;

public final class SearchResultViewHolder implements Bindable<GsonBasicVideo> {

    ImageLoader imageLoader;
    private View itemView;
    ImageView imageView;
    TextView titleView;
    ImageSelector urlResolver;

    @Override
    public void bind(final GsonBasicVideo item) {
        // The selector picks one URL from the video's image set, and the loader loads it into the
        // row's image view.
        imageLoader.load(imageView, urlResolver.selectUrl(item.getImages()));

        // The title must not be null, since StringBuilder's String constructor throws on null. A
        // null or empty year is skipped: title "Title" with year "1999" gives "Title (1999)", and
        // with no year just "Title".
        final StringBuilder builder = new StringBuilder(item.getTitle());

        final String year = item.getReleaseYear();
        if (!TextUtils.isEmpty(year)) {
            builder.append(String.format(" (%s)", year));
        }
        titleView.setText(builder.toString());
    }

    private SearchResultViewHolder(final ViewGroup parent) {
        this.itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_result, parent, false);
        itemView.setTag(R.id.TAG_VIEWHOLDER, this);
        this.imageView = (ImageView) itemView.findViewById(R.id.image);
        this.titleView = (TextView) itemView.findViewById(android.R.id.text1);
        this.urlResolver = new ImageSelector.TwoThirdsFallbackSelector();

        // The cast requires the activity found for parent to be a BaseGuideActivity; otherwise it
        // throws ClassCastException.
        final BaseGuideActivity activity = (BaseGuideActivity) ContextUtils.getActivityFromView(parent);
        imageLoader = activity.component.getImageLoader();
    }

    @Override
    public View getView() {
        return itemView;
    }

    public static Bindable<GsonBasicVideo> create(final ViewGroup parent) {
        return new SearchResultViewHolder(parent);
    }
}
