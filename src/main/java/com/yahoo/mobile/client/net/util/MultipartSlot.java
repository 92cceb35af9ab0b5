/*
 * A final class with no fields, constructors or methods declared.
 */
package com.yahoo.mobile.client.net.util;

public final class MultipartSlot {
}
