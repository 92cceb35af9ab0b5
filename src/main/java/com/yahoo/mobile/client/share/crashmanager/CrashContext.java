package com.yahoo.mobile.client.share.crashmanager;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.NetworkInfo;
import android.os.Process;

import com.yahoo.mobile.client.net.util.CrashLog;
import com.yahoo.mobile.client.net.util.NetUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Exposes point-in-time information about the device, the application and the usage.
 *
 * <h3>Implementation</h3>
 * <p>Here is the layout of the {@code ByteBuffer} buffer (all offsets & sizes are in bytes):
 * <pre>
 * +-------+---------+----------------+----------------------------------------+
 * | OFFSET|   SIZE  |     FIELD      |              DESCRIPTION               |
 * +-------+---------+----------------+----------------------------------------+
 * |     0 | MAGIC*2 | MAGIC_CHARS    | Magic identifier                       |
 * |     8 |   204   | VERSION        | Application version                    |
 * |   212 |    4    | PID            | Application process ID                 |
 * |   216 |    8    | START_TIME     | Timestamp of when application started  |
 * |   224 |    4    | STATE          | Application state                      |
 * |   228 |    4    | FLAGS          | Various flags                          |
 * |   232 |   204   | OPERATOR       | Network operator name                  |
 * |   436 |   204   | LOCALE         | System locale                          |
 * |   640 |    4    | ORIENTATION    | Device orientation                     |
 * |   644 |    4    | NETWORK_STATE  | State of network interface             |
 * |   648 |    4    | NETWORK_TYPE   | Network technology type                |
 * +-------+---------+----------------+----------------------------------------+
 * | TOTAL |      652                                                          |
 * +-------+-------------------------------------------------------------------+
 * </pre>
 * Strings are stored as a 4-byte length followed by at most 100 characters.
 *
 * <p>The application state is unknown until the first activity lifecycle
 * update is received.
 *
 * <p>In addition to storing the previous info, we need to keep the
 * lifecycle status of all the activities.
 *
 * {@code startedCount:}
 * <br>This reference count is
 * incremented every time an activity is started, and is decremented when
 * the activity is stopped, so that we know if we are transitioning from
 * an active state — at least one activity has been started —
 * to an inactive state: no started activity exists.
 *
 * <p>In addition, {@code resumedCount} is incremented every time an
 * activity is resumed and decremented when the activity is paused.
 */
final class CrashContext
{
    /**
     * Magic identifier that indicates validity of the content of
     * the following bytes of memory.
     */
    private static final char[]
        MAGIC_CHARS = { 'Y', 'C', 'T', 'X' };

    /**
     * Magic identifier as a {@code String}.
     */
    private static final String
        MAGIC = new String(MAGIC_CHARS);

    /**
     * Maximal string length limit, in characters.
     */
    private static final int
        MAX_STRING_SIZE_CHARS = 100;

    /**
     * Maximal string length limit, in bytes.
     */
    private static final int
        MAX_STRING_SIZE_BYTES = MAX_STRING_SIZE_CHARS * 2;

    /**
     * Offset cursor.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    private static int offsetCursor = MAGIC_CHARS.length*2;

    /**
     * Offset, in bytes, of the app version.
     */
    private static final int
        VERSION_OFFSET =
            offsetCursor;

    /**
     * Offset, in bytes, of the application PID field.
     */
    private static final int
        PID_OFFSET =
            offsetCursor += 4 + MAX_STRING_SIZE_BYTES;

    /**
     * Offset, in bytes, of the application start time field.
     */
    private static final int
        START_TIME_OFFSET =
            offsetCursor += 4;

    /**
     * Offset, in bytes, of the application state.
     */
    private static final int
        STATE_OFFSET =
            offsetCursor += 8;

    /**
     * Offset, in bytes, of the flags field.
     */
    private static final int
        FLAGS_OFFSET =
            offsetCursor += 4;

    /**
     * Offset, in bytes, of the mobile operator name field.
     */
    private static final int
        OPERATOR_OFFSET =
            offsetCursor += 4;

    /**
     * Offset, in bytes, of the locale field.
     */
    private static final int
        LOCALE_OFFSET =
            offsetCursor += 4 + MAX_STRING_SIZE_BYTES;

    /**
     * Offset, in bytes, of the orientation field.
     */
    private static final int
        ORIENTATION_OFFSET =
            offsetCursor += 4 + MAX_STRING_SIZE_BYTES;

    /**
     * Offset, in bytes, of the network state field.
     */
    private static final int
        NETWORK_STATE_OFFSET =
            offsetCursor += 4;

    /**
     * Offset, in bytes, of the network type field.
     */
    private static final int
        NETWORK_TYPE_OFFSET =
            offsetCursor += 4;

