/*
 * Receives a broadcast carrying a registration id and an error message and keeps both in static
 * fields. A non-null id is passed to the Tracker given at construction, and getRegistrationId
 * returns the last id received.
 */
package com.yahoo.mobile.client.android.guide.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yahoo.mobile.client.android.guide.tracking.Tracker;

public final class GcmRegistrationReceiver extends BroadcastReceiver {

	private static Tracker listener;
	private static String registrationId, registrationError;

	public GcmRegistrationReceiver(Tracker listener) {
		// The field is static, so the Tracker from the most recently constructed receiver serves
		// every instance.
		GcmRegistrationReceiver.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		registrationId = intent.getStringExtra("gcm_registration_id");
		registrationError = intent.getStringExtra("gcm_registration_error_message");
		if (registrationId != null) {
			listener.trackNotificationDeviceId(registrationId);
		}
	}

	public static String getRegistrationId() {
		return registrationId;
	}
}
