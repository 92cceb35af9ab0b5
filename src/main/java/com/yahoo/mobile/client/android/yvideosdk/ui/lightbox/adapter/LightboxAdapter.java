/*
 * Shows one video item per SectionLoader in sections. Binding sizes each item for the current
 * orientation and fills its title and publish text. It then attaches a player presentation from
 * the AutoPlayManager to the item's video view. Last, it fills the item's horizontal contextual
 * list from the loader, either at once from items already loaded or after a load reported through
 * a cancellable callback.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.yahoo.mobile.client.android.yvideosdk.R;
import com.yahoo.mobile.client.android.yvideosdk.api.data.InputOptions;
import com.yahoo.mobile.client.android.yvideosdk.autoplay.AutoPlayManager;
import com.yahoo.mobile.client.android.yvideosdk.data.YVideo;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.LightboxHelper;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter2.ViewHolderProvider;
import com.yahoo.mobile.client.android.yvideosdk.ui.lightbox.adapter2.LightboxListener;
import com.yahoo.mobile.client.android.yvideosdk.ui.presentation.Presentation;
import com.yahoo.mobile.client.android.yvideosdk.util.ActivityUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LightboxAdapter extends RecyclerView.Adapter {

    private final AutoPlayManager model;
    private final LightboxHelper helper;

    /**
     * One pool shared by every item's contextual list, so inner item views can be reused across
     * video items.
     */
    private final RecyclerView.RecycledViewPool viewPool;
    public final List<LightboxListener> sectionSources;

    public final ArrayList<SectionLoader> sections = new ArrayList<>();

    public LightboxAdapter(AutoPlayManager model, List<LightboxListener> sectionSources, LightboxHelper helper) {
        this.model = model;
        this.sectionSources = sectionSources;
        this.helper = helper;
        this.viewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yahoo_videosdk_lightbox_video,
                parent, false);
        return new VideoViewHolder(view, model, viewPool, helper);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        final VideoViewHolder vholder = (VideoViewHolder) holder;
        // Positions map directly to indexes in sections.
        SectionLoader section = sections.get(pos);

        Activity activity = ActivityUtils.findActivity(vholder.itemView.getContext());
        // Sizing and visibility are skipped when no Activity is found for the context, leaving
        // whatever the holder last had.
        if (activity != null) {
            // Portrait shows a 16:9 video with titles and contextual area, landscape fills the item
            boolean portrait = activity.getResources().getConfiguration().orientation
                    != Configuration.ORIENTATION_LANDSCAPE;
            // Portrait example: a 1920-pixel-tall display gives items 1536 pixels tall (0.8 of the
            // height) with a 16:9 video. Landscape fills the parent and passes ratio 0 to the
            // video view.
            if (portrait) {
                DisplayMetrics metrics = new DisplayMetrics();
                ((WindowManager) vholder.itemView.getContext().getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getMetrics(metrics);
                vholder.setItemHeight((int) (metrics.heightPixels * 0.8F));
                vholder.videoView.setAspectRatio(1.7777778F);
            } else {
                vholder.setItemHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                vholder.videoView.setAspectRatio(0.0F);
            }
            vholder.titleView.setVisibility(portrait ? View.VISIBLE : View.GONE);
            vholder.publishInfoView.setVisibility(portrait ? View.VISIBLE : View.GONE);
            vholder.contextualArea.setVisibility(portrait ? View.VISIBLE : View.GONE);
            vholder.landscapeTitleView.setVisibility(!portrait ? View.VISIBLE : View.GONE);
        }

        YVideo video = section.video;
        vholder.titleView.setText(VideoViewHolder.stripHtml(video.getTitle()));
        vholder.landscapeTitleView.setText(VideoViewHolder.stripHtml(video.getTitle()));

        TextView publishInfoView = vholder.publishInfoView;
        // Missing values become empty text. With both present the line reads provider • relative
        // time; an empty or unparseable time leaves just the provider.
        String provider = video.getSourceUrl();
        String publishTime = video.getCdnName();
        if (TextUtils.isEmpty(provider)) {
            provider = "";
        }
        String formattedTime;
        if (TextUtils.isEmpty(publishTime)) {
            formattedTime = "";
        } else {
            formattedTime = vholder.formatPublishTime(publishTime);
        }
        publishInfoView.setText(!formattedTime.isEmpty() ? provider + " \u2022 " + formattedTime : provider);

        InputOptions options = vholder.helper.buildInputOptions(video);
        // A presentation is attached on every bind. The contextual list is then emptied and the
        // progress bar shown, so a recycled holder doesn't keep the previous video's sections
        // while new ones load.
        final Presentation presentation = vholder.model.attachPresentation(vholder.videoView, options, video);
        vholder.progressBar.setVisibility(View.VISIBLE);
        vholder.contextualAdapter.setItems(Collections.<ViewHolderProvider>emptyList(), presentation);

        // Keep the previous callback from filling this recycled holder
        if (vholder.callback != null) {
            vholder.callback.cancelled = true;
        }
        // The holder keeps this callback in a strong field while the loader only holds it weakly,
        // so the holder's field is what keeps it alive.
        vholder.callback = new AbstractItemsCallback() {
            @Override
            void addItems(List<ViewHolderProvider> items) {
                vholder.progressBar.setVisibility(View.INVISIBLE);
                vholder.contextualAdapter.setItems(items, presentation);
            }
        };

        SectionLoader.SectionsListener listener = vholder.callback;
        // Loading starts only for a loader that has sources and no items yet. Otherwise its
        // current items, possibly none, are delivered at once as a copy.
        if (section.items.isEmpty() && !section.sections.isEmpty()) {
            section.listener = new WeakReference<>(listener);
            section.load();
        } else {
            listener.onItemsReady(new ArrayList<>(section.items));
        }
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    /**
     * Builds a new list holding each loader's video in position order.
     */
    public List<YVideo> getVideos() {
        ArrayList<YVideo> videos = new ArrayList<>();
        for (SectionLoader section : sections) {
            videos.add(section.video);
        }
        return videos;
    }

    /**
     * Matches the id against each video's getSiteId(). With no match it returns 0, the first
     * position. With a non-empty list, a null id throws NullPointerException.
     */
    public int indexOfVideo(String videoId) {
        for (int i = 0; i < sections.size(); i++) {
            if (videoId.equals(sections.get(i).video.getSiteId())) {
                return i;
            }
        }
        return 0;
    }
}
