/*
 * Keeps recent log records in a fixed-size circular byte array, overwriting the oldest bytes once
 * full, and turns them back into text. Log.writeLog fills it while holding this object's monitor,
 * using advanceIndex and writeBytes to write a byte 2 marker, an eight-byte big-endian timestamp
 * and then the record text. readLogs takes the same monitor and starts at the oldest intact record
 * after the write position. It emits each record as its formatted timestamp followed by its text,
 * one line per record.
 */
package com.yahoo.mobile.client.share.logging;

import com.yahoo.mobile.client.share.util.MapConverter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LoggingFIFOBuffer {
    /**
     * SimpleDateFormat is not thread-safe, so readLogs locks on it while formatting.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy HH:mm:ss Z");

    final byte[] threadOpen = MapConverter.toBytes(" [ ");
    final byte[] threadClose = MapConverter.toBytes(" ] ");
    final byte[] threadSeparator = MapConverter.toBytes("/");
    final byte[] nameSeparator = MapConverter.toBytes(" -- ");
    final byte[] messageSeparator = MapConverter.toBytes(": ");
    byte[] buffer;
    int writeIndex = 0;
    private boolean written = false;

    /**
     * Sizes outside the range are clamped: zero or less becomes 262144 bytes, and 1048576 or more
     * becomes 1048576; 250000 stays as given.
     */
    public LoggingFIFOBuffer(int bytes) {
        if (bytes <= 0) {
            bytes = 256 * 1024; // Default of 256kb
        } else if (bytes >= 1024 * 1024) {
            bytes = 1024 * 1024; // Max of 1mb
        }
        buffer = new byte[bytes]; // Create buffer of the right size
        // Before the first wrap, the bytes after the write position are zeros, so this marker is
        // where the readLogs scan stops.
        buffer[0] = 2; // STX
    }

    final void advanceIndex() {
        written = true;
        // For example, with length 4 the index goes 2, 3, 0.
        if (writeIndex == buffer.length - 1) {
            // Wrap around to beginning of buffer
            writeIndex = 0;
        } else {
            // Increment write index
            ++writeIndex;
        }
    }

    final void writeBytes(final byte[] data) {
        for (int i = 0; i < data.length; ++i) {
            // Write byte
            buffer[writeIndex % buffer.length] = data[i];
            advanceIndex();
        }
    }

    public String readLogs() {
        final StringBuilder sb = new StringBuilder();

        int limit = 0;

        synchronized (this) {
            if (!written) {
                return "";
            }
            // Skip from the write index to the first terminator
            int readIndex = writeIndex;
            // Skips the oldest record, which may be partly overwritten, up to the first marker;
            // limit counts every byte passed so the loop below stops after one full pass.
            while (buffer[readIndex % buffer.length] != 2) {
                ++readIndex;
                ++limit;
            }

            // Skip the STX character
            ++readIndex;
            ++limit;

            while (limit < buffer.length) {
                if (buffer[readIndex % buffer.length] == 2) {
                    // Skip STX
                    ++limit;
                    ++readIndex;
                    continue;
                }

                // Read timestamp
                final long time = MapConverter.readLong(buffer, readIndex % buffer.length);
                synchronized (dateFormat) {
                    sb.append(dateFormat.format(new Date(time)));
                }
                final int segmentStart = readIndex + Long.SIZE / Byte.SIZE;
                limit += Long.SIZE / Byte.SIZE;
                readIndex = segmentStart;

                // Read until next separator
                int totalSegmentBytes = 0;
                // Text ends at the next marker or at the write position, past which lie the oldest
                // bytes.
                while (buffer[readIndex % buffer.length] != 2 && readIndex % buffer.length != writeIndex % buffer.length) {
                    ++readIndex;
                    ++totalSegmentBytes;
                    ++limit;
                }

                if (segmentStart % buffer.length + totalSegmentBytes < buffer.length) {
                    sb.append(MapConverter.readString(buffer, segmentStart % buffer.length, totalSegmentBytes));
                } else {
                    // The segment wraps around the end of the buffer
                    final int offset1 = buffer.length - (segmentStart % buffer.length);
                    // For example, with length 100, a segment starting at 95 with 10 bytes reads 5
                    // bytes from index 95 and 5 from index 0.
                    final int offset2 = totalSegmentBytes - offset1;
                    sb.append(MapConverter.readString(buffer, segmentStart % buffer.length, offset1));
                    sb.append(MapConverter.readString(buffer, 0, offset2));
                }

                // Skip terminator character
                ++readIndex;
                ++limit;

                sb.append("\n");
            }

            return sb.toString();
        }
    }

}
