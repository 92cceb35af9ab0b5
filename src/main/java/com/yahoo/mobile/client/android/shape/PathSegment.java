/*
 * Defines the drawing steps that PathCache replays onto an android.graphics.Path: each segment
 * appends one command through applyTo, and a list of them played in order traces a shape.
 * MoveSegment sets a fixed start point; CubicSegment, created through SegmentFactory.cubic, adds a
 * cubic curve from the current point.
 */
package com.yahoo.mobile.client.android.shape;

import android.graphics.Path;

interface PathSegment {
    void applyTo(Path step);

    /**
     * Sets the start without drawing anything; CirclePathShape puts it first so the curves have a
     * current point.
     */
    final class MoveSegment implements PathSegment {
        private final float startX;
        private final float startY;

        MoveSegment() {
            this.startX = 3.795f;
            this.startY = 72.353f;
        }

        @Override
        public void applyTo(Path step) {
            step.moveTo(startX, startY);
        }
    }

    final class CubicSegment implements PathSegment {
        private final float x1;
        private final float y1;
        private final float x2;
        private final float y2;
        private final float x;
        private final float y;

        /**
         * Private, so SegmentFactory.cubic is how other classes create one.
         */
        private CubicSegment(float x1, float y1, float x2, float y2, float x, float y) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            this.x = x;
            this.y = y;
        }

        @Override
        public void applyTo(Path step) {
            // (x1, y1) and (x2, y2) are control points; (x, y) becomes the new current point.
            step.cubicTo(x1, y1, x2, y2, x, y);
        }
    }

    final class SegmentFactory {

        static CubicSegment cubic(float x1, float y1, float x2, float y2, float x, float y) {
            return new CubicSegment(x1, y1, x2, y2, x, y);
        }

    }
}
