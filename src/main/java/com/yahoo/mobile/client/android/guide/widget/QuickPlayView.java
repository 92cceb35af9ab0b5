/*
 * Shows a single stream-now or play-now row for a movie's players, or hides itself when neither
 * applies. Construction pulls GuideCore and PlayerController from the hosting activity's component
 * and starts the view hidden. bind picks a player through PlayerSelection, and if one applies,
 * bindPlayer fills the label and wires clicks to the PlayerLauncher. The first layout after
 * inflation slides and fades the view in.
 */
package com.yahoo.mobile.client.android.guide.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide.injection.AppComponent;
import com.yahoo.mobile.client.android.guide.player.PlayerController;
import com.yahoo.mobile.client.android.guide.support.PlayerSelection;
import com.yahoo.mobile.client.android.guide.watchlist2.PlayerLauncher;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GsonPlayer;
import com.yahoo.mobile.client.android.guide_core.GuideCore;
import com.yahoo.mobile.client.android.guide_ui.util.ContextUtils;
import com.yahoo.video.connect.sdk.Service;

import java.util.List;

/**
 * Controller for the "player" portion of a page
 */
public class QuickPlayView extends LinearLayout {
    private GuideCore guideCore;
    private PlayerController playerStore;
    private TextView label;

    public QuickPlayView(Context context) {
        super(context);
        init();
    }

    public QuickPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuickPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Precondition: the activity found from this view is cast to BaseGuideActivity, so the
        // view must be hosted in one.
        AppComponent component =
                ((BaseGuideActivity) ContextUtils.getActivityFromView(this)).component;
        guideCore = component.getGuideCore();
        playerStore = component.getPlayerController();
        // Hidden until bind finds a player to show.
        setVisibility(GONE);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain a TextView with android.R.id.text1, because bindPlayer
        // writes to it.
        label = (TextView) findViewById(android.R.id.text1);

        //animate ourselves into view the first time layout occurs
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Because the listener removes itself after starting the animation, only the first
            // global layout runs it.
            @Override public void onGlobalLayout() {
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                        final float value = (Float) valueAnimator.getAnimatedValue();
                        // Each frame maps a value v in 0..1 to translationX (1 - v) * -100 px and
                        // alpha v; at v = 0.25 the view sits 75 px to the left at quarter opacity.
                        setTranslationX((1 - value) * -100);
                        setAlpha(value);
                    };
                });
                valueAnimator.setDuration(500);
                valueAnimator.setStartDelay(100);
                valueAnimator.start();

                ((ViewTreeObserver)getViewTreeObserver()).removeOnGlobalLayoutListener(this);
            }
        });
    }

    public final void bind(final List<GsonExtendedMovie.Player> players,
            PlayerLauncher playerLauncher, final String screen) {
        final PlayerSelection playerSelection = PlayerSelection
                .fromPlayers(guideCore, playerStore, players);

        // A selected player whose service matches one in playerStore takes priority and gets the
        // stream-now text. Otherwise a playable selection gets the play-now text, and anything
        // else hides the view.
        boolean userSubsicribes = playerSelection.selectedPlayer != null &&
                playerStore.hasMatch(Service.ofType(playerSelection.selectedPlayer.getPlayerId()));
        if (userSubsicribes) {
            bindPlayer(guideCore, playerLauncher, playerSelection, R.string.stream_now_on, screen);
        } else if (playerSelection.isPlayable()) {
            bindPlayer(guideCore, playerLauncher, playerSelection, R.string.play_now_on, screen);
        } else {
            setVisibility(View.GONE);
        }
    }

    private void bindPlayer(final GuideCore guideCore, final PlayerLauncher playerLauncher,
            final PlayerSelection playerSelection, int textResId, final String screen) {
        setVisibility(View.VISIBLE);
        // If guideCore has no player for this id, the view stays visible but the label and click
        // listener keep whatever they held before.
        final GsonPlayer player = guideCore.getPlayer(playerSelection.selectedPlayer.getPlayerId());
        if (player != null) {
            // The chosen string resource is a format pattern that receives the player's name. The
            // same text is also set as the content description.
            final String text = String.format(getContext().getString(textResId), player.getName());
            label.setText(text);
            label.setContentDescription(text);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The launcher gets the whole selection and the screen name, and the last two
                    // arguments are the same whichever label text was chosen.
                    playerLauncher.onPlayerClick(v, playerSelection, screen,
                            "subscription", true);
                }
            });
        }
    }

}
