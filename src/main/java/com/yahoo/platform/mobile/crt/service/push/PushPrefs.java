/*
 * Persists push registration state in one private SharedPreferences file per app package, with
 * every key suffixed by the package name. A single process-wide instance holds one shared editor,
 * and each save commits synchronously. Registration ids are stored per transport, and GCM ids are
 * tied to the app version code, so after an upgrade they read back as null.
 */
package com.yahoo.platform.mobile.crt.service.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

final class PushPrefs {
	private static final String PROPERTY_APP_VERSION = "version";

	/**
	 * Created on the first getInstance call, it holds the Context passed then; contexts passed to
	 * later calls are ignored.
	 */
	private static PushPrefs instance = null;
	private final String prefsName;
	final String appTokenKey;
	final String gcmAnalyticsKey;
	final String firstLaunchKey;
	final String lastLaunchKey;
	final String lastNotificationKey;
	final String bucketKey;
	final SharedPreferences prefs;
	final SharedPreferences.Editor prefsEditor;
	private final String regIdKey;
	private final String admRegIdKey;
	private final String notificationIdsKey;
	final String sdkVersionKey;
	private Context context;

	static synchronized PushPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new PushPrefs(context);
		}
		return instance;
	}

	private PushPrefs(Context context) {
		this.context = context;
		String packageName = context.getPackageName();
		this.prefsName = "pref_message_sdk_app_" + packageName;
		this.regIdKey = "key_message_sdk_reg_id_" + packageName;
		this.admRegIdKey = "key_message_sdk_adm_reg_id_" + packageName;
		this.appTokenKey = "key_message_sdk_app_token_" + packageName;
		this.gcmAnalyticsKey = "key_message_sdk_GCM_analytics" + packageName;
		this.firstLaunchKey = "key_message_sdk_first_launch_time_" + packageName;
		this.lastLaunchKey = "key_message_sdk_last_launch_time_" + packageName;
		this.lastNotificationKey = "key_message_sdk_last_notification_time_" + packageName;
		this.bucketKey = "key_message_sdk_bucket_" + packageName;
		this.notificationIdsKey = "key_message_sdk_notification_id_list_" + packageName;
		this.sdkVersionKey = "key_message_sdk_messaging_sdk_version_" + packageName;
		this.prefs = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
		this.prefsEditor = this.prefs.edit();
	}

	final String getRegistrationId(String transport) {
		String value = null;

		// An unrecognised transport matches no branch and yields null, just as saveRegistrationId
		// writes nothing for it.
		if (transport.equals(BasePushAgent.tcpTransportName)) {
			value = this.prefs.getString(this.appTokenKey, null);
		} else if (transport.equals(BasePushAgent.gcmTransportName)) {
			int currentVersion = getVersionCode(this.context);
			// A missing version reads as Integer.MIN_VALUE, so an id saved without a version never
			// matches. Example: an id saved under version code 5 and read after an update to 6
			// returns null.
			int version = this.prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
			if (version == currentVersion) {
				value = this.prefs.getString(this.regIdKey, null);
			}
		} else if (BasePushAgent.admTransportName.equals(transport) ) {
			value = this.prefs.getString(this.admRegIdKey, null);
		}

		return value;
	}

	final void saveRegistrationId(String regId, String transport) {
		if (transport.equals(BasePushAgent.tcpTransportName)) {			
			this.prefsEditor.putString(this.appTokenKey, regId).commit();
		} else if (transport.equals(BasePushAgent.gcmTransportName)) {
			int appVersion = getVersionCode(this.context);
			// The version code is written alongside the id so getRegistrationId can tell whether
			// the current build saved it.
			this.prefsEditor.putString(this.regIdKey, regId).putInt(PROPERTY_APP_VERSION, appVersion).commit();
		} else if (BasePushAgent.admTransportName.equals(transport)) {
			this.prefsEditor.putString(this.admRegIdKey, regId).commit();
		}
	}

	/**
	 * Lets callers tell a stored bucket apart from getBucket's default of 0.
	 */
	final boolean hasBucket() {
		return this.prefs.contains(this.bucketKey);
	}

	final int getBucket() {
		return this.prefs.getInt(this.bucketKey, 0);
	}

	final LinkedList<String> getNotificationIds() {
		LinkedList<String> array;
		// A missing key and an unparseable stored string both give an empty list, so callers never
		// get null.
		if (!this.prefs.contains(this.notificationIdsKey)) {
			array = new LinkedList<>();
		} else {
			try {
				JSONArray list = new JSONArray(this.prefs.getString(this.notificationIdsKey, ""));
				array = parseIdList(list);
			} catch (JSONException ex) {
				array = new LinkedList<>();
			} 
		}
		return array;
	}

	final void saveNotificationIds(LinkedList<String> idList) {
		// Stored as a JSON array string, the same form getNotificationIds parses back.
		this.prefsEditor.putString(this.notificationIdsKey, new JSONArray(idList) .toString()).commit();
	}

	private static LinkedList<String> parseIdList(JSONArray list) {
		LinkedList<String> array = new LinkedList<>();

		for (int i = 0; i < list.length(); i++) {
			try {
				// Elements that getString rejects are dropped, and the rest keep their order.
				array.add(list.getString(i));
			} catch (JSONException ex) {
				// Ignore this one
			} 
		}
		return array;
	}
	
	private static int getVersionCode(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Turns the checked lookup failure into an unchecked exception that reaches the
			// getRegistrationId or saveRegistrationId caller, on the GCM path only.
			throw new RuntimeException("Could not get package name: " + e);
		}
	}
}
