/*
 * Supplies a fixed outline to PathCache as a move to (3.795, 72.353) followed by eighteen cubic
 * Bézier segments inside a 100 by 100 box, the last of which ends back at that move point.
 * PathCache.getPath calls buildSegments and getBounds, replays the segments into a Path, scales it
 * to the requested pixel size and keeps one Path per size. The shared instance is reached through
 * CirclePathHolder.
 */
package com.yahoo.mobile.client.android.shape;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CirclePathShape extends PathCache {

    /**
     * Filled once in the constructor; buildSegments hands out a read-only view, so callers cannot
     * change the list shared by every getPath call.
     */
    private final ArrayList<PathSegment> segments = new ArrayList<>();

    /**
     * Private, so only code inside this class, such as CirclePathHolder, can create an instance.
     */
    private CirclePathShape() {
        // Order matters: each cubic starts where the previous one ended, and the first starts at
        // the MoveSegment point.
        segments.addAll(Arrays.asList(new PathSegment[] {
                new PathSegment.MoveSegment(),
                PathSegment.SegmentFactory.cubic(6.326f, 78.629f, 9.852f, 83.83f, 14.373f, 87.928f),
                PathSegment.SegmentFactory.cubic(18.893f, 92.029f, 24.206f, 95.064f, 30.285f, 97.04f),
                PathSegment.SegmentFactory.cubic(36.382f, 99.008f, 42.975f, 100, 50.089f, 100),
                PathSegment.SegmentFactory.cubic(57.081f, 100, 63.625f, 99.008f, 69.706f, 97.04f),
                PathSegment.SegmentFactory.cubic(72.150f, 96.25f, 74.457f, 95.282f, 76.645f, 94.148f),
                PathSegment.SegmentFactory.cubic(79.918f, 92.454f, 82.917f, 90.387f, 85.624f, 87.928f),
                PathSegment.SegmentFactory.cubic(90.149f, 83.83f, 93.674f, 78.629f, 96.205f, 72.353f),
                PathSegment.SegmentFactory.cubic(98.734f, 66.067f, 100, 58.619f, 100, 50),
                PathSegment.SegmentFactory.cubic(100, 41.379f, 98.734f, 33.934f, 96.205f, 27.648f),
                PathSegment.SegmentFactory.cubic(93.674f, 21.364f, 90.149f, 16.173f, 85.624f, 12.075f),
                PathSegment.SegmentFactory.cubic(81.104f, 7.966f, 75.802f, 4.934f, 69.706f, 2.961f),
                PathSegment.SegmentFactory.cubic(63.625f, 0.986f, 57.081f, 0, 50.089f, 0),
                PathSegment.SegmentFactory.cubic(42.975f, 0, 36.382f, 0.986f, 30.285f, 2.961f),
                PathSegment.SegmentFactory.cubic(28.309f, 3.599f, 26.415f, 4.368f, 24.602f, 5.241f),
                PathSegment.SegmentFactory.cubic(20.837f, 7.039f, 17.424f, 9.306f, 14.373f, 12.075f),
                PathSegment.SegmentFactory.cubic(9.852f, 16.173f, 6.326f, 21.364f, 3.795f, 27.648f),
                PathSegment.SegmentFactory.cubic(1.266f, 33.934f, 0, 41.379f, 0, 50),
                PathSegment.SegmentFactory.cubic(0, 58.619f, 1.266f, 66.067f, 3.795f, 72.353f)}));
    }

    @Override
    protected final List<PathSegment> buildSegments() {
        return Collections.unmodifiableList(segments);
    }

    @Override
    protected final RectF getBounds() {
        // Matches the 0 to 100 range of the segment coordinates; for size 48, PathCache scales by
        // min(48/100, 48/100) = 0.48.
        return new RectF(0, 0, 100, 100);
    }

    /**
     * Holder class: the instance is created when the holder is first used, not when
     * CirclePathShape itself loads.
     */
    public static final class CirclePathHolder {
        public static CirclePathShape instance = new CirclePathShape();
    }
}
