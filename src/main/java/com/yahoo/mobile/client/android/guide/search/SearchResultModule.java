/*
 * Builds one search result row. The constructor inflates the row layout and finds its image and
 * title views, and bind fills them from a GsonBasicVideo. The image loader comes from the activity
 * component of the activity that hosts the parent view.
 */
package com.yahoo.mobile.client.android.guide.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.recycler.Bindable;
import com.yahoo.mobile.client.android.guide.utils.ContextUtils;
import com.yahoo.mobile.client.android.guide.utils.ImageAdapter;
import com.yahoo.mobile.client.android.guide_core.GsonBasicVideo;

public class SearchResultModule implements Bindable<GsonBasicVideo> {
    private View itemView;
    ImageView imageView;
    TextView titleView;
    ImageAdapter imageAdapter;
    ImageLoader imageLoader;

    private SearchResultModule(ViewGroup parent) {
        // attachToRoot is false, so the RecyclerView, not the inflater, adds the row to its
        // parent.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false);
        imageView = (ImageView) itemView.findViewById(R.id.image);
        titleView = (TextView) itemView.findViewById(android.R.id.text1);
        imageAdapter = new ImageAdapter.SearchImageAdapter();
        // The cast requires ContextUtils.getActivity to yield a BaseActivity.
        BaseActivity activity = (BaseActivity) ContextUtils.getActivity(parent);
        imageLoader = activity.getActivityComponent().imageLoader();
    }

    @Override
    public void bind(GsonBasicVideo gson) {
        imageLoader.load(imageView, imageAdapter.selectUrl(gson.getImages()));

        StringBuilder builder = new StringBuilder(gson.getTitle());
        String releaseYear = gson.getReleaseYear();
        // The year is appended only when it is non-empty or non-null. A title T with year Y shows
        // as "T (Y)"; with no year it shows just "T".
        if (!TextUtils.isEmpty(releaseYear)) {
            builder.append(String.format(" (%s)", releaseYear));
        }
        titleView.setText(builder.toString());
    }

    @Override
    public View getView() {
        return itemView;
    }

    public static Bindable<GsonBasicVideo> create(ViewGroup parent) {
        return new SearchResultModule(parent);
    }
}
