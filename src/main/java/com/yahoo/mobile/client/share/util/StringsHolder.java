/*
 * Declares an empty public class with no fields or methods.
 */
package com.yahoo.mobile.client.share.util;

public class StringsHolder {
}
