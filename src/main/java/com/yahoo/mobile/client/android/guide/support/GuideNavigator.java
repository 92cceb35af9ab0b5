package com.yahoo.mobile.client.android.guide.support;

import android.app.Activity;
import android.net.Uri;

import com.yahoo.mobile.client.android.guide.CollectionActivity;
import com.yahoo.mobile.client.android.guide.DetailActivity;
import com.yahoo.mobile.client.android.guide.Navigator;
import com.yahoo.mobile.client.android.guide_core.GsonService;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.ArrayList;
import java.util.List;

public final class GuideNavigator {
    public final Navigator launcher;

    private final GuideCore core;

    public GuideNavigator(Navigator launcher, GuideCore core) {
        this.launcher = launcher;
        this.core = core;
    }

    /**
     * openMovie and openShow differ only in endpoint and type string. Both pass the id as the "id"
     * parameter.
     */
    public void openMovie(Activity launchedFrom, String movieId) {
        Navigator.openDetail(launchedFrom,
                     buildUri("getMovie", new com.b.a.b.d.b_2()
                                          .a("id", movieId)
                                          .a()),
                     "movie");
    }

    public void openShow(Activity launchedFrom, String showId) {
        Navigator.openDetail(launchedFrom,
                     buildUri("getShow", new com.b.a.b.d.b_2()
                                          .a("id", showId)
                                          .a()),
                     "show");
    }

    /**
     * seasonNumber is passed on as given, possibly null.
     */
    public void openShowDetail(Activity launchedFrom, String showId, Integer seasonNumber) {
        launchedFrom.startActivity(DetailActivity.createIntentForSeason(launchedFrom,
                buildUri("getShow", new com.b.a.b.d.b_2()
                        .a("id", showId)
                        .a()),
                "show",
                seasonNumber));
    }

    /**
     * Services are sent as the ids of the enabled services, in the order core returns them, and as
     * an empty list when none are enabled.
     */
    public void openCollection(Activity launchedFrom, String collectionId, String featureId) {
        List<String> enabledServices = new ArrayList<>();
        for (GsonService service : core.getEnabledServices()) {
            enabledServices.add(service.getId());
        }
        com.b.a.b.d.b_2 queryBuilder = new com.b.a.b.d.b_2()
                .a("id", collectionId)
                .a("services", com.b.a.b.d.b.a_2.a(enabledServices));
        // A non-null featureId is sent as the "limit" parameter. Null leaves it out.
        if (featureId != null) {
            queryBuilder.a("limit", featureId);
        }
        launchedFrom.startActivity(CollectionActivity.createIntentForUri(launchedFrom,
                buildUri("getCard", queryBuilder.a()),
                collectionId));
    }

    /**
     * Builds the URI by concatenating each template part's expansion with params. Template errors
     * are rethrown unchecked, so a bad template crashes the caller.
     */
    private Uri buildUri(String endpoint, com.b.a.b.d.a_2 params) {
        String uriTemplate = core.getEndpointUri(endpoint);
        com.b.a.b.a_2 template = null;
        try {
            template = new com.b.a.b.a_2(uriTemplate);
            StringBuilder uri = new StringBuilder();
            for (com.b.a.b.a.d_2 part : template.a) {
                uri.append(part.a(params));
            }
            return Uri.parse(uri.toString());
        } catch (com.b.a.b.b_2 ute) {
            throw new RuntimeException(ute);
        }
    }
}
