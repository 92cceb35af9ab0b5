/*
 * One row of the watch list. The constructor inflates the row layout and takes the image loader
 * and GuideCore from the activity's component. bind shows the player's icon, sets the row text
 * through PlayerTextAdapter and sends taps to the shared PlayerClickHandler with this row's type
 * and source. The module keeps one view for its whole life, and it is rebound as the row is
 * recycled.
 */
package com.yahoo.mobile.client.android.guide.watch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.inject.ActivityComponent;
import com.yahoo.mobile.client.android.guide.recycler.Bindable;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GsonPlayer;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

public class SubscriptionModule implements Bindable<GsonExtendedMovie.Player> {
    private final View itemView;
    private final String type;
    private final String source;
    private final ImageView logo;
    private TextView nameView;
    private ImageLoader imageLoader;
    private GuideCore core;
    private final PlayerClickHandler clickHandler;

    public SubscriptionModule(BaseActivity activity, ViewGroup parent, String type, String source, PlayerClickHandler clickHandler) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watch_service_row, parent, false);
        this.type = type;
        this.source = source;
        logo = (ImageView) itemView.findViewById(R.id.service_logo);
        // The text view uses the platform's text1 id, not an app id.
        nameView = (TextView) itemView.findViewById(android.R.id.text1);
        ActivityComponent activityComponent = activity.getActivityComponent();
        imageLoader = activityComponent.imageLoader();
        core = activityComponent.guideCore();
        this.clickHandler = clickHandler;
    }

    @Override
    public void bind(final GsonExtendedMovie.Player player) {
        // The GsonPlayer is used without a null check. WatchModel filters out players the core
        // does not know, which keeps this lookup non-null for the list it feeds.
        GsonPlayer gsonPlayer = core.getPlayer(player.getPlayerId());
        imageLoader.load(logo, gsonPlayer.getIcon());

        PlayerTextAdapter.setPriceText(nameView, core, type, player);
        // Each bind replaces the listener, so a recycled row sends taps for its current player.
        // The player is final so the listener can capture it.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHandler.onPlayerClick(v, player, source, type);
            }
        });
    }

    @Override
    public View getView() {
        return itemView;
    }
}
