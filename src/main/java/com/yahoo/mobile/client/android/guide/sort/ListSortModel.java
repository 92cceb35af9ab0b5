/*
 * Holds the list filter state: a movie-or-show type plus at most one of three license options (my
 * services, rental, purchase). The setters keep those three mutually exclusive. toQueryParams
 * turns the state into request parameters. saveState and restoreState carry the state through a
 * Bundle under the class-prefixed keys.
 */
package com.yahoo.mobile.client.android.guide.sort;

import android.os.Bundle;

import com.yahoo.mobile.client.android.guide.support.MovieTypeFilter;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ListSortModel {

    /**
     * Prefixing each key with the class name keeps these entries from clashing with other values
     * in the same Bundle.
     */
    static final String KEY_MOVIES = ListSortModel.class.getName() + "_movies";
    static final String KEY_MY_SERVICES = ListSortModel.class.getName() + "_my_services";
    static final String KEY_RENT = ListSortModel.class.getName() + "_rent";
    static final String KEY_PURCHASE = ListSortModel.class.getName() + "_purchase";
    static final String KEY_TYPE = ListSortModel.class.getName() + "_type";

    public interface ListSortModelProvider {
        public ListSortModel getListSortModel();
    }

    public static ListSortModel create(GuideCore guideCore, String defaultType, String defaultFilter) {
        // ignoreFilter is true only for an exact-case "subscription". The constructor's
        // case-insensitive check still selects my services for variants such as "Subscription".
        return new ListSortModel(guideCore, defaultType, defaultFilter, "subscription".equals(defaultFilter));
    }

    /**
     * A non-null filteredService forces my services whatever defaultFilter says. A null
     * defaultType becomes "movie" before the constructor sees it.
     */
    public static ListSortModel createFiltered(GuideCore guideCore, String defaultType, String defaultFilter, String filteredService) {
        if (defaultType == null) {
            // force defaulting to movie
            defaultType = "movie";
        }
        return new ListSortModel(guideCore, defaultType, defaultFilter, filteredService != null);
    }

    /**
     * Defaults: movie type, no license filter. restoreState falls back to these same values for
     * missing keys.
     */
    private boolean movie = true;
    private boolean myServices = false;
    private boolean rental = false;
    private boolean purchase = false;

    /**
     * No setter exists, so only restoreState can change this from true.
     */
    private boolean typeEnabled = true;
    private GuideCore guideCore;

    private ListSortModel(GuideCore guideCore, String defaultType, String defaultFilter, boolean ignoreFilter) {
        this.guideCore = guideCore;
        setMovie(MovieTypeFilter.MovieTypes.isMovieType(defaultType));

        // Checks run in priority order: forced or "subscription", then "rental", then "purchase".
        // A null or unrecognised filter leaves all three flags false, because
        // equalsIgnoreCase(null) returns false.
        if (ignoreFilter || "subscription".equalsIgnoreCase(defaultFilter)) {
            setMyServices(true);
        } else if ("rental".equalsIgnoreCase(defaultFilter)) {
            setRental(true);
        } else if ("purchase".equalsIgnoreCase(defaultFilter)) {
            setPurchase(true);
        }
    }

    public boolean isTypeEnabled() {
        return typeEnabled;
    }

    public boolean isMovie() {
        return movie;
    }

    public void setMovie(boolean movies) {
        this.movie = movies;
    }

    public boolean isMyServices() {
        return myServices;
    }

    /**
     * Setting true clears the other two license flags. Setting false clears only this one. For
     * example, rental=true followed by setMyServices(false) leaves rental true.
     */
    public void setMyServices(boolean myservices) {
        this.myServices = myservices;
        if (this.myServices) {
            this.rental = false;
            this.purchase = false;
        }
    }

    public boolean isRental() {
        return rental;
    }

    public void setRental(boolean rent) {
        this.rental = rent;
        if (this.rental) {
            this.myServices = false;
            this.purchase = false;
        }
    }

    public boolean isPurchase() {
        return purchase;
    }

    public void setPurchase(boolean purchase) {
        this.purchase = purchase;
        if (this.purchase) {
            this.myServices = false;
            this.rental = false;
        }
    }

    public void saveState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean(KEY_MOVIES, movie);
        savedInstanceState.putBoolean(KEY_MY_SERVICES, myServices);
        savedInstanceState.putBoolean(KEY_RENT, rental);
        savedInstanceState.putBoolean(KEY_PURCHASE, purchase);
        savedInstanceState.putBoolean(KEY_TYPE, typeEnabled);
    }

    /**
     * A null bundle leaves the current state untouched. Restored values are assigned directly
     * rather than through the setters, so exclusivity here relies on what saveState wrote.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            this.movie = savedInstanceState.getBoolean(KEY_MOVIES, true);
            this.myServices = savedInstanceState.getBoolean(KEY_MY_SERVICES, false);
            this.rental = savedInstanceState.getBoolean(KEY_RENT, false);
            this.purchase = savedInstanceState.getBoolean(KEY_PURCHASE, false);
            this.typeEnabled = savedInstanceState.getBoolean(KEY_TYPE, true);
        }
    }

    /**
     * "services" is always present: the enabled-services CSV when my services is on, otherwise "".
     * Each license is appended with a leading comma, which substring(1) strips. For example,
     * rental gives ",rental" and then "rental". "licenses" is omitted when none is set. "type" is
     * omitted when typeEnabled is false. The caller receives an unmodifiable map.
     */
    public Map<String, String> toQueryParams() {

        Map<String, String> params = new HashMap<>();

        StringBuilder licenses = new StringBuilder();

        if (myServices) {
            licenses.append(",").append("subscription");
            params.put("services", guideCore.getEnabledServicesCsv());
        } else {
            params.put("services", "");
        }

        if (rental) {
            licenses.append(",").append("rental");
        }

        if (purchase) {
            licenses.append(",").append("purchase");
        }

        if (licenses.length() > 0) {
            params.put("licenses", licenses.substring(1));
        }

        if (typeEnabled) {
            params.put("type", movie ? "movie" : "show");
        }

        return Collections.unmodifiableMap(params);
    }
}
