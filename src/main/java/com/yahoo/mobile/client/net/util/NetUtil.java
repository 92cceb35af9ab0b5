/*
 * Collects stateless static helpers for the networking code: string checks and trimming, path
 * splitting, date and JSON formatting, UTF-8 bytes, hex and URL encoding, SHA-1 and HMAC-SHA1
 * digests, stream copying and reading, gzip compression and directory listing. The digest and gzip
 * helpers log a checked exception through CrashLog.logException and return null, while copyStream
 * and readString pass IOException on to the caller.
 */
package com.yahoo.mobile.client.net.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class NetUtil {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Split the path into its name and its extension; the extension keeps its leading dot.
     *
     * A last path component whose characters before its last dot are all dots has no extension.
     */
    public static String[] splitExtension(String path) {
        String name = path;
        String ext = "";

        // Example: "dir/file.tar.gz" gives slashIndex 3 and dotIndex 12, so the name is
        // "dir/file.tar" and the extension ".gz"; lastIndexOf returns -1 when the character is
        // absent.
        final int slashIndex = path.lastIndexOf("/");
        final int dotIndex = path.lastIndexOf(".");

        if (dotIndex > slashIndex) {
            // Look for the first non-dot character in this last path component
            int i = slashIndex + 1;
            // Scans from the start of the last component up to the last dot; for ".bashrc"
            // dotIndex is 0, no iteration runs, and the whole path stays the name.
            for (; i < dotIndex; i++) {
                if (path.charAt(i) != '.') {
                    ext = path.substring(dotIndex);
                    name = path.substring(0, dotIndex);
                    break;
                }
            }
        }

        return new String[] { name, ext };
    }

    /**
     * Trims, cuts to maxWidth, then trims again, so "ab  cd" with maxWidth 4 gives "ab"; null
     * stays null.
     */
    public static String truncate(String string, int maxWidth) {
        if (string == null) {
            return null;
        }

        string = string.trim();
        if (string.length() > maxWidth) {
            string = string.substring(0, maxWidth).trim();
        }

        return string;
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * A new SimpleDateFormat per call, in the default time zone, so no formatter is shared between
     * threads.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ",
                Locale.US).format(date);
    }

    public static String formatDate(long millis) {
        return formatDate(new Date(millis));
    }

    /**
     * null maps to null; otherwise JSONObject converts the map's entries.
     */
    public static String toJson(Map dict) {
        return dict == null ? null : new JSONObject(dict).toString();
    }

    /**
     * Looked up once and reused by toUtf8Bytes, urlEncode and gzipUtf8.
     */
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public static byte[] toUtf8Bytes(String string) {
        return string.getBytes(UTF8_CHARSET);
    }

    private static final char[] HEX_DIGITS =
            { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * Two lowercase digits per byte, high nibble first; null gives null and an empty array gives
     * an empty string.
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        final int length = bytes.length;
        final char[] hexChars = new char[length * 2];
        for (int i = 0, k = 0; i < length; i++) {
            // Masking removes the sign: byte -85 becomes 171, whose nibbles 10 and 11 give "ab".
            final int value = bytes[i] & 0xFF;
            hexChars[k++] = HEX_DIGITS[value >> 4 & 0x0F];
            hexChars[k++] = HEX_DIGITS[value & 0x0F];
        }

        return new String(hexChars);
    }

    /**
     * Form encoding: spaces become '+', and other reserved characters become %XX for each of their
     * UTF-8 bytes.
     */
    public static String urlEncode(String str) {
        try {
            return URLEncoder.encode(str, UTF8_CHARSET.name());
        } catch (UnsupportedEncodingException ignored) {
            // Reached only if the charset name is rejected; this overload uses the platform
            // default encoding.
            return URLEncoder.encode(str);
        }
    }

    /**
     * Returns the 20-byte digest, or null after logging when SHA-1 is unavailable.
     */
    public static byte[] sha1(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            CrashLog.logException(e, "in getSha1Digest");
            return null;
        }
    }

    /**
     * Returns the 20-byte MAC, or null after logging when the algorithm is missing or the key is
     * rejected.
     */
    public static byte[] hmacSha1(byte[] key, byte[] message) {
        try {
            SecretKeySpec signingKey = new SecretKeySpec(key, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            return mac.doFinal(message);
        } catch (NoSuchAlgorithmException e) {
            CrashLog.logException(e, "in getSha1Hmac");
        } catch (InvalidKeyException e) {
            CrashLog.logException(e, "in getSha1Hmac");
        }

        return null;
    }

    /**
     * Takes ownership of both streams: they are closed when the copy ends or fails, so callers
     * must not use them afterwards.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        try {
            final byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = input.read(buffer)) > 0; ) {
                output.write(buffer, 0, n);
            }
            // Flushing inside the try lets a write failure surface as an IOException; closeQuietly
            // in the finally block would swallow it.
            output.flush();
        } finally {
            closeQuietly(input);
            closeQuietly(output);
        }
    }

    /**
     * Reads at most the first 500 characters of the stream; returns null when nothing was read.
     */
    public static String readString(InputStream input) throws IOException {
        // Decodes with the platform default charset and leaves the stream open for the caller to
        // close.
        final InputStreamReader in = new InputStreamReader(input);
        final char[] chars = new char[500];
        int length;

        int i = 0;
        // Each read fills from offset i, so i counts the characters so far; the loop stops at 500
        // or when a read returns -1.
        for (; i < chars.length && (length = in.read(chars, i, chars.length - i)) > 0; i += length) {}

        return i <= 0 ? null : new String(chars, 0, i);
    }

    /**
     * Swallows IOException and RuntimeException from close, so cleanup in a finally block does not
     * replace an exception already in flight.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {

            } catch (RuntimeException ignored) {

            }
        }
    }

    private static byte[] gzip(byte[] uncompressedContent) {
        byte[] compressedBytes = null;
        try {
            ByteArrayOutputStream compressionStream = new ByteArrayOutputStream();
            GZIPOutputStream gzipStream = null;
            try {
                gzipStream = new GZIPOutputStream(compressionStream);
                gzipStream.write(uncompressedContent);
                // finish writes the gzip trailer, so the bytes read below form a complete gzip
                // stream.
                gzipStream.finish();
            } finally {
                closeQuietly(gzipStream);
            }
            // Read after the finally block so the bytes include everything the closed gzip stream
            // wrote.
            compressedBytes = compressionStream.toByteArray();
        } catch (IOException e) {
            CrashLog.logException(e, "in Util.gzipDeflate(byte[])");
        }

        return compressedBytes;
    }

    public static byte[] gzipUtf8(String content) {
        return gzip(content.getBytes(UTF8_CHARSET));
    }

    /**
     * Compresses the whole file in memory; a missing file throws FileNotFoundException, an
     * IOException, so the result is null after logging.
     */
    public static byte[] gzipFile(File file) {
        try {
            FileInputStream inFile = new FileInputStream(file);

            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            GZIPOutputStream gzipStream = new GZIPOutputStream(outStream);

            // copyStream closes gzipStream, which completes the gzip data before toByteArray reads
            // it; it also closes inFile.
            copyStream(inFile, gzipStream);

            return outStream.toByteArray();
        } catch (IOException e) {
            CrashLog.logException(e, "in Util.gzipDeflate(File)");
        }
        return null;
    }

    public static String[] listMatching(File dir, final Pattern pattern) {
        String[] fileNames = dir.list(new FilenameFilter() {
            @Override
            public final boolean accept(File dir, String filename) {
                // matches requires the whole file name to fit the pattern, not just a part of it.
                return pattern.matcher(filename).matches();
            }
        });

        // File.list returns null when dir is not a directory or cannot be read; callers get an
        // empty array instead.
        return fileNames == null ? new String[0] : fileNames;
    }

    public static String[] listWithSuffix(File dir, String suffix) {
        // Pattern.quote makes the suffix literal, so ".log" matches "a.log" but not "alog".
        final Pattern pattern = Pattern.compile(".*" + Pattern.quote(suffix) + "$");
        return listMatching(dir, pattern);
    }
}
