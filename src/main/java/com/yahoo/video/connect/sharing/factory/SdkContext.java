package com.yahoo.video.connect.sharing.factory;

import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.mobile.client.share.telemetry.TelemetryTracker;

/**
 * Provides access to commonly used components that can be injected easily.
 */
public final class SdkContext {
  /**
   * These fields are public and non-final so SdkContextMembersInjector can set them; each is null
   * until injected.
   */
  public YSNSnoopy snoopy;
  public TelemetryTracker shareClient;
  public ConnectParams connectParams;

  SdkContext() {}
}
