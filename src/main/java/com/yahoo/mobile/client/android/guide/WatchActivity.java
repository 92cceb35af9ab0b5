/*
 * Shows viewing options for a movie or show. createIntent packs the data as extras: the two player
 * lists as JSON, the mode, program type, title, image URL and a copy of the analytics map.
 * onCreate decodes the lists with one shared generic type, adds the program type to the analytics
 * map, and hands everything to a MovieModule for the injected component. The component also
 * supplies the watch data loader, which reloads on resume when guideCore reports a new service.
 * The loader's list scroll position is saved and restored across instance-state changes.
 */
package com.yahoo.mobile.client.android.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yahoo.mobile.client.android.guide.injection.AppComponent;
import com.yahoo.mobile.client.android.guide.injection.DaggerWatchActivityComponent;
import com.yahoo.mobile.client.android.guide.injection.MovieModule;
import com.yahoo.mobile.client.android.guide.injection.WatchActivityInjector;
import com.yahoo.mobile.client.android.guide.support.SystemBarOffsets;
import com.yahoo.mobile.client.android.guide.watchlist2.WatchDataLoader;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import dagger.internal.Preconditions;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatchActivity extends BaseGuideActivity {

    /**
     * Each key is written by createIntent and read back by onCreate under the same name.
     */
    private static String EXTRA_TYPE = WatchActivity.class.getName() + ".EXTRA_TYPE";
    private static String EXTRA_DATA = WatchActivity.class.getName() + ".EXTRA_DATA";
    private static String EXTRA_CONNECT_DATA = WatchActivity.class.getName() + ".EXTRA_CONNECT_DATA";
    private static String EXTRA_PROGRAM_TYPE = WatchActivity.class.getName() + ".EXTRA_PROGRAM_TYPE";
    private static String EXTRA_ANALYTICS_PARAMS = WatchActivity.class.getName() + ".EXTRA_ANALYTICS_PARAMS";

    private static String EXTRA_IMAGE_URL = WatchActivity.class.getName() + ".EXTRA_IMAGE_URL";
    private static String EXTRA_VIDEO_TITLE = WatchActivity.class.getName() + ".EXTRA_VIDEO_TITLE";

    GuideCore guideCore;

    SystemBarOffsets presenter;

    private WatchDataLoader watchViewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String imageUrl = getIntent().getStringExtra(EXTRA_IMAGE_URL);
        String videoTitle = getIntent().getStringExtra(EXTRA_VIDEO_TITLE);
        String dataJson = getIntent().getStringExtra(EXTRA_DATA);
        // The anonymous TypeToken subclass captures the generic List of Player type, so Gson
        // builds Player elements. The same type decodes both the main and the connect lists.
        Type type = new TypeToken<List<GsonExtendedMovie.Player>>() {
        }.getType();
        List<GsonExtendedMovie.Player> players = new Gson().fromJson(dataJson, type);
        String connectJson = getIntent().getStringExtra(EXTRA_CONNECT_DATA);
        List<GsonExtendedMovie.Player> connectPlayers = new Gson().fromJson(connectJson, type);

        Intent intent = getIntent();
        String mode = intent.getStringExtra(EXTRA_TYPE);
        String programType = intent.getStringExtra(EXTRA_PROGRAM_TYPE);
        // The cast relies on createIntent storing a HashMap. The program type is added under
        // prog_type before the map is passed to MovieModule.
        Map<String, Object> analyticsParams = (HashMap<String, Object>)intent.getSerializableExtra(EXTRA_ANALYTICS_PARAMS);
        analyticsParams.put("prog_type", programType);

        DaggerWatchActivityComponent.Builder builder = DaggerWatchActivityComponent.builder();
        builder.appComponent = Preconditions.checkNotNull(component);
        builder.movieModule = Preconditions.checkNotNull(
                new MovieModule(players, connectPlayers,
                                mode, programType,
                                videoTitle, imageUrl, analyticsParams)
        );
        if (builder.movieModule == null) {
            throw new IllegalStateException(MovieModule.class.getCanonicalName() + " must be set");
        }
        if (builder.appComponent == null) {
            throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
        }
        // The injector also exposes the data loader. Keeping it in a field lets onResume and the
        // instance-state methods reach the loader and its list.
        WatchActivityInjector injector = new DaggerWatchActivityComponent(builder, (byte) 0);
        injector.inject(this);
        this.watchViewHolder = injector.getWatchDataLoader();

        // This runs after injection because presenter is one of the injected fields.
        presenter.applyToolbarInset(toolbar);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home item closes the screen; other items go to the base class.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload happens only when guideCore reports a new service, so an ordinary resume
        // keeps the already loaded data.
        if (guideCore.hasNewService()) {
            watchViewHolder.load();
        }
    }

    @Override
    protected final ActivityBuilder createOptions() {
        ActivityBuilder builder = new ActivityBuilder(R.layout.activity_w_drawer)
                .title(getIntent().getStringExtra(Intent.EXTRA_TITLE));
        // A click on the toolbar finishes the screen, the same as the home item.
        builder.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        return builder;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The layout manager's state is saved under scrollState, which onRestoreInstanceState
        // reads back.
        outState.putParcelable("scrollState", watchViewHolder.listView.layoutManager.onSaveInstanceState());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The state is stored in listView.savedState rather than applied directly. This callback
        // runs after onCreate, so watchViewHolder is already set.
        watchViewHolder.listView.savedState = savedInstanceState.getParcelable("scrollState");
    }

    public static Intent createIntent(Activity activity,
                                      List<GsonExtendedMovie.Player> data, List<GsonExtendedMovie.Player> connectData,
                                      String videoTitle, String imageUrl,
                                      String type, String friendlyProgramType, Map<String, Object> analyticsParams) {

        Intent intent = new Intent(activity, WatchActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_DATA, new Gson().toJson(data));
        intent.putExtra(EXTRA_CONNECT_DATA, new Gson().toJson(connectData));
        intent.putExtra(EXTRA_PROGRAM_TYPE, friendlyProgramType);

        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        intent.putExtra(EXTRA_VIDEO_TITLE, videoTitle);
        // A HashMap copy is stored because the extra has to be Serializable and the Map parameter
        // type does not guarantee that.
        intent.putExtra(EXTRA_ANALYTICS_PARAMS, new HashMap<String, Object>(analyticsParams));

        String title;
        // The title follows the type: for example, "subscription" gives "Streaming Options" and an
        // unmatched value gives "Viewing Options". type has to be non-null, because a switch on a
        // null String throws NullPointerException.
        switch (type) {
            case "rental":
                title = "Rental Options";
                break;
            case "subscription":
                title = "Streaming Options";
                break;
            case "purchase":
                title = "Purchase Options";
                break;
            default:
                title = "Viewing Options";
                break;
        }
        intent.putExtra(Intent.EXTRA_TITLE, title);
        return intent;
    }
}
