package com.yahoo.mobile.client.android.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.SparseArray;

import java.util.List;

/**
 * Builds a path from the subclass's segments, scaled to a pixel size, and keeps one Path per size.
 */
public abstract class PathCache {
    private final SparseArray<Path> cache = new SparseArray<Path>();

    /**
     * Get the path for a size.
     *
     * @param size size in pixels
     * @return the path built from the segments, scaled to the size and cached per size
     */
    public final Path getPath(int size) {
        // The cached Path is returned as is, so changing it changes every later result for that
        // size.
        Path path = cache.get(size);
        if (path == null) {
            path = new Path();
            List<PathSegment> segments = buildSegments();
            int length = segments.size();
            for (int i = 0; i < length; i++) {
                segments.get(i).applyTo(path);
            }

            Matrix matrix = new Matrix();
            RectF bounds = getBounds();
            float scaleX = size / bounds.width();
            float scaleY = size / bounds.height();
            // Uniform scale by the smaller ratio keeps the aspect ratio; size 48 with 100x100
            // bounds gives 0.48. Scaling is about the origin, so bounds should start at (0, 0).
            float scale = Math.min(scaleX, scaleY);
            matrix.setScale(scale, scale);
            path.transform(matrix);
            matrix.reset();
            cache.put(size, path);
        }
        return path;
    }

    protected abstract List<PathSegment> buildSegments();
    protected abstract RectF getBounds();
}
