/*
 * Opens detail and collection screens by building each target URI from a server endpoint template.
 * Each open method names an endpoint, fills a VariableMap with its parameters and passes both to
 * buildUri, which fetches the template from GuideCore and expands it. The resulting Uri goes to
 * Navigator.openDetail or into an intent started from the calling activity. openCollection also
 * reads the enabled services from GuideCore at call time.
 */
package com.yahoo.mobile.client.android.guide.support;

import android.app.Activity;
import android.net.Uri;

import com.github.fge.uritemplate.URITemplate;
import com.github.fge.uritemplate.URITemplateException;
import com.github.fge.uritemplate.vars.VariableMap;
import com.github.fge.uritemplate.vars.VariableMapBuilder;
import com.github.fge.uritemplate.vars.values.ListValue;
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
     * Uses the static Navigator.openDetail with "movie" as the content type; openShow does the
     * same with the getShow endpoint and "show".
     */
    public void openMovie(Activity launchedFrom, String movieId) {
        Navigator.openDetail(launchedFrom,
                     buildUri("getMovie", VariableMap.newBuilder()
                                          .addScalarValue("id", movieId)
                                          .freeze()),
                     "movie");
    }

    public void openShow(Activity launchedFrom, String showId) {
        Navigator.openDetail(launchedFrom,
                     buildUri("getShow", VariableMap.newBuilder()
                                          .addScalarValue("id", showId)
                                          .freeze()),
                     "show");
    }

    /**
     * Like openShow, but starts DetailActivity itself through createIntentForSeason, passing the
     * season number along.
     */
    public void openShowDetail(Activity launchedFrom, String showId, Integer seasonNumber) {
        launchedFrom.startActivity(DetailActivity.createIntentForSeason(launchedFrom,
                buildUri("getShow", VariableMap.newBuilder()
                        .addScalarValue("id", showId)
                        .freeze()),
                "show",
                seasonNumber));
    }

    /**
     * Services are added as a list value, so under URI template list rules a template such as
     * {?id,services} with id c1 and services a and b expands to ?id=c1&services=a,b. The featureId
     * goes in as limit only when it is non-null; a variable with no value is left out of the
     * expansion.
     */
    public void openCollection(Activity launchedFrom, String collectionId, String featureId) {
        List<String> enabledServices = new ArrayList<>();
        for (GsonService service : core.getEnabledServices()) {
            enabledServices.add(service.getId());
        }
        VariableMapBuilder queryBuilder = VariableMap.newBuilder()
                .addScalarValue("id", collectionId)
                .addValue("services", ListValue.copyOf(enabledServices));
        if (featureId != null) {
            queryBuilder.addScalarValue("limit", featureId);
        }
        launchedFrom.startActivity(CollectionActivity.createIntentForUri(launchedFrom,
                buildUri("getCard", queryBuilder.freeze()),
                collectionId));
    }

    /**
     * Builds the URI by expanding the template with params. Template errors
     * are rethrown unchecked, so a bad template crashes the caller.
     */
    private Uri buildUri(String endpoint, VariableMap params) {
        // The template is looked up by endpoint name and parsed anew on every call; nothing is
        // cached here.
        String uriTemplate = core.getEndpointUri(endpoint);
        URITemplate template = null;
        try {
            template = new URITemplate(uriTemplate);
            StringBuilder uri = new StringBuilder();
            uri.append(template.toString(params));
            return Uri.parse(uri.toString());
        } catch (URITemplateException ute) {
            throw new RuntimeException(ute);
        }
    }
}
