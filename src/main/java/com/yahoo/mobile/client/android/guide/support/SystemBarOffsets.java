/*
 * Measures the status bar and themed action bar heights for an activity and offsets views so
 * content sits below the status bar. The constructor also sets the window to a stable layout,
 * adding full-screen layout on Lollipop and later so content is drawn behind the status bar. The
 * inset helpers apply the status bar height only from KitKat on.
 */
package com.yahoo.mobile.client.android.guide.support;

import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;

import com.yahoo.mobile.client.android.guide.BaseGuideActivity;
import com.yahoo.mobile.client.android.guide.R;

public final class SystemBarOffsets {
  public final int statusBarHeight;
  public final int actionBarSize;
  private final boolean hasSoftNavBar;

  public SystemBarOffsets(BaseGuideActivity activity) {
    hasSoftNavBar = !ViewConfiguration.get(activity).hasPermanentMenuKey();
    int statusBarResourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
    // 0 when the platform has no status_bar_height dimension.
    this.statusBarHeight = statusBarResourceId > 0 ? activity.getResources().getDimensionPixelSize(statusBarResourceId) : 0;

    actionBarSize = getActionBarSize(activity);

    Window window = activity.getWindow();
    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // This call replaces the flags set just before, which is why LAYOUT_STABLE is listed again.
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
  }

  public int getActionBarTotalHeight() {
    int totalHeight = actionBarSize;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // E.g. a 168 px action bar and a 72 px status bar give 240 on KitKat and later, 168 before.
      totalHeight += statusBarHeight;
    }
    return totalHeight;
  }

  public void applyToolbarInset(Toolbar toolbar) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // Also sets left, right and bottom padding to 0, replacing any the toolbar had.
      toolbar.setPadding(0, statusBarHeight, 0, 0);
    }
  }

  public void applyViewInset(View view) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // Adds to the existing margin, so a second call on one view offsets it twice; params without
      // margins are left as they are.
      ViewGroup.LayoutParams params = view.getLayoutParams();
      if (params instanceof ViewGroup.MarginLayoutParams) {
        ((ViewGroup.MarginLayoutParams) params).topMargin += statusBarHeight;
      }
    }
  }

  private static int getActionBarSize(BaseGuideActivity activity) {
    TypedArray styledAttributes = null;
    try {
      styledAttributes = activity.getTheme().obtainStyledAttributes(
          new int[] { R.attr.actionBarSize });

      // 0 when the theme does not define the attribute.
      return styledAttributes.getDimensionPixelSize(0, 0);
    } finally {
      if (styledAttributes != null) {
        styledAttributes.recycle();
      }
    }
  }

}
