/*
 * Holds an empty nested permission class that declares no constants.
 */
package com.yahoo.mobile.client.android.guide;

public final class Manifest {
  public static final class permission {
  }
}
