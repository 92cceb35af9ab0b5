package com.yahoo.mobile.client.share.crashmanager;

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
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The breadcrumbs are log-style entries that describes what's happening in the application prior to the crash.
 *
 * <h3>Implementation</h3>
 * <p>Here is the layout of the {@code ByteBuffer} buffer:
 * <pre>
 * +---------------+-------------------------+------------------------------------+
 * |     OFFSET    |          SIZE           |               FIELD                |
 * +---------------+-------------------------+------------------------------------+
 * |             0 |    MAGIC_CHARS * 2      | Magic identifier (YCMB)            |
 * |             8 |         2               | Current oldest/next crumb (index)  |
 * |            10 |         1               | Whether the buffer has been filled |
 * |            11 |                         | Start of circular buffer           |
 * |               | 255 * (8 + 4 + 250 * 2) | List of 255 timestamps, length and message (250 chars)
 * |       130,571 |             0           | End of circular buffer             |
 * +---------------+-------------------------+------------------------------------+
 * </pre>
 * A crumb is a timestamp, an integer and a 250-chars-max message:
 * <pre>
 * +--------+--------+-----+-----+-----+-----+-----+-----+-- ... --+-----+-----+-----+-----+
 * |     8 bytes     |        4 bytes        |              500 bytes                    |
 * +--------+--------+--------+--------+-----+-----+-----+-- ... --+-----+-----+-----+-----+
 * |   timestamp     |    message length     |                message                    |
 * +--------+--------+--------+--------+-----+-----+-----+-- ... --+-----+-----+-----+-----+
 * </pre>
 *
 * <h4>Memory Usage</h4>
 * <p>This approach uses a total of 130,571 bytes (about 127.5 Kb) of memory, divided as follow:
 * <ul>
 *     <li>255 breadcrumbs,</li>
 *     <li>512 bytes for each crumb,</li>
 *     <li> 11 bytes for the metadata.</li>
 * </ul>
 * <p>The buffer is allocated off the heap.
 *
 * <p>In addition to this, we are specifying the exact clock time for every breadcrumb, which takes up an extra 8 bytes
 * of memory for every crumb, and then calling {@link SimpleDateFormat} only once, in {@link #toString()}.
 *
 * <p>The breadcrumbs occupy a fixed size, so adding one never allocates memory.
 */
final class Breadcrumbs
{
    /**
     * Magic identifier that indicates that
     * the following bytes contain actual breadcrumbs.
     */
    private static final char[]
        MAGIC_CHARS = { 'Y', 'C', 'M', 'B' };

    /**
     * Magic identifier as a {@code String}.
     */
    private static final String
        MAGIC = new String(MAGIC_CHARS);

    /**
     * Breadcump list capacity.
     */
    private static final int
        CAPACITY = 255;               // Top of the list

    /**
     * Maximum breadcump message size, in characters.
     */
    private static final int
        MAX_MESSAGE_SIZE_CHARS = 250; // Maximum message size in chars

    /**
     * Maximum breadcump message size, in bytes.
     */
    private static final int
        MAX_MESSAGE_SIZE_BYTES =    // Maximum message size in bytes
            MAX_MESSAGE_SIZE_CHARS * 2;

    /**
     * Total crumb size, in bytes.
     */
    private static final int
        TOTAL_CRUMB_SIZE =
            8 + 4 + MAX_MESSAGE_SIZE_BYTES;

    /**
     * Total size of all the crums, in bytes.
     */
    private static final int
        CRUMBS_SIZE =               // List of timestamps and messages
            CAPACITY * TOTAL_CRUMB_SIZE;

    /**
     * Total raw size of the memory buffer.
     */
    private static final int
        BUFFER_SIZE =               // Total size of the raw buffer:
            MAGIC_CHARS.length * 2 +// + magic identifier
            2 +                     // + oldest/next crumb
            1 +                     // + initial state
            CRUMBS_SIZE;            // + crumbs (timestamps, msgs, etc.)

    /**
     * Offset, in bytes, of the oldest/next breadcrumb in the list. This is
     * the second field, right after the magic identifier.
     */
    private static final int
        INDEX_OFFSET =
            MAGIC_CHARS.length * 2;

    /**
     * Offset, in bytes, of a boolean flag that indicates whether the buffer
     * has been fully written into. This is the third field, right after the
     * index used as an offset in / within the list of breadcrumbs.
     */
    private static final int
        FULL_OFFSET =
            INDEX_OFFSET + 2;

    /**
     * Offset, in bytes, of the first breadcump. This is the first byte after
     * all the fields that describes the overall shape/structure of the buffer.
     */
    private static final int
        ENTRIES_OFFSET =
            FULL_OFFSET + 1;

    /**
     * Main memory buffer that holds the breadcrumbs.
     */
    ByteBuffer buffer;

    /**
     * Index of the current oldest/next position for a breadcrumb.
     */
    private short index;

    /**
     * Whether the index has wrapped around at least once, meaning that
     * every crumb slot has been written into.
     */
    private boolean full;

    /**
     * Creates a new set of breadcrumbs, ready to be filled.
     */
    Breadcrumbs()
    {
        this.buffer = ByteBuffer.allocateDirect(BUFFER_SIZE);
        CrashLog.debugFormat("YCrashBreadcrumbs buffer capacity=%s", this.buffer.capacity());
        this.buffer.asCharBuffer().put(MAGIC_CHARS);
    }

    /**
     * Restores all the breadcrumbs and related information from an opaque
     * binary file.
     * @param file the file to restore information from.
     */
    Breadcrumbs(final File file) throws FileNotFoundException
    {
        CrashLog.debugFormat("YCrashBreadcrumbs from %s", file);

        // Wrap a memory buffer around the file data.
        this.buffer = ByteBuffer.allocate(BUFFER_SIZE);

        // Check the file size.
        if (file.length() != buffer.capacity())
        {
            CrashLog.errorFormat("YCrashBreadcrumbs invalid file length %s != %s", file.length(), buffer.capacity());
            buffer = null;
            return;
        }

        // Read all the bytes from the file in memory.
        final FileInputStream fis = new FileInputStream(file);
        final FileChannel channel = fis.getChannel();
        int justRead = 0;

        try
        {
            justRead = channel.read(buffer);
        }
        catch (final IOException e)
        {
            CrashLog.logException(e, "while reading breadcrumbs");
            justRead = 0;
        }

        NetUtil.closeQuietly(channel);
        NetUtil.closeQuietly((Closeable) fis);

        // Check the read size.
        if (justRead != buffer.capacity())
        {
            CrashLog.errorFormat("YCrashBreadcrumbs unexpected read size %s != %s", justRead, buffer.capacity());
            buffer = null;
            return;
        }

        // Check the magic.
        ((Buffer) buffer).position(0); // Reset the position.
        final String magic = ((Buffer) buffer.asCharBuffer()).limit(MAGIC_CHARS.length).toString();

        if (!magic.equals(MAGIC))
        {
            CrashLog.errorFormat("YCrashBreadcrumbs invalid magic: '%s'", magic);
            buffer = null;
            return;
        }

        // The rest of the data can be corrupted, but an out-of-range index
        // would make the crumb reads go out of bounds, so we need to detect it.
        index = buffer.getShort(INDEX_OFFSET);

        if (index < 0 || index >= CAPACITY)
        {
            CrashLog.errorFormat("YCrashBreadcrumbs invalid index: '%s'", index);
            buffer = null;
            return;
        }

        full = buffer.get(FULL_OFFSET) == 1;

        // And with this, we should be good to read the crumbs from the exact
        // same position as before the buffer was saved to that file.
    }

    /**
     * Adds this breadcrumb to the buffer. When the end of the buffer is reached, it starts over at the beginning,
     * overwriting any existing breadcrumb.
     * @param breadcrumb the message.
     */
    final synchronized void addCrumb(final String breadcrumb)
    {
        // Write the current timestamp, in milliseconds.
        final long now = System.currentTimeMillis();
        final int messageSize = Math.min(breadcrumb.length(), MAX_MESSAGE_SIZE_CHARS);
        ((Buffer) buffer).position(ENTRIES_OFFSET + index * TOTAL_CRUMB_SIZE);
        buffer.putLong(now);
        buffer.putInt(messageSize);

        // Write the message (limit the size to 250 chars).
        buffer.asCharBuffer().put(breadcrumb, 0, messageSize);

        // Update the index and flip the full boolean value.
        index++;

        if (index >= CAPACITY)
        {
            index = 0;
            full = true;
        }

        buffer.putShort(INDEX_OFFSET, index);
        buffer.put(FULL_OFFSET, (byte) (full ? 1 : 0));
    }

    /**
     * Appends a formatted crumb to a string builder.
     * @param buffer the buffer.
     * @param idx index offset.
     * @param sdf the formatter to format the timestamp.
     * @param sb string builder.
     */
    private static void appendCrumb(final ByteBuffer buffer, final int idx, final SimpleDateFormat sdf, final StringBuilder sb)
    {
        ((Buffer) buffer).position(ENTRIES_OFFSET + idx * TOTAL_CRUMB_SIZE);
        final long timestamp = buffer.getLong();

        final int length = buffer.getInt();
        final String message = ((Buffer) buffer.asCharBuffer()).limit(length).toString();

        // Format.
        sb.append(sdf.format(timestamp));
        sb.append(": ");
        sb.append(message);
        sb.append("\n");
    }

    /**
     * Returns all the breadcrumbs as a unique string.
     * @return string with all the breadcrumbs, if any.
     */
    @Override
    public final synchronized String toString()
    {
        if (buffer == null) return null;

        // Initial capacity of the string builder: a 24-chars timestamp, ": ", the message and a new line per crumb.
        final short max   = full ? (short) 250 : index;
        final StringBuilder sb = new StringBuilder(max * (24 + 2 + MAX_MESSAGE_SIZE_CHARS + 1));

        // Create a new date formatter that will use the United States format as we want ASCII characters
        // specifically regardless of the runtime locale.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

        // Format all these numbers and strings, starting with what have been overwritten, and from the start
        // and finishing with the most recent. If the buffer has not been fully overwritten, this will append
        // exactly what has been written.
        if (full) for (int i = index; i < CAPACITY; i++) appendCrumb(buffer, i, sdf, sb);
        for (int i = 0; i < index; i++) appendCrumb(buffer, i, sdf, sb);

        return sb.toString();
    }
}
