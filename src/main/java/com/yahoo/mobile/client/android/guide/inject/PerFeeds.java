/*
 * Runtime-retained annotation with no members, serving only as a marker.
 */
package com.yahoo.mobile.client.android.guide.inject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PerFeeds {}
