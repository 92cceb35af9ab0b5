package com.yahoo.mobile.client.net.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.util.Random;

/**
 * Helper for building a multipart request body.
 */
public final class MultipartBuilder implements Closeable {

    public final ByteArrayOutputStream buffer;
    /**
     * 16 random bytes give a 32-character lowercase hex boundary.
     */
    public final String boundary;
    private final int bufferSize;
    private final MultipartSlot slot;
    private boolean finished;


    public MultipartBuilder(int bufferSize) {
        final byte[] bytes = new byte[16];
        new Random().nextBytes(bytes);
        this.boundary = NetUtil.toHex(bytes);
        this.finished = false;
        this.slot = null;
        // Initial capacity is boundary + 6 + bufferSize, e.g. 32 + 6 + 1024 = 1062 for the
        // default. The buffer still grows past it.
        final int sizeWithHeadersAndPadding = boundary.length() + 2 + 4 + bufferSize;
        buffer = new ByteArrayOutputStream(sizeWithHeadersAndPadding);
        this.bufferSize = sizeWithHeadersAndPadding;
    }

    public MultipartBuilder() {
        this(1024);
    }

    @Override
    public final void close() throws IOException {
        // Closing a ByteArrayOutputStream has no effect; buffer stays readable.
        buffer.close();
    }

    public final void appendPart(String name, byte[] contents, String contentType) {
        appendPart(name, contents, contentType, null);
    }

    /**
     * Append an image or any other file to the multipart form. Null or empty contents are skipped.
     *
     * @param name the name parameter to include in the Content-Disposition header
     * @param contents the file contents
     * @param contentType the file's MIME content type
     * @param fileName an optional file name, which may be different from the part name
     */
    public final void appendPart(String name, byte[] contents, String contentType, String fileName) {
        // The finished check comes first, so even empty contents throw after appendEpilogue.
        if (finished) {
            throw new IllegalStateException("appendPart called after appendEpilogue");
        } else if (name == null) {
            throw new IllegalArgumentException("name must not be null");
        } else if (contentType == null) {
            throw new IllegalArgumentException("contentType must not be null");
        } else if (contents == null || contents.length == 0) {
            return;
        }
        writeString("--").writeString(boundary).writeString("\r\n");
        writeString("Content-Disposition: form-data; name=\"");
        // Name and file name are URL-encoded so a quote or CRLF cannot end the header; a space
        // becomes '+'.
        writeString(NetUtil.urlEncode(name)).writeString("\"");
        if (fileName != null) {
            writeString("; filename=\"").writeString(NetUtil.urlEncode(fileName)).writeString("\"");
        }
        writeString("\r\n");
        // contentType is written unencoded.
        writeString("Content-Type: ").writeString(contentType).writeString("\r\n");
        writeString("Content-Transfer-Encoding: binary\r\n\r\n");
        writeBytes(contents);
        // This CRLF ends the part body before the next boundary line.
        writeString("\r\n");
    }

    /**
     * Repeated calls write nothing more. The closing delimiter is "--<boundary>--".
     */
    public final void appendEpilogue() {
        if (!finished) {
            writeString("--" + boundary + "--\r\n");
            finished = true;
        }
    }

    private MultipartBuilder writeString(String string) {
        return writeBytes(NetUtil.toUtf8Bytes(string));
    }

    private MultipartBuilder writeBytes(byte[] bytes) {
        buffer.write(bytes, 0, bytes.length);
        return this;
    }
}
