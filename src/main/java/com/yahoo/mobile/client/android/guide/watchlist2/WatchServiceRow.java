/*
 * Inflates one streaming-service row and fills it for a player, starting with the service logo for
 * the section. For subscription rows the label names the action a tap will take; for other
 * sections PriceLabelBinder summarizes prices. Every tap goes to the shared PlayerLauncher as a
 * player-select event, with start false and the row's content type and section. The image loader,
 * core and player controller come from the activity's component when the row is built.
 */
package com.yahoo.mobile.client.android.guide.watchlist2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.image.ImageLoader;
import com.yahoo.mobile.client.android.guide.injection.AppComponent;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide.support.PlayerSelection;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GsonPlayer;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide_ui.recycler.Bindable;

/**
 * Row for a streaming service.
 */
public final class WatchServiceRow implements Bindable {
    private final View rootView;
    private final ImageView logo;
    private TextView titleView;
    private ImageLoader imageLoader;
    private GuideCore guideCore;
    private final PlayerController playerController;
    final String section;
    final String contentType;
    final PlayerLauncher launcher;

    public WatchServiceRow(BaseGuideActivity guideActivity, ViewGroup parent, String section, String
            contentType, PlayerLauncher launcher) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the view itself, while the parent still
        // supplies layout parameters.
        rootView = layoutInflater.inflate(R.layout.item_watch_service_row, parent, false);

        logo = (ImageView) rootView.findViewById(R.id.service_logo);
        titleView = (TextView) rootView.findViewById(android.R.id.text1);
        AppComponent component = guideActivity.component;
        imageLoader = component.getImageLoader();
        guideCore = component.getGuideCore();
        playerController = component.getPlayerController();
        this.section = section;
        this.contentType = contentType;
        this.launcher = launcher;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void bind(Object data) {
        final GsonExtendedMovie.Player player = (GsonExtendedMovie.Player) data;
        // The core must know this player id, since a null lookup throws at getIcon.
        GsonPlayer servicePlayer = guideCore.getPlayer(player.getPlayerId());
        imageLoader.load(logo, servicePlayer.getIcon(section));
        // A switch on a String throws NullPointerException when section is null.
        switch (section) {
            case "subscription": {
                // Subscription rows show the action the button will take
                PlayerSelection selection = PlayerSelection.fromPlayer(guideCore, playerController,
                        player);
                // The content description adds the service name for screen readers, for example
                // the watch-now text followed by " on " and the name.
                String name = guideCore.getPlayer(player.getPlayerId()).getName();
                if (selection.isInstalledOnly()) {
                    titleView.setText(R.string.open_app);
                    titleView.setContentDescription(
                            titleView.getContext().getString(R.string.open_app) + " on " + name);
                } else if (selection.isPlayable()) {
                    titleView.setText(R.string.watch_now);
                    titleView.setContentDescription(
                            titleView.getContext().getString(R.string.watch_now) + " on " + name);
                } else {
                    titleView.setText(R.string.install);
                    titleView.setContentDescription(
                            titleView.getContext().getString(R.string.install) + " " + name);
                }
                break;
            }
            default:
                PriceLabelBinder.bind(titleView, player);
                break;
        }
        // Each bind sets a new listener in place of the old one, so a recycled row always launches
        // the player it was last bound to.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is rebuilt at tap time from the launcher's core and controller, so
                // it reflects installed state at that moment rather than at bind time.
                launcher.onPlayerClick(v,
                        PlayerSelection.fromPlayer(launcher.guideCore, launcher
                                .playerController, player),
                        contentType,
                        section,
                        false);
            }
        });

    }

}
