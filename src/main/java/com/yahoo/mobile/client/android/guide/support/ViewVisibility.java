/*
 * Reports whether the visible share of a view's height exceeds the given fraction. Width is
 * ignored, and a zero-height or off-screen view always counts as not visible.
 */
package com.yahoo.mobile.client.android.guide.support;

import android.graphics.Rect;
import android.view.View;

public final class ViewVisibility {
	public static boolean isMostlyVisible(View view, float visibleAreaRation) {
		Rect visibleRect = new Rect();

		boolean isVisible = view.getGlobalVisibleRect(visibleRect);

		isVisible = isVisible && (view.getHeight() > 0 && ((float) visibleRect.height()) / view.getHeight() > visibleAreaRation);

		return isVisible;
	}
}
