/*
 * Holds the views of one lightbox video item and its contextual list. The constructor looks up the
 * views by id. It sets the inner RecyclerView up as a horizontal list backed by its own
 * ContentAdapter, the pool shared by the outer adapter, and a snap helper. LightboxAdapter then
 * sets height, texts and callback on each bind.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.yahoo.mobile.client.android.yvideosdk.R;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;
import com.yahoo.mobile.client.android.yvideosdk.ui.android.SnapOffsetCalculator;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxHelper;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.AspectRatioFrameLayout;
import com.yahoo.mobile.client.android.yvideosdk.util.TimeUtils;
import com.yahoo.mobile.client.share.logging.Log;

import java.text.ParseException;

public class VideoViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = VideoViewHolder.class.getSimpleName();

    final TextView titleView;
    final TextView landscapeTitleView;
    final ProgressBar progressBar;
    final TextView publishInfoView;
    final AspectRatioFrameLayout videoView;
    final FrameLayout contextualArea;
    final ContentAdapter contextualAdapter;
    final LightboxHelper helper;
    final AutoPlayManager model;

    /**
     * The callback from the latest bind. LightboxAdapter cancels it before replacing it, so late
     * results meant for an earlier video can't fill this holder.
     */
    AbstractItemsCallback callback;

    public VideoViewHolder(final View view,
                           AutoPlayManager model,
                           RecyclerView.RecycledViewPool viewPool,
                           LightboxHelper helper) {
        super(view);
        this.helper = helper;
        this.model = model;

        titleView = (TextView) view.findViewById(R.id.video_title);
        landscapeTitleView = (TextView) view.findViewById(R.id.landscape_video_title);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        publishInfoView = (TextView) view.findViewById(R.id.publish_info);
        videoView = (AspectRatioFrameLayout) view.findViewById(R.id.video_view);
        contextualArea = (FrameLayout) view.findViewById(R.id.contextual_area);

        contextualAdapter = new ContentAdapter();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.contextual_recycler_view);
        recyclerView.setAdapter(contextualAdapter);
        recyclerView.setRecycledViewPool(viewPool);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        new SnapOffsetCalculator().attachToRecyclerView(recyclerView);
    }

    final void setItemHeight(int itemHeight) {
        // Edits the existing layout params, so the item view must already have them, as it does
        // when inflated against its parent.
        ViewGroup.LayoutParams layoutParams = this.itemView.getLayoutParams();
        layoutParams.height = itemHeight;
        this.itemView.setLayoutParams(layoutParams);
    }

    static String stripHtml(String str) {
        // Null or empty input gives empty text. Otherwise the HTML is parsed and only its text is
        // kept, so tags are dropped and entities decoded.
        return TextUtils.isEmpty(str) ? "" : Html.fromHtml(str).toString();
    }

    final String formatPublishTime(String publishTime) {
        String pt;
        try {
            // Only a ParseException is caught. It is logged at debug level and yields empty text,
            // which makes the publish line show just the provider.
            pt = TimeUtils.formatRelativeTime(TimeUtils.parseTimestamp(publishTime), itemView.getContext());
        } catch (ParseException e) {
            Log.debug(TAG, "Incorrect time format for publisher time " + publishTime);
            pt = "";
        }
        return pt;
    }
}
