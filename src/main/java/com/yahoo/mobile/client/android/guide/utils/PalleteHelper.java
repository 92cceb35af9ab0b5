/*
 * Builds a default color group from two color resources and hands out either the selected group
 * or, when none is selected, that default. ColorGroup is an immutable holder of three color ints
 * and a light-background flag.
 */
package com.yahoo.mobile.client.android.guide.utils;

import android.content.Context;

import com.yahoo.mobile.client.android.guide.R;

import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public class PalleteHelper {
    private Subject<ColorGroup,ColorGroup> groupSubject;
    private final ColorGroup defaultGroup;
    private ColorGroup selectedGroup;

    public PalleteHelper(Context c){
        // Both colors are read once from the context's resources, so the default group does not
        // follow later resource changes.
        int defaultColor = c.getResources().getColor(R.color.fuji_purple);
        int defaultDarkColor = c.getResources().getColor(R.color.fuji_dark_purple);
        defaultGroup = new ColorGroup(defaultColor,defaultDarkColor,-1,true);
        groupSubject = PublishSubject.create();
    }

    /**
     * Falls back to the default group whenever selectedGroup is null, so callers never receive
     * null here.
     */
    public ColorGroup getActiveGroup() {
        return selectedGroup!=null?selectedGroup:defaultGroup;
    }

    public interface OnColorsSectedListener{}

    /**
     * All four fields are final and set only in the constructor, so a group never changes after it
     * is built.
     */
    public static class ColorGroup {
        private final int color;
        private final int darkColor;
        private final int accentColor;
        private final boolean lightBackground;

        public ColorGroup(int color, int darkColor, int accentColor, boolean lightBackground) {
            this.color = color;
            this.darkColor = darkColor;
            this.accentColor = accentColor;
            this.lightBackground = lightBackground;
        }
    }
}