    /**
     * Total raw size of the memory buffer.
     */
    private static final int
        BUFFER_SIZE =
            offsetCursor += 4;

    /**
     * Number of started activities that have not been stopped yet.
     */
    private int
        startedCount = 0;

    /**
     * Number of resumed activities that have not been paused yet.
     */
    private int
        resumedCount = 0;

    /**
     * Main memory buffer that holds the context.
     */
    final ByteBuffer buffer;
    private final ContextHelper helper;

    private void writeString(final int offset, final String string)
    {
        ((Buffer) buffer).position(offset);
        final int length = Math.min(string == null ? 0 : string.length(), MAX_STRING_SIZE_CHARS);
        buffer.putInt(length);
        if (length > 0) buffer.asCharBuffer().put(string, 0, length);
    }

    private String readString(final int offset)
    {
        ((Buffer) buffer).position(offset);
        final int length = buffer.getInt();
        return length == 0 ? "" : ((Buffer) buffer.asCharBuffer()).limit(length).toString();
    }

    private void setAppState(final AppState state)
    {
        buffer.putInt(STATE_OFFSET, state.ordinal());
    }

    private void setOperator(final String carrier)
    {
        writeString(OPERATOR_OFFSET, carrier);
    }

    private void setLocale(final String locale)
    {
        writeString(LOCALE_OFFSET, locale);
    }

    private void setOrientation(final int orientation)
    {
        buffer.putInt(ORIENTATION_OFFSET, orientation);
    }

    private void setNetworkState(final int state)
    {
        buffer.putInt(NETWORK_STATE_OFFSET, state);
    }

    private void setNetworkType(final int type)
    {
        buffer.putInt(NETWORK_TYPE_OFFSET, type);
    }

    private synchronized void updateAppState(final int state)
    {
        switch (state)
        {
            case ContextHelper.ActivityState.STARTED:
                ++startedCount;
                break;

            case ContextHelper.ActivityState.RESUMED:
                ++resumedCount;
                break;

            case ContextHelper.ActivityState.PAUSED:
                if (resumedCount > 0) --resumedCount;
                else CrashLog.warnFormat("YCrashContext.updateAppState PAUSED not expected");

                break;

            case ContextHelper.ActivityState.STOPPED:
                if (startedCount > 0) --startedCount;
                else CrashLog.warnFormat("YCrashContext.updateAppState STOPPED not expected");

                break;

            default: break;
        }

        setAppState(resumedCount > 0 ? AppState.ACTIVE : startedCount > 0 ? AppState.INACTIVE : AppState.BACKGROUND);
    }

    private synchronized void updateNetwork(final NetworkInfo info)
    {
        int state = -1;
        int type  = -1;

        if (info != null)
        {
            state = info.getState().ordinal();
            type  = info.getType();
        }

        setNetworkState(state);
        setNetworkType(type);
    }

    private synchronized void updateConfiguration(final Configuration configuration)
    {
        setLocale(configuration.locale.toString());
        setOrientation(configuration.orientation);
    }

    private synchronized void updateOperator(final String carrier)
    {
        setOperator(carrier);
    }

    /**
     * Get a consistent, safe snapshot with exposed primitive / immutable properties for this {@link CrashContext}.
     *
     * @return a snapshot for this {@link CrashContext} or {@code null} if the internal buffer is {@code null}.
     */
    final synchronized Snapshot snapshot()
    {
        return buffer == null ? null : new Snapshot(this);
    }

    /**
     * Creates the context and starts gathering information.
     * @param application the application.
     * @param startTime the application start time.
     * @param flags the flags to store.
     */
    CrashContext(final Application application, final long startTime, final int flags)
    {
        CrashLog.debugFormat("YCrashContext BUFFER_SIZE=%d", BUFFER_SIZE);
        this.buffer = ByteBuffer.allocateDirect(BUFFER_SIZE);
        this.buffer.asCharBuffer().put(MAGIC_CHARS);

        final PackageInfo packageInfo = CrashReportUtil.getPackageInfo(application);
        final String version = packageInfo != null ? packageInfo.versionName : null;
        writeString(VERSION_OFFSET, version);

        final int pid = Process.myPid();
        buffer.putInt(PID_OFFSET, pid);
        buffer.putLong(START_TIME_OFFSET, startTime);
        setAppState(AppState.UNKNOWN);
        buffer.putInt(FLAGS_OFFSET, flags);
        setOperator(null);
        setLocale(null);
        setOrientation(0);
        setNetworkState(-2);
        setNetworkType(-2);

        final ContextHelper.Listener listener = new ContextHelper.Listener()
        {
            @Override
            public final void onStateChanged(final int state)
            {
                updateAppState(state);
            }

            @Override
            public final void onConfigurationChanged(final Configuration configuration)
            {
                updateConfiguration(configuration);
            }

            @Override
            public final void onNetworkChanged(final NetworkInfo info)
            {
                updateNetwork(info);
            }

            @Override
            public final void onOperatorChanged(final String carrier)
            {
                updateOperator(carrier);
            }
        };

        // Start gathering information.
        helper = new ContextHelper(application, listener);
    }

