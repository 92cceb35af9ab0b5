/*
 * Reference-counts keep-screen-on requests per activity through a process-wide singleton. The
 * first true call adds FLAG_KEEP_SCREEN_ON to the window, and later true calls only raise the
 * count. The flag is cleared once false calls bring the count to zero.
 */
package com.yahoo.mobile.client.android.yvideosdk;

import android.app.Activity;
import android.view.WindowManager;

import java.util.HashMap;

/**
 * Manages the keep-screen-on window flag of activities, counting the requests per activity.
 */
public final class KeepScreenOnManager {
  private static KeepScreenOnManager INSTANCE = new KeepScreenOnManager();
  /**
   * Keyed by activity.hashCode(), so no Activity reference is held here; a missing key means this
   * manager is not holding the flag.
   */
  private HashMap<Integer, Integer> activityRefCounts = new HashMap<>();

  private KeepScreenOnManager(){
  }

  public static KeepScreenOnManager getInstance() {
    return INSTANCE;
  }

  public final void setKeepScreenOn(Activity activity, boolean keepScreenOn) {
    if (activity == null || activity.getWindow() == null) {
      return;
    }
    int activityHash = activity.hashCode();
    Integer refCount = activityRefCounts.get(activityHash);
    if (keepScreenOn) {
      if (refCount == null) {
        // If the window already has the flag, no count is recorded, so later false calls find no
        // entry and never clear it.
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0) {
          activityRefCounts.put(activityHash, 1);
          activity.getWindow()
              .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
      } else {
        refCount = refCount + 1;
        activityRefCounts.put(activityHash, refCount);
      }
    } else {
      if (refCount == null) {
        return;
      }
      refCount = refCount - 1;
      if (refCount > 0) {
        activityRefCounts.put(activityHash, refCount);
      } else {
        activityRefCounts.remove(activityHash);
        activity.getWindow()
            .clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      }
    }
  }
}
