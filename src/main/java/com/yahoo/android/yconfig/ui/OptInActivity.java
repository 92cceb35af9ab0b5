/*
 * Screen that lists every experiment offered by the server and lets the user choose variants. A
 * background loader fetches all experiments, carries over each entry's local selection, stores the
 * result in the manager's index and cache, and returns the index's entries. onLoadFinished builds
 * an ExperimentAdapter from them. The OK button writes each selection back into the store's
 * entries under the index lock, and Cancel closes the screen.
 */
package com.yahoo.android.yconfig.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.yahoo.android.yconfig.ConfigError;
import com.yahoo.android.yconfig.YConfigIds;
import com.yahoo.android.yconfig.YConfigManager;
import com.yahoo.android.yconfig.internal.ConfigEntry;
import com.yahoo.android.yconfig.internal.ConfigStore;
import com.yahoo.android.yconfig.internal.ExperimentParser;
import com.yahoo.android.yconfig.internal.YConfigImpl;
import com.yahoo.android.yconfig.internal.fetch.FetchParams;
import com.yahoo.android.yconfig.internal.fetch.FetchTask;
import com.yahoo.android.yconfig.internal.data.IOUtils;
import com.yahoo.mobile.client.share.logging.Log;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OptInActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<Collection<ConfigEntry>> {

    private ListView experimentList;
    private ExperimentAdapter adapter;
    private ProgressDialog progressDialog;

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(YConfigIds.LayoutIds.optin);

        experimentList = (ListView) findViewById(YConfigIds.ExperimentIds.experiment_list);

        Button okButton = (Button) findViewById(YConfigIds.ExperimentIds.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // A selection is recorded for every experiment the adapter was built with, so each
                // of them is written back, chosen or not.
                for (Map.Entry<ConfigEntry, String> entry : adapter.selections.entrySet()) {
                    YConfigImpl manager = (YConfigImpl) YConfigManager.getInstance(getApplicationContext());
                    String name = entry.getKey().name;
                    String value = entry.getValue();
                    if (manager.store != null) {
                        ConfigStore store = manager.store;
                        if (store.settings.debug) {
                            Log.debug("YCONFIG", "selectVariant:" + name + ":" + value);
                        }
                        synchronized (store.index) {
                            ConfigEntry experiment = store.index.getEntries().get(name);
                            if (value != null) {
                                // Choosing the default clears selectedVariant, and any other
                                // choice stores its name. For example, with default "control",
                                // picking "control" stores null. Both cases mark the entry
                                // INACTIVE.
                                if (value.equals(experiment.defaultVariant)) {
                                    experiment.selectedVariant = null;
                                } else {
                                    experiment.selectedVariant = value;
                                }
                                experiment.state = ConfigEntry.ExperimentState.INACTIVE;
                            } else {
                                // No selection: fall back to the default, or mark as explicitly none
                                if (experiment.defaultVariant == null) {
                                    experiment.selectedVariant = null;
                                } else {
                                    // In this branch the entry's state is left unchanged.
                                    experiment.selectedVariant = "___none___";
                                }
                            }
                        }
                    }
                }
            }
        });

        Button cancelButton = (Button) findViewById(YConfigIds.ExperimentIds.btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                finish();
            }
        });

        setProgressBarIndeterminateVisibility(true);
        // Stays up until onLoadFinished dismisses it.
        progressDialog = ProgressDialog.show(this, "Loading", "Loading possible experiments and buckets...");

        // Obtain the root loader manager, creating it on first use
        LoaderManager loader = getSupportLoaderManager();
        // Loader id 0 with no arguments; an existing loader with that id is reused rather than
        // recreated.
        loader.initLoader(0, null, this);
    }

    public final Loader<Collection<ConfigEntry>> onCreateLoader(final int id, final Bundle args) {
        return new ExperimentLoader(this);
    }

    public final void onLoadFinished(final Loader<Collection<ConfigEntry>> loader, final Collection<ConfigEntry> data) {
        Collection<ConfigEntry> collection = data;
        setProgressBarIndeterminateVisibility(false);
        progressDialog.dismiss();
        // A new adapter on each finished load, seeded from the entries just returned.
        adapter = new ExperimentAdapter(collection);
        experimentList.setAdapter(adapter);
    }

    public final void onLoaderReset(final Loader<Collection<ConfigEntry>> loader) {
    }

    private static final class ExperimentLoader extends AsyncTaskLoader<Collection<ConfigEntry>> {

        private Context context;

        public ExperimentLoader(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Fetches all experiments from the server, keeping the local variant selections.
         */
        public final Collection<ConfigEntry> loadInBackground() {
            YConfigImpl manager = (YConfigImpl)YConfigManager.getInstance(context);
            // A fetch is tried only when the init thread has already built the store.
            if (manager.store != null) {
                ConfigStore store = manager.store;
                // FetchScope.ALL asks for all experiments rather than the normal subset, along
                // with the current index version.
                FetchTask task = manager.fetchExecutor.createTask(store.environment.getEndpoint(store.settings.debug, store.context),
                    new FetchParams(
                        store.context, 
                        store.sdkInfos,
                        FetchParams.FetchScope.ALL,
                        YConfigImpl.getTracker().getTrackedData(),
                        store.index.getVersion()
                    )
                );
  
                try {
                    // Runs the fetch on the loader's background thread; the error field or the
                    // response is inspected afterwards.
                    task.run();

                    ConfigError error = task.error;
                    if (error == null) {
                        JSONObject json = task.getJson();
                        if (store.settings.debug) {
                            Log.debug("YCONFIG", "allexperiment:" + json.toString());
                        }
                        final List<ConfigEntry> feed = new ExperimentParser().parse(store.parserOptions, task.response, null);
                        if (feed != null) {
                            synchronized(store.index) {
                                for (final ConfigEntry e: feed) {
                                    // Entries are matched by name. A returning experiment keeps
                                    // the variant the user picked earlier, while new ones keep the
                                    // parsed value.
                                    final ConfigEntry old = store.index.getEntries().get(e.name);
                                    if (old != null) {
                                        e.selectedVariant = old.selectedVariant;
                                    }
                                }
                                store.index.setEntries(feed);
                            }
                            // The cache is written only when parsing produced a feed.
                            IOUtils.writeToCache(json);
                        }
                    } else {
                        Log.warn("YCONFIG", "Transport error: " + error);
                    }
                } catch (Exception e) {
                    // Any exception from the fetch or parsing is logged, and the current index
                    // entries are still returned below.
                    Log.warnWithThrowable("YCONFIG", "Invalid json format from server.", e);
                }
            }

            return manager.getExperiments().values();
        }

        /**
         * Handles a request to start the Loader.
         */
        protected final void onStartLoading() {
            super.onStartLoading();

            // Always start a fresh load
            forceLoad();
        }
    }

}
