/*
 * Runtime-retained marker applied to WatchComponent and to each method of WatchModule.
 */
package com.yahoo.mobile.client.android.guide.inject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PerWatch {}