    /**
     * Restores the entire context information from an opaque binary file.
     * @param file the file to restore information from.
     */
    CrashContext(final File file) throws FileNotFoundException
    {
        helper = null;
        CrashLog.debugFormat("YCrashContext from %s", file);

        // Read all the bytes from the file in memory.
        final ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);

        // Check the file size.
        if (file.length() != buffer.capacity())
        {
            CrashLog.errorFormat("YCrashContext invalid file length %s != %s", file.length(), buffer.capacity());
            this.buffer = null;
            return;
        }

        final FileInputStream fis = new FileInputStream(file);
        final FileChannel channel = fis.getChannel();
        int justRead = 0;

        try
        {
            justRead = channel.read(buffer);
        }
        catch (final IOException e)
        {
            CrashLog.logException(e, "while reading context");
            justRead = 0;
        }

        NetUtil.closeQuietly(channel);
        NetUtil.closeQuietly((Closeable) fis);

        // Check the read size.
        if (justRead != buffer.capacity())
        {
            CrashLog.errorFormat("YCrashContext unexpected read size %s != %s", justRead, buffer.capacity());
            this.buffer = null;
            return;
        }

        // Check the magic.
        ((Buffer) buffer).position(0); // Reset the position.
        final String magic = ((Buffer) buffer.asCharBuffer()).limit(MAGIC_CHARS.length).toString();

        if (!magic.equals(MAGIC))
        {
            CrashLog.errorFormat("YCrashContext invalid magic: '%s'", magic);
            this.buffer = null;
            return;
        }

        this.buffer = buffer;
    }

    /**
     * Copy of the context values, turned into readable form.
     */
    public static final class Snapshot
    {
        public final String appVersion;
        public final int pid;
        public final long appStartTime;
        public final String appState;
        public final int flags;
        public final String operator;
        public final String locale;
        public final String orientation;
        public final String networkState;
        public final String networkType;

        private Snapshot(final CrashContext builder)
        {
            this.appVersion = builder.readString(VERSION_OFFSET);
            this.pid = builder.buffer.getInt(PID_OFFSET);
            this.appStartTime = builder.buffer.getLong(START_TIME_OFFSET);
            this.appState = AppState.values()[builder.buffer.getInt(STATE_OFFSET)].label;
            this.flags = builder.buffer.getInt(FLAGS_OFFSET);
            this.operator = builder.readString(OPERATOR_OFFSET);
            this.locale = builder.readString(LOCALE_OFFSET);

            final int orientation = builder.buffer.getInt(ORIENTATION_OFFSET);

            switch (orientation)
            {
                case Configuration.ORIENTATION_PORTRAIT:  this.orientation = "portrait";  break;
                case Configuration.ORIENTATION_LANDSCAPE: this.orientation = "landscape"; break;
                case Configuration.ORIENTATION_SQUARE:    this.orientation = "square";    break;
                case Configuration.ORIENTATION_UNDEFINED: this.orientation = "";          break;
                default: this.orientation = Integer.toString(orientation);
            }

            final int networkState = builder.buffer.getInt(NETWORK_STATE_OFFSET);
            final NetworkInfo.State[] values = NetworkInfo.State.values();

            // -1 means no active network, -2 means not known yet.
            switch (networkState)
            {
                case -1: this.networkState = "offline"; break;
                case -2: this.networkState = "unknown"; break;
                default: this.networkState = networkState >= 0 && networkState < values.length ? values[networkState].name() : Integer.toString(networkState);
            }

            final int networkType = builder.buffer.getInt(NETWORK_TYPE_OFFSET);

            switch (networkType)
            {
                case -1: this.networkType = "offline"; break;
                case -2: this.networkType = "unknown"; break;
                default:
                    final String typeName = ContextHelper.TypeNames.typeNames.get(networkType);
                    this.networkType = typeName != null ? typeName : Integer.toString(networkType);
                    break;
            }
        }
    }

    /**
     * Application state information.
     */
    private enum AppState
    {
        BACKGROUND ("background"),
        INACTIVE   ("inactive"),
        ACTIVE     ("active"),
        UNKNOWN    (null);

        private final String label;

        AppState(final String label)
        {
            this.label = label;
        }
    }
}
