/*
 * Runtime-retained marker; SeasonComponent and SeasonModule.provideHolderFactory are annotated
 * with it.
 */
package com.yahoo.mobile.client.android.guide.inject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PerSeason {}
