/*
 * Hosts the supported-services picker, in a mode chosen by the launching intent.
 * createContinueIntent sets NoServices, which shows the continue button, uses the layout without a
 * drawer, hides title and toolbar, and passes CONTINUE_HOME into the injected FlagModule. Each
 * resume refreshes the presenter and tracks a screen view. Each stop with at least one enabled
 * service registers topics, posts the enabled services once a bcookie is emitted, and tracks the
 * save. The options-item, back and finish paths all mark services as checked in the app settings
 * before the base handling.
 */
package com.yahoo.mobile.client.android.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.yahoo.mobile.client.android.guide.injection.AppComponent;
import com.yahoo.mobile.client.android.guide.injection.FlagModule;
import com.yahoo.mobile.client.android.guide.injection.ServicesComponentImpl;
import com.yahoo.mobile.client.android.guide.settings.AppSettings;
import com.yahoo.mobile.client.android.guide.services.NoOpAction;
import com.yahoo.mobile.client.android.guide.services.PostEnabledServicesAction;
import com.yahoo.mobile.client.android.guide.services.ServicesDataSource;
import com.yahoo.mobile.client.android.guide.services.ServicesPresenter;
import com.yahoo.mobile.client.android.guide.tracking.Tracker;

import dagger.internal.Preconditions;

public class ServicesActivity extends BaseGuideActivity {

    ServicesPresenter servicesScreen;

    AppSettings drawerController;

    Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServicesComponentImpl.ServicesComponentBuilder builder = ServicesComponentImpl.builder();
        builder.parentComponent = Preconditions.checkNotNull(component);
        // A missing intent or a missing extra both yield false.
        boolean continueHome = getIntent() != null ? getIntent().getBooleanExtra("CONTINUE_HOME", false) : false;
        builder.module = Preconditions.checkNotNull(new FlagModule(continueHome));
        if (builder.module == null) {
            throw new IllegalStateException(FlagModule.class.getCanonicalName() + " must be set");
        }
        if (builder.parentComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        new ServicesComponentImpl(builder, (byte) 0).inject(this);

        // The continue button is visible only in the NoServices mode, the same flag that
        // createOptions uses to drop the drawer and title.
        servicesScreen.view.continueButton.setVisibility(hasNoServicesExtra() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected final ActivityBuilder createOptions() {
        // True in the normal mode, giving the drawer layout with title and toolbar. False when
        // NoServices is set, giving the no-drawer layout with neither.
        final boolean showTitle = !hasNoServicesExtra();
        ActivityBuilder builder = new ActivityBuilder(showTitle ? R.layout.activity_w_drawer : R.layout.activity_no_drawer);
        builder.showTitle = showTitle;
        builder.showToolbar = showTitle;
        ActivityBuilder options = builder.title(getString(R.string.title_activity_supported_services));
        options.showNewServiceNote = false;
        return options;
    }

    @Override
    protected void onResume() {
        super.onResume();
        servicesScreen.refresh();
        tracker.trackScreenView("services");
    }

    @Override
    protected void onStop() {
        super.onStop();
        ServicesPresenter screen = servicesScreen;
        // Runs only when at least one service code is enabled. With an empty list, no topics are set,
        // nothing is posted and nothing is tracked.
        if (!TextUtils.isEmpty(screen.core.getEnabledServiceCodesCsv())) {
            screen.tracker.registerTopics(true);
            ServicesDataSource dataSource = screen.dataSource;
            // Only the first emission of the bcookie is taken, so the subscription completes on its
            // own.
            dataSource.store.bcookieSubject.first()
                    .subscribe(new PostEnabledServicesAction(dataSource), new NoOpAction(dataSource));
            // The tracked value is the CSV of enabled service names, whereas the emptiness check
            // above uses the CSV of service codes.
            screen.listener.trackServicePickerSave(screen.core.getEnabledServicesCsv());
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter is detached from the recycler view before the base class tears the activity
        // down.
        servicesScreen.view.recyclerView.setAdapter(null);
        super.onDestroy();
    }

    /**
     * Here the return-to-home hook only refreshes the services list; it does not leave this
     * screen.
     */
    @Override
    public final void returnToHome() {
        servicesScreen.refresh();
    }

    /**
     * Every options item, not only home, sets the services-checked flag before the base class
     * handles it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        drawerController.setServicesChecked(true);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        drawerController.setServicesChecked(true);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        drawerController.setServicesChecked(true);
        super.finish();
    }

    public static Intent createIntent(Activity activity) {
        return new Intent(activity, ServicesActivity.class);
    }

    /**
     * Both extras use literal keys that onCreate and hasNoServicesExtra read back. createIntent
     * sets neither, so for that intent both read as false.
     */
    public static Intent createContinueIntent(Activity activity, boolean continueHome) {
        Intent intent = new Intent(activity, ServicesActivity.class);
        intent.putExtra("NoServices", true);
        intent.putExtra("CONTINUE_HOME", continueHome);
        return intent;
    }

    private boolean hasNoServicesExtra() {
        boolean hasExtra = getIntent() != null ? getIntent().getBooleanExtra("NoServices", false) : false;
        return hasExtra;
    }
}
