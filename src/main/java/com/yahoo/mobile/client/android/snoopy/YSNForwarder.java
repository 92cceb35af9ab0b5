/*
 * Pairs a key with a value; value is package-visible, key private.
 */
package com.yahoo.mobile.client.android.snoopy;

public class YSNForwarder {

    private String key;
    String value;

    public YSNForwarder(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
