/*
 * Shows a program's seasons and episodes. onCreate reads the show URI, season count and program id
 * and title from the launching intent, as written by createIntent. It builds a per-screen
 * component whose module carries those values, and injects guideCore and seasonsScreen. It then
 * preloads the seasons through guideCore. On the main thread, a positive episode count wires the
 * pagers and records analytics, any other count ends the screen with a toast, and an error offers
 * a retry that repeats the same load.
 */
package com.yahoo.mobile.client.android.guide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.yahoo.mobile.client.android.guide.injection.AppComponent;
import com.yahoo.mobile.client.android.guide.injection.AppModule;
import com.yahoo.mobile.client.android.guide.injection.SeasonsComponentImpl;
import com.yahoo.mobile.client.android.guide.season.EpisodeViewHolder2;
import com.yahoo.mobile.client.android.guide.season.SeasonDependencies;
import com.yahoo.mobile.client.android.guide.support.ErrorHandler;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedShow;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.HashMap;

import dagger.internal.Preconditions;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SeasonsActivity extends BaseGuideActivity {

    /**
     * Each key is prefixed with the class name so it cannot collide with other screens' extras.
     * The title and id keys are package-visible, while the count and selection keys stay private.
     */
    private static final String EXTRA_SEASON_COUNT = SeasonsActivity.class.getName() + "_EXTRA_SEASON_COUNT";
    static final String EXTRA_PROGRAM_TITLE = SeasonsActivity.class.getName() + "_PROGRAM_TITLE";
    static final String EXTRA_PROGRAM_ID = SeasonsActivity.class.getName() + "_PROGRAM_ID";
    private static final String EXTRA_SEASON_SELECTION =
            SeasonsActivity.class.getName() + "_SEASON_SELECTION";

    GuideCore guideCore;

    SeasonDependencies seasonsScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is absent, and that 0 is then passed on to preloadSeason as
        // the season count.
        final int seasonCount = getIntent().getIntExtra(EXTRA_SEASON_COUNT, 0);
        final Uri uri = getIntent().getData();

        SeasonsComponentImpl.SeasonsComponentBuilder builder = SeasonsComponentImpl.builder();
        builder.parentComponent = Preconditions.checkNotNull(component);
        final Intent intent = getIntent();
        // The map holds the intent's program extras under prog_id and prog_title; either value is
        // null when the intent lacks that extra. The double-brace form creates an anonymous
        // HashMap subclass that captures intent.
        builder.module = Preconditions
                .checkNotNull(new AppModule(uri, seasonCount, new HashMap<String, Object>() {{
                    put("prog_id", intent.getStringExtra(EXTRA_PROGRAM_ID));
                    put("prog_title", intent.getStringExtra(EXTRA_PROGRAM_TITLE));
                }}));
        if (builder.module == null) {
            throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
        }
        if (builder.parentComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        // Injection has to finish before loadSeasons, because loadSeasons is handed the injected
        // guideCore and its subscriber reads the injected seasonsScreen.
        new SeasonsComponentImpl(builder, (byte) 0).inject(this);

        loadSeasons(guideCore, uri, seasonCount);
    }

    @Override
    protected final ActivityBuilder createOptions() {
        return new ActivityBuilder(R.layout.activity_w_drawer)
                .title(getIntent().getStringExtra(Intent.EXTRA_TITLE));
    }

    private void loadSeasons(final GuideCore core, final Uri uri, final int seasonCount) {
        // preloadSeason is called with 0 and seasonCount. Results are observed on the main thread
        // because the callbacks touch views and show a toast. bindToLifecycle from the component's
        // lifecycle provider ties the subscription to the activity's lifecycle.
        core
                .preloadSeason(uri, 0, seasonCount)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(component.getLifecycleProvider().<Integer>bindToLifecycle())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer episodeCount) {
                        // Only a positive count builds the screen; zero or a negative count shows
                        // the toast and finishes the activity.
                        if (episodeCount > 0) {
                            SeasonDependencies screen = seasonsScreen;
                            EpisodeViewHolder2 viewHolder = screen.fragmentManager;
                            viewHolder.coverArt.setAdapter(viewHolder.listener);
                            viewHolder.episodePager.setAdapter(viewHolder.clickListener);
                            viewHolder.episodePager.addOnPageChangeListener(viewHolder.pageChangeListener);
                            // The episode pager is synchronized with the cover art only when the
                            // cover adapter has more than one page.
                            if (viewHolder.coverArt.getAdapter().getCount() > 1) {
                                viewHolder.episodePager.setViewPagerToSynchonize(viewHolder.coverArt);
                            }
                            screen.analytics.trackShowEpisodesView(screen.analyticsParams);
                            if (getIntent().hasExtra(EXTRA_SEASON_SELECTION)) {
                                // Reached only when the selection extra exists, so getInt reads a
                                // stored value. For example, with an adapter count of 5 and season
                                // 2, the cover art moves to position 3.
                                int seasonNumber = getIntent().getExtras().getInt(EXTRA_SEASON_SELECTION);
                                EpisodeViewHolder2 selectionHolder = seasonsScreen.fragmentManager;
                                // page positions count down from the adapter's count
                                int position = selectionHolder.listener.count - seasonNumber;
                                selectionHolder.coverArt.setCurrentItem(position);
                            }
                        } else {
                            Toast.makeText(SeasonsActivity.this, "No Episodes found", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The retry repeats the load with the same core, uri and count, so each
                        // new failure shows another dialog.
                        ErrorHandler.showRetryDialog(SeasonsActivity.this, throwable, new Runnable() {
                            @Override
                            public void run() {
                                loadSeasons(core, uri, seasonCount);
                            }
                        });
                    }
                });
    }

    /**
     * Writes the extras onCreate reads back. The title goes both into EXTRA_TITLE, for the toolbar
     * in createOptions, and into EXTRA_PROGRAM_TITLE, for the module's map. The selection extra is
     * added only for a non-null selectedEpisode, and onCreate reads it as a season number.
     */
    public static Intent createIntent(Activity activity, GsonExtendedShow program, Integer selectedEpisode) {
        Intent intent = new Intent(activity, SeasonsActivity.class);
        intent.putExtra(Intent.EXTRA_TITLE, program.getTitle());
        intent.putExtra(SeasonsActivity.EXTRA_PROGRAM_TITLE, program.getTitle());
        intent.putExtra(SeasonsActivity.EXTRA_PROGRAM_ID, program.getId());
        intent.setData(Uri.parse(program.getUri()));
        intent.putExtra(SeasonsActivity.EXTRA_SEASON_COUNT, program.getSeasonCount());
        if (selectedEpisode != null) {
            intent.putExtra(EXTRA_SEASON_SELECTION, selectedEpisode);
        }

        return intent;
    }
}
