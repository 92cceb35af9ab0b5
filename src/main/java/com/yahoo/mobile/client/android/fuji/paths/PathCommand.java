package com.yahoo.mobile.client.android.fuji.paths;

import android.graphics.Path;

/**
 * One drawing step of a PathFactory outline, applied to the Path in list order.
 */
public abstract class PathCommand {

    public abstract void apply(Path path);

    public static final class Factory {

        private Factory() {
        }

        public static PathCommand moveTo(final float x, final float y) {
            return new PathCommand() {
                @Override
                public void apply(Path path) {
                    path.moveTo(x, y);
                }
            };
        }

        public static PathCommand cubicTo(final float x1, final float y1, final float x2, final float y2,
                                          final float x3, final float y3) {
            return new PathCommand() {
                @Override
                public void apply(Path path) {
                    path.cubicTo(x1, y1, x2, y2, x3, y3);
                }
            };
        }
    }
}
