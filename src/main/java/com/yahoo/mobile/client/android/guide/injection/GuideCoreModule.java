package com.yahoo.mobile.client.android.guide.injection;

/**
 * Module for GuideCore dependencies.
 */
public final class GuideCoreModule {

}
