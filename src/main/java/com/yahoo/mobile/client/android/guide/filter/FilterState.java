/*
 * Holds the filter and sort choices for a guide listing and turns them into query parameters. The
 * factories parse a type string and a license string into the starting state. The filter and sort
 * dialogs in this package read and write the package-private fields directly, reaching the
 * instance through FilterProvider. saveState and restoreState round-trip every field through a
 * Bundle, and toQueryMap combines the fields with the enabled services from GuideCore.
 */
package com.yahoo.mobile.client.android.guide.filter;

import android.os.Bundle;

import com.yahoo.mobile.client.android.guide.support.MovieTypeFilter;
import com.yahoo.mobile.client.android.guide_core.GuideCore;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FilterState {

    public static final int SORT_TYPE_DEFAULT = 1;
    public static final int SORT_TYPE_RATING = 2;
    public static final int SORT_TYPE_RECENCY = 3;
    public static final int SORT_TYPE_POPULARITY = 4;

    /**
     * Implemented by activities that own the shared FilterState; the dialog fragments cast their
     * activity to this interface to fetch the instance.
     */
    public interface FilterProvider {
        FilterState getFilters();
    }

    /**
     * Prefixing each key with the class name keeps these keys apart from other entries stored in
     * the same Bundle.
     */
    static final String moviesKey = FilterState.class.getName() + "_movies";
    static final String myServicesKey = FilterState.class.getName() + "_my_services";
    static final String rentKey = FilterState.class.getName() + "_rent";
    static final String purchaseKey = FilterState.class.getName() + "_purchase";
    static final String typeKey = FilterState.class.getName() + "_type";
    static final String sortTypeKey = FilterState.class.getName() + "_sort_type";

    boolean isMovie = true;
    boolean subscriptionSelected = false;
    boolean rentalSelected = false;
    boolean purchaseSelected = false;
    boolean typeFilterEnabled = true;
    /**
     * Holds one of the SORT_TYPE_ constants; toQueryMap adds nothing for any other value.
     */
    int sortType = SORT_TYPE_DEFAULT;

    private GuideCore core;

    /**
     * License matching ignores case, so "Rental" selects rental; null or an unknown value leaves
     * all three license flags false. A null type counts as a movie.
     */
    private FilterState(GuideCore core, String type, String license) {
        super();
        this.core = core;

        isMovie = MovieTypeFilter.MovieTypes.isMovieType(type);

        if ("subscription".equalsIgnoreCase(license)) {
            setSubscriptionSelected(true);
        } else if ("rental".equalsIgnoreCase(license)) {
            setRentalSelected(true);
        } else if ("purchase".equalsIgnoreCase(license)) {
            setPurchaseSelected(true);
        }
    }

    public static FilterState create(GuideCore core, String type, String service) {
        return new FilterState(core, type, service);
    }

    /**
     * A null type is replaced with "movie" before construction; isMovieType already treats null as
     * a movie, so the resulting isMovie flag is the same as from create.
     */
    public static FilterState createWithDefaultType(GuideCore core, String type, String service) {
        if (type == null) {
            type = "movie";
        }
        return new FilterState(core, type, service);
    }

    /**
     * Passing true clears the other two license flags, so at most one stays set; passing false
     * clears only this flag. setRentalSelected and setPurchaseSelected follow the same rule.
     */
    public final void setSubscriptionSelected(boolean isSubscriptionSelected) {
        this.subscriptionSelected = isSubscriptionSelected;
        if (isSubscriptionSelected) {
            this.rentalSelected = false;
            this.purchaseSelected = false;
        }
    }

    public final void setRentalSelected(boolean isRentalSelected) {
        this.rentalSelected = isRentalSelected;
        if (isRentalSelected) {
            this.subscriptionSelected = false;
            this.purchaseSelected = false;
        }
    }

    public final void setPurchaseSelected(boolean isPurchaseSelected) {
        this.purchaseSelected = isPurchaseSelected;
        if (isPurchaseSelected) {
            this.subscriptionSelected = false;
            this.rentalSelected = false;
        }
    }

    /**
     * The bundle must be non-null; restoreState reads these same keys back.
     */
    public final void saveState(Bundle savedInstanceState) {
        savedInstanceState.putBoolean(moviesKey, isMovie);
        savedInstanceState.putBoolean(myServicesKey, subscriptionSelected);
        savedInstanceState.putBoolean(rentKey, rentalSelected);
        savedInstanceState.putBoolean(purchaseKey, purchaseSelected);
        savedInstanceState.putBoolean(typeKey, typeFilterEnabled);
        savedInstanceState.putInt(sortTypeKey, sortType);
    }

    /**
     * The defaults match the field initializers, so a key missing from the bundle gives a fresh
     * state's value, and a null bundle leaves every field untouched. The flags are copied as
     * stored, without the setters' exclusivity.
     */
    public final void restoreState(Bundle state) {
        if (state != null) {
            this.isMovie = state.getBoolean(moviesKey, true);
            this.subscriptionSelected = state.getBoolean(myServicesKey, false);
            this.rentalSelected = state.getBoolean(rentKey, false);
            this.purchaseSelected = state.getBoolean(purchaseKey, false);
            this.typeFilterEnabled = state.getBoolean(typeKey, true);
            this.sortType = state.getInt(sortTypeKey, SORT_TYPE_DEFAULT);
        }
    }

    /**
     * Sends the enabled-services CSV under services only when subscription is selected, and the
     * empty string otherwise. For example, rental alone gives services "" and licenses "rental";
     * with no license selected the licenses key is omitted.
     */
    public final Map<String, String> toQueryMap() {
        String services = core.getEnabledServicesCsv();
        Map<String, String> map = new HashMap<>();

        StringBuilder licences = new StringBuilder();
        if (subscriptionSelected) {
            licences.append(",subscription");
            map.put("services", services);
        } else {
            map.put("services", "");
        }
        if (rentalSelected) {
            licences.append(",rental");
        }
        if (purchaseSelected) {
            licences.append(",purchase");
        }
        // Each license was appended with a leading comma, so substring(1) drops the first one:
        // ",rental" becomes "rental".
        if (licences.length() > 0) {
            map.put("licenses", licences.substring(1));
        }

        // When the type filter is disabled, no type key is sent at all.
        if (typeFilterEnabled) {
            if (isMovie) {
                map.put("type", "movie");
            } else {
                map.put("type", "show");
            }
        }

        // SORT_TYPE_DEFAULT and any unknown value add no sortby key.
        switch (sortType) {
            case SORT_TYPE_RATING:
                map.put("sortby", "q");
                break;
            case SORT_TYPE_RECENCY:
                map.put("sortby", "r");
                break;
            case SORT_TYPE_POPULARITY:
                map.put("sortby", "p");
                break;
            case SORT_TYPE_DEFAULT:
                // fall through
            default:
                break;
        }

        // Callers get a read-only view; put on it throws UnsupportedOperationException.
        return Collections.unmodifiableMap(map);
    }

}
