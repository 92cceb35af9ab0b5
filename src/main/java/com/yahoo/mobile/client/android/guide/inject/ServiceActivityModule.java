/*
 * Empty class with no fields or methods, so it supplies nothing by itself.
 */
package com.yahoo.mobile.client.android.guide.inject;

public class ServiceActivityModule {
}
