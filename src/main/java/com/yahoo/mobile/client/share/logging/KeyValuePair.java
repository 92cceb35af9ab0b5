package com.yahoo.mobile.client.share.logging;

import com.yahoo.mobile.client.share.util.MapConverter;

/**
 * Encapsulates a key/value pair from the entries in the external configuration file.
 *
 */
public final class KeyValuePair {
    /**
     * The raw key=value line of the entry.
     */
    String key = null;
    /**
     * The signature line that follows the entry, without its first character.
     */
    String value = null;

    /**
     * Constructs a new instance of the object with no arguments.
     */
    public KeyValuePair() {

    }

    /**
     * Constructs a new instance of the object given a keyValuePair, normally of the format
     * <code>&lt;key&gt;=&lt;value&gt;</code>.
     *
     * @param keyValuePair
     *            The string of the format &lt;key&gt;=&lt;value&gt;.
     */
    public KeyValuePair(final String keyValuePair) {
        // The whole line is kept in key and is not split at '='.
        if (MapConverter.isEmpty(keyValuePair)) {
            throw new IllegalArgumentException("The keyValuePair parameter can not be null or empty.");
        }

        this.key = keyValuePair;
        // value stays null until parseEntries sees the following signature line.
        this.value = null;
    }
}
