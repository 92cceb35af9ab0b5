/*
 * Supplies a movie's directors to the people module. setMovie filters the movie's crew down to
 * directors, and getHeader and getCast then read that filtered list. setMovie must be called
 * before either getter, because the list is null until then.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.content.res.Resources;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

import java.util.ArrayList;
import java.util.List;

public final class DirectorsInfo implements PeopleViewHolder.CastSource {

    private Resources resources;

    private List<GsonExtendedMovie.Crew> directors;

    public DirectorsInfo(ViewGroup parent) {
        // Only the Resources are kept, taken from the application context rather than from the
        // view, so no view is held here.
        resources = parent.getContext().getApplicationContext().getResources();
    }

    @Override
    public String getHeader() {
        return resources.getQuantityText(R.plurals.num_of_directors, directors.size()).toString();
    }

    @Override
    public void setMovie(GsonExtendedMovie movie) {
        directors = extractDirectors(movie);
    }

    @Override
    public List<? extends GsonExtendedMovie.Cast> getCast() {
        return directors;
    }

    public static List<GsonExtendedMovie.Crew> extractDirectors(GsonExtendedMovie movie) {

        List<GsonExtendedMovie.Crew> crewList = new ArrayList<GsonExtendedMovie.Crew>();
        List<GsonExtendedMovie.Crew> directorsList = movie.getCrew();
        for(GsonExtendedMovie.Crew member: directorsList) {
            // The match is exact and case-sensitive, so a role of "director" is skipped.
            if("Director".equals(member.getRole())) {
                crewList.add(member);
            }
        }

        return crewList;
    }
}
