/*
 * Supplies the outline of a closed, round shape as a fixed list of move and cubic commands inside
 * a 100 by 100 box. The base class applies these commands to a new Path and scales it to a
 * requested size. There is one shared instance, made on first access to the holder class, and its
 * command list is filled once in the constructor and then handed out read-only.
 */
package com.yahoo.mobile.client.android.fuji.paths;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class OrbPathFactory extends PathFactory {

    private final ArrayList<PathCommand> commands = new ArrayList<PathCommand>();

    /**
     * The constructor is private, so the holder class makes the only instance.
     */
    private OrbPathFactory() {
        super();
        initCommands();
    }

    private void initCommands() {
        // The outline starts at (3.795, 72.353), and the last cubic ends at that same point, so
        // the shape closes without a close command. Every coordinate lies within 0 to 100 on both
        // axes, which matches getBounds.
        commands.addAll(Arrays.asList(new PathCommand[]{
                PathCommand.Factory.moveTo(3.795f, 72.353f),
                PathCommand.Factory.cubicTo(6.326f, 78.629f, 9.852f, 83.830f, 14.373f, 87.928f),
                PathCommand.Factory.cubicTo(18.893f, 92.029f, 24.206f, 95.064f, 30.285f, 97.040f),
                PathCommand.Factory.cubicTo(36.382f, 99.008f, 42.975f, 100.000f, 50.089f, 100.000f),
                PathCommand.Factory.cubicTo(57.081f, 100.000f, 63.625f, 99.008f, 69.706f, 97.040f),
                PathCommand.Factory.cubicTo(72.150f, 96.250f, 74.457f, 95.282f, 76.645f, 94.148f),
                PathCommand.Factory.cubicTo(79.918f, 92.454f, 82.917f, 90.387f, 85.624f, 87.928f),
                PathCommand.Factory.cubicTo(90.149f, 83.830f, 93.674f, 78.629f, 96.205f, 72.353f),
                PathCommand.Factory.cubicTo(98.734f, 66.067f, 100.000f, 58.619f, 100.000f, 50.000f),
                PathCommand.Factory.cubicTo(100.000f, 41.379f, 98.734f, 33.934f, 96.205f, 27.648f),
                PathCommand.Factory.cubicTo(93.674f, 21.364f, 90.149f, 16.173f, 85.624f, 12.075f),
                PathCommand.Factory.cubicTo(81.104f, 7.966f, 75.802f, 4.934f, 69.706f, 2.961f),
                PathCommand.Factory.cubicTo(63.625f, 0.986f, 57.081f, 0.000f, 50.089f, 0.000f),
                PathCommand.Factory.cubicTo(42.975f, 0.000f, 36.382f, 0.986f, 30.285f, 2.961f),
                PathCommand.Factory.cubicTo(28.309f, 3.599f, 26.415f, 4.368f, 24.602f, 5.241f),
                PathCommand.Factory.cubicTo(20.837f, 7.039f, 17.424f, 9.306f, 14.373f, 12.075f),
                PathCommand.Factory.cubicTo(9.852f, 16.173f, 6.326f, 21.364f, 3.795f, 27.648f),
                PathCommand.Factory.cubicTo(1.266f, 33.934f, 0.000f, 41.379f, 0.000f, 50.000f),
                PathCommand.Factory.cubicTo(0.000f, 58.619f, 1.266f, 66.067f, 3.795f, 72.353f)
        }));
    }

    @Override
    protected List<PathCommand> getCommands() {
        // Callers get a read-only view, so they cannot add or remove commands in the shared list.
        return Collections.unmodifiableList(commands);
    }

    @Override
    protected RectF getBounds() {
        // Width and height are both 100, so getPath(size) scales by size divided by 100; for
        // example, size 48 gives a scale factor of 0.48.
        return new RectF(0, 0, 100, 100);
    }

    /**
     * No path is built here; the first call loads SingletonHolder, and every call returns that
     * same instance.
     */
    public static OrbPathFactory buildPath() {
        return SingletonHolder.instance;
    }

    /**
     * Lazy Singleton holder
     */
    static class SingletonHolder {
        /**
         * Class initialization runs once, so the instance is created lazily on first access and
         * only once.
         */
        static OrbPathFactory instance = new OrbPathFactory();
    }
}
