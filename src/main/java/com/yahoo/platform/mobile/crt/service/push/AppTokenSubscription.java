/*
 * Wraps a request for an app token over the TCP transport. The token cached in PushPrefs is loaded
 * at construction, and subscribe asks PushUtil for a fresh one while notifying the listener.
 * onResult stores a successful token before passing the bundle up to the base class.
 */
package com.yahoo.platform.mobile.crt.service.push;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.yahoo.platform.mobile.push.PushHelper;
import com.yahoo.platform.mobile.push.PushLogger;
import com.yahoo.platform.mobile.push.PushUtil;

final class AppTokenSubscription extends BaseSubscription {
	private static final String LOG_TAG = "RTSubImpl";

	private PushListener listener;

	AppTokenSubscription(Context context, int environment, PushListener listener) {
		super(context, environment, BasePushAgent.tcpTransportName);
		this.listener = listener;
		this.appToken = this.prefs.getRegistrationId(BasePushAgent.tcpTransportName);
	}
	/**
	 * Does nothing when no token is held; otherwise it drops both the persisted copy and the
	 * in-memory value.
	 */
	public final void clearAppToken() {
		if (this.appToken != null) {
			if (BasePushAgent.tcpTransportName.equals(BasePushAgent.tcpTransportName)) {
				this.prefs.prefsEditor.remove(this.prefs.appTokenKey).commit();
			}
			this.appToken = null;
		}
	}

	@Override
	protected final void subscribe() {
		super.subscribe();
		this.listener.onRequestStarted();
		int subscriptionId = PushUtil.requestAppToken(this.transportName);
		if (PushLogger.logLevel <= Log.INFO)
			PushLogger.info(LOG_TAG, "start to get apptocken " + subscriptionId);
	}

	@Override
	protected final void onResult(Bundle bundle) {
		// The listener hears that the request finished before the result is checked, whether or
		// not it succeeded.
		this.listener.onRequestFinished();
		// A missing result key defaults to -1, so only an explicit 0 counts as success and updates
		// the cached and persisted token.
		int result = bundle.getInt("result", -1);

		if (result == 0) {
			this.appToken = bundle.getString("appToken");
			this.prefs.saveRegistrationId(this.appToken, BasePushAgent.tcpTransportName);
		}
		super.onResult(bundle);
	}

	final void dispatchAppToken() {
		PushHelper.dispatch(this.transportName);
	}
}
