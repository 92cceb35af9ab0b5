/*
 * Immutable description of one hero variant: its layout, pixel height, title line limit and
 * whether it is full bleed. The video and super image variants use three lines, are full bleed,
 * and are as tall as the display minus a peek margin. The image and service text variants use two
 * lines, are not full bleed, and take their height from a fixed dimension.
 */
package com.yahoo.mobile.client.android.guide.feed.hero;

import android.graphics.Point;
import android.view.Display;

import com.yahoo.mobile.client.android.guide.BaseActivity;
import com.yahoo.mobile.client.android.guide.R;

public class HeroSpec {

    /**
     * Hero divides the scroll offset by this value to get darkness, and ImageAdapter uses it as
     * the image height.
     */
    public final int height;
    final int layoutRes;
    final int maxLines;
    public final boolean fullBleed;

    private HeroSpec(int layoutRes, int height, int maxLines, boolean fullBleed) {
        this.layoutRes = layoutRes;
        this.height = height;
        this.maxLines = maxLines;
        this.fullBleed = fullBleed;
    }

    static HeroSpec forVideo(BaseActivity activity) {
        int height = heroHeight(activity);
        return new HeroSpec(R.layout.feed_video_superhero, height, 3, true);
    }

    static HeroSpec forSuperImage(BaseActivity activity) {
        int height = heroHeight(activity);
        return new HeroSpec(R.layout.feed_super_image_hero, height, 3, true);
    }

    static HeroSpec forImage(BaseActivity activity){
        int height = headerImageHeight(activity);
        return new HeroSpec(R.layout.feed_image_hero, height, 2, false);
    }

    static HeroSpec forServiceText(BaseActivity activity){
        int height = headerImageHeight(activity);
        return new HeroSpec(R.layout.feed_hero_add_service_text_area, height, 2, false);
    }

    private static int headerImageHeight(BaseActivity activity) {
        return activity.getResources().getDimensionPixelSize(R.dimen.feed_header_image_height);
    }

    private static int heroHeight(BaseActivity activity) {
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.feed_header_supermovie_peek);
        // Leaves the peek margin of the screen showing below the hero. For example, a
        // 1920-pixel-tall display with a 200-pixel margin gives 1720.
        return point.y - margin;
    }
}
