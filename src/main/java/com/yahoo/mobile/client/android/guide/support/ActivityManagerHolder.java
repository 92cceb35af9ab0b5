/*
 * Looks up the system ActivityManager once from the given Context and exposes it as a final field.
 */
package com.yahoo.mobile.client.android.guide.support;

import android.app.ActivityManager;
import android.content.Context;

public final class ActivityManagerHolder {

	public final ActivityManager activityManager;

	public ActivityManagerHolder(Context context) {
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	}
}
