/*
 * Stores a cookie string in the app's private SharedPreferences file, named by a string resource,
 * under one fixed key. commit writes synchronously, so saveCookie blocks until it is stored.
 */
package com.yahoo.mobile.client.android.guide.support;

import android.content.Context;
import android.content.SharedPreferences;

import com.yahoo.mobile.client.android.guide.R;

public final class CookieStore {
	SharedPreferences preferences;

	public CookieStore(Context context) {
		preferences = context.getSharedPreferences(
				context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
	}

	public void saveCookie(String cookie) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("BCOOKIE", cookie);
		editor.commit();
	}
}
