/*
 * Encodes a byte array as standard Base64 text with '=' padding, inserting a newline after every
 * 72 input bytes. encodeChunk walks the input one byte at a time, combining each byte with the
 * previous one held in b1 to emit six-bit groups, and then pads the final partial group.
 */
package com.yahoo.uda.yi13n;

import java.io.UnsupportedEncodingException;

public final class Base64Encoder {

    // Base64 alphabet
    static String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

    /**
     * Filled once in the static block from alphabet and indexed by a six-bit value from 0 to 63.
     */
    static byte[] encodeTable = new byte[64];

    // Init encodeTable
    static {
        for (byte i = 0; i < 64; i++) {
            encodeTable[i] = (byte)alphabet.charAt(i);
        }
    }

    /**
     * A null array throws NullPointerException when its length is read.
     */
    static public String encode(byte bytes[]) {
        return encodeChunk(bytes, bytes.length);
    }

    private static String encodeChunk(byte[] data, int len) {
        /* The extra "len / 72" are for the new lines each 72 input bytes */
        byte result[] = new byte[(len + 2) / 3 * 4 + (len / 72)];
        byte b0;
        byte b1;
        int res_index = 0;
        int index = 0;
        int line_size = 0;

        int last = len + 0;

        int index_syntax = 0;
        b1 = 0;
        while (index < last) {
            /* Set current bytes */
            b0 = data[index];

            // index_syntax counts 1, 2, 3 within each three-byte group; the masks strip the sign
            // extension that >> gives negative bytes.
            switch (++index_syntax) {
                case 1:
                    result[res_index++] = encodeTable[((b0 >> 2) & 0x3F)];
                    break;
                case 2:
                    result[res_index++] = encodeTable[((b1 << 4) & 0x30) | ((b0 >> 4) & 0xF)];
                    break;
                case 3:
                    result[res_index++] = encodeTable[((b1 << 2) & 0x3C) | ((b0 >> 6) & 0x3)];
                    result[res_index++] = encodeTable[(b0 & 0x3F)];
                    index_syntax = 0;
                    break;
            }

            /* Break the line after every 72 input bytes */
            line_size++;
            if (line_size >= 72) {
                result[res_index++] = '\n';
                line_size = 0;
            }

            /* Increase index and keep current bytes */
            b1 = b0;
            index++;
        }

        /* Padding if needed */
        switch (index_syntax) {
            case 1:
                result[res_index++] = encodeTable[(b1 << 4) & 0x30];
                result[res_index++] = '=';
                result[res_index++] = '=';
                break;
            case 2:
                result[res_index++] = encodeTable[(b1 << 2) & 0x3C];
                result[res_index++] = '=';
                break;
        }

        String s;

        try {
            s = new String(result,  "UTF-8");
        } catch (UnsupportedEncodingException e) {
            if (Yi13nClient.getInstance().consoleLoggingEnabled) {
                StringBuilder errorMessage = new StringBuilder("Base64 error : UnsupportedEncodingException ");
                errorMessage.append(e.toString());
            }
            s = "";
        }
        return s;
    }
}
