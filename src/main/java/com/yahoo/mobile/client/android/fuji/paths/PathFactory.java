package com.yahoo.mobile.client.android.fuji.paths;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.SparseArray;

import java.util.List;

public abstract class PathFactory {

    protected abstract List<PathCommand> getCommands();

    /**
     * One Path per size, built once. The same Path instance is returned to every caller, so
     * callers must not modify it. There is no locking, so all calls belong on one thread.
     */
    private final SparseArray<Path> pathCache = new SparseArray<Path>();

    // the bounds of this path assuming 0,0 is the start
    protected abstract RectF getBounds();

    /**
     * Gets a path defined by a list of commands and cache the built instance
     *
     * @param size the width and height the path is scaled to fit into
     * @return the scaled path
     */
    public Path getPath(int size) {
        Path p = pathCache.get(size);
        if (p == null) {
            p = buildPath();

            Matrix matrix = new Matrix();
            RectF bounds = getBounds();
            // The smaller ratio keeps the aspect ratio: bounds of 100 x 100 with a size of 300
            // give a scale of 3.0. Scaling is about the origin, so the bounds must start at 0,0.
            final float scaleFactor = Math.min(size / bounds.width(), size / bounds.height());
            matrix.setScale(scaleFactor, scaleFactor);
            p.transform(matrix);
            matrix.reset();
            pathCache.put(size, p);
        }
        return p;
    }

    private Path buildPath() {
        final Path p = new Path();
        final List<PathCommand> commands = getCommands();
        final int commandCount = commands.size();
        // Applied in list order, because each command continues from the point the previous one
        // ended at.
        for (int i = 0; i < commandCount; i++) {
            commands.get(i).apply(p);
        }
        return p;
    }
}
