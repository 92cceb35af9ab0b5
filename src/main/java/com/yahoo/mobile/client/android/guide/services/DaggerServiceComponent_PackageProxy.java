/*
 * Holds a publicly assignable provider of ServiceDecoration instances, with no behavior.
 */
package com.yahoo.mobile.client.android.guide.services;

import javax.inject.Provider;

public final class DaggerServiceComponent_PackageProxy {

  public Provider<ServiceDecoration> serviceDecorationProvider;
}
