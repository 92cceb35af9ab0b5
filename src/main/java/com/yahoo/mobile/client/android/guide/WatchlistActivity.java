/*
 * Shows the watchlist over a frosted background whose image URL arrives as an intent extra.
 * onCreate builds a component from a WatchlistModule and injects the refresher into
 * watchlistPresenter. Each resume refreshes it. Each pause subscribes to the manager's
 * transactions, committing each one, and then starts the manager. Leaving by toolbar click or back
 * uses a fade transition.
 */
package com.yahoo.mobile.client.android.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.yahoo.mobile.client.android.guide.injection.AppComponent;
import com.yahoo.mobile.client.android.guide.injection.DaggerWatchlistActivityComponent;
import com.yahoo.mobile.client.android.guide.injection.WatchlistModule;
import com.yahoo.mobile.client.android.guide.support.ErrorHandler;
import com.yahoo.mobile.client.android.guide.watchlist.CommitFunction;
import com.yahoo.mobile.client.android.guide.watchlist.WatchlistManager;
import com.yahoo.mobile.client.android.guide.watchlist.WatchlistRefresher;
import com.yahoo.mobile.client.android.guide_core.RxUtils;

import dagger.internal.Preconditions;

public class WatchlistActivity extends BaseGuideActivity {

    public Navigator2 layoutHolder;

    WatchlistRefresher watchlistPresenter;

    public static Intent createIntent(android.support.v7.app.AppCompatActivity activity, String imageUrl) {
        Intent intent = new Intent(activity, WatchlistActivity.class);
        intent.putExtra("frosted_background", imageUrl);
        // fade_transition is put on the intent but is not read in this class.
        intent.putExtra("fade_transition", true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerWatchlistActivityComponent.Builder builder = DaggerWatchlistActivityComponent.builder();
        builder.appComponent = Preconditions.checkNotNull(component);
        // The module receives the activity itself and the frosted image URL, which is null when
        // the intent lacks that extra.
        builder.watchlistModule = Preconditions.checkNotNull(
                new WatchlistModule(this, getIntent().getStringExtra("frosted_background"))
        );
        if (builder.watchlistModule == null) {
            throw new IllegalStateException(WatchlistModule.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        DaggerWatchlistActivityComponent injector = new DaggerWatchlistActivityComponent(builder, (byte) 0);
        injector.inject(this);
    }

    @Override
    protected final ActivityBuilder createOptions() {
        ActivityBuilder builder = new ActivityBuilder(R.layout.activity_w_drawer);
        builder.showToolbar = true;
        // The toolbar click finishes and then sets the fade animation, so the transition applies
        // to this exit.
        builder.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        };
        return builder.title(getString(R.string.title_activity_watchlist));
    }

    @Override
    protected void onResume() {
        super.onResume();
        watchlistPresenter.refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        WatchlistManager manager = watchlistPresenter.manager;
        // Each transaction is flat-mapped through CommitFunction, errors go to the error tracker,
        // and the empty subscriber ignores the results. A new subscription is made on every pause.
        manager.transactions.flatMap(new CommitFunction(manager))
                .doOnError(ErrorHandler.errorTracker(null))
                .subscribe(RxUtils.getEmptySubscriber());
        // start is called only after the push has been subscribed.
        manager.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back uses the same fade transition as the toolbar click.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
