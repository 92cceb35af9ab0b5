/*
 * Supplies a movie's directors to a people card. setMovie keeps only crew whose role is exactly
 * "Director", and getLabel and getCast both read that filtered list, so setMovie has to run before
 * either of them.
 */
package com.yahoo.mobile.client.android.guide.detail;

import android.content.res.Resources;
import android.view.ViewGroup;

import com.yahoo.mobile.client.android.guide.R;
import com.yahoo.mobile.client.android.guide_core.GsonExtendedMovie;

import java.util.ArrayList;
import java.util.List;

public class DirectorModule implements PeopleModule.PeopleAdapter  {

    private List<GsonExtendedMovie.Crew> directors;

    private Resources resources;

    public DirectorModule(ViewGroup container) {
        resources = container.getContext().getApplicationContext().getResources();
    }

    @Override
    public String getLabel() {
        // The plural form is chosen by the director count, so one director and three directors can
        // get different label wording.
        return resources.getQuantityText(R.plurals.num_of_directors, directors.size()).toString();
    }

    @Override
    public void setMovie(GsonExtendedMovie movie) {
        directors = filterDirectors(movie);
    }

    @Override
    public List<? extends GsonExtendedMovie.Cast> getCast() {
        return directors;
    }

    public static List<GsonExtendedMovie.Crew> filterDirectors(GsonExtendedMovie movie) {
        ArrayList<GsonExtendedMovie.Crew> directors = new ArrayList<>();
        for (GsonExtendedMovie.Crew crew : movie.getCrew()) {
            // The match is case-sensitive, and a null role never matches because equals is called
            // on the constant.
            if ("Director".equals(crew.getRole())) {
                directors.add(crew);
            }
        }
        return directors;
    }

}
