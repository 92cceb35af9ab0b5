package com.yahoo.mobile.client.android.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.yahoo.mobile.client.android.guide.episode.EpisodeDetailController;
import com.yahoo.mobile.client.android.guide.episode.EpisodeDetailViews;
import com.yahoo.mobile.client.android.guide.injection.AppComponent;
import com.yahoo.mobile.client.android.guide.injection.FeedComponentDeps;
import com.yahoo.mobile.client.android.guide.injection.EpisodeModule;
import com.yahoo.mobile.client.android.guide.injection.GuideComponent;
import com.yahoo.mobile.client.android.guide.support.PlayerSelection;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;
import com.yahoo.mobile.client.android.guide_core.GsonSeasons;

import java.util.HashMap;
import java.util.Map;

import dagger.internal.Preconditions;

/**
 * Episode Details <br/>
 * The screen with a player and description for a given episode.
 */
public class EpisodeActivity extends BaseGuideActivity {

    /**
     * Class-name prefixes keep these extras apart from other keys on the same intent, such as
     * Intent.EXTRA_TITLE.
     */
    private static final String KEY_DATA = EpisodeActivity.class.getName() + "_KEY_DATA";
    private static final String KEY_SEASON = EpisodeActivity.class.getName() + "_KEY_SEASON";
    private static final String KEY_PROG_PARAMS = EpisodeActivity.class.getName() + "_KEY_PROG_PARAMS";

    private GsonSeasons.GsonSeason.GsonEpisode episode;
    private SystemBarOffsets presenter;
    private EpisodeDetailController component2;
    private int season;

    /**
     * Marshall the episode data from the intent.
     * @param bundle the saved instance state.
     */
    @Override protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        final Intent intent = getIntent();
        // The episode arrives as the JSON that createIntent writes with default Gson settings, so
        // both sides must keep the same Gson setup.
        episode = new Gson().fromJson(intent.getStringExtra(KEY_DATA), GsonSeasons.GsonSeason.GsonEpisode.class);
        // Season falls back to 1 when the extra is absent.
        season = getIntent().getIntExtra(KEY_SEASON, 1);

        GuideComponent.Builder guideBuilder = GuideComponent.builder();
        guideBuilder.appComponent = Preconditions.checkNotNull(component);
        // The cast relies on createIntent always storing a HashMap copy; a missing extra passes
        // through the cast as null.
        guideBuilder.episodeModule = Preconditions.checkNotNull(new EpisodeModule(episode, season,
                (HashMap<String, Object>) getIntent().getSerializableExtra(KEY_PROG_PARAMS)));
        // Both modules must be non-null before the component is built; the episode module is
        // checked first.
        if (guideBuilder.episodeModule == null) {
            throw new IllegalStateException(EpisodeModule.class.getCanonicalName() + " must be set");
        }
        if (guideBuilder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        FeedComponentDeps guideComponent = new GuideComponent(guideBuilder, (byte) 0);
        presenter = guideComponent.systemBarOffsets();
        component2 = guideComponent.episodeDetailController();
        presenter.applyToolbarInset(toolbar);
    }

    /**
     * Refresh the list when a new service was added and track the episode view with its chosen player.
     */
    @Override protected void onResume() {
        super.onResume();
        EpisodeDetailController controller = this.component2;
        // The adapter is refreshed only when a service was added; the list and its adapter may not
        // exist yet, so both are checked.
        if (controller.guideCore.hasNewService()) {
            EpisodeDetailViews views = controller.views;
            if (views.recyclerView != null && views.recyclerView.getAdapter() != null) {
                views.recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
        GsonSeasons.GsonSeason.GsonEpisode current = controller.episodeHolder.episode;
        // The player is chosen again on every resume, so service or settings changes made while
        // paused show in the tracked view.
        PlayerSelection selection = PlayerSelection.fromPlayers(controller.guideCore, controller.userState,
                current.getSubscriptions());
        controller.imageCache.trackEpisodeDetailView(controller.extras, controller.episodeHolder.episode, selection.selectedPlayer);
    }

    @Override protected final ActivityBuilder createOptions() {
        ActivityBuilder builder = new ActivityBuilder(R.layout.activity_w_drawer)
                .title(getIntent().getStringExtra(Intent.EXTRA_TITLE));
        builder.showBackButton = true;
        return builder;
    }

    /**
     * A builder for the intent to this activity.
     * @param activity the activity that is launching this intent.
     * @param episode the episode details.
     * @param season the season number of the episode.
     * @param progParams program parameters passed on to the episode screen.
     * @return the intent for this activity.
     */
    public static Intent createIntent(
            final Activity activity,
            final GsonSeasons.GsonSeason.GsonEpisode episode,
            final int season,
            final Map<String, Object> progParams) {
        Intent intent = new Intent(activity, EpisodeActivity.class);
        Gson gson = new Gson();
        intent.putExtra(KEY_DATA, gson.toJson(episode));
        intent.putExtra(KEY_SEASON, season);
        // Copied into a HashMap so the extra is Serializable and matches the cast in onCreate; a
        // null progParams throws a NullPointerException here.
        intent.putExtra(KEY_PROG_PARAMS, new HashMap<>(progParams));
        // createOptions reads this extra back as the screen title.
        intent.putExtra(Intent.EXTRA_TITLE, episode.getTitle());
        return intent;
    }

}
