/*
 * Acts as a routing step with no screen of its own. It logs a push notification read event when
 * the intent asks for it, injects its helpers, then opens the screen named by the first path
 * segment of the intent's uri and finishes. A pending first launch with a network connection goes
 * to the services screen instead. An unknown, empty or failing link ends in the default search
 * screen.
 */
package com.yahoo.mobile.client.android.guide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.yahoo.mobile.client.android.guide.support.NetworkUtils;
import com.yahoo.mobile.client.android.guide.tracking.StartupTimer;
import com.yahoo.platform.mobile.analytics.events.EventLogger;
import com.yahoo.platform.mobile.analytics.events.NotificationInfo;
import com.yahoo.platform.mobile.push.PushLogger;

public class DeepLinkActivity extends Activity {

	Navigator2 startupHelper;

	StartupTimer tracker;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent startupIntent = getIntent();
		// Each optional extra below is copied only when present, so absent ones keep the defaults
		// of a new NotificationInfo.
		if (startupIntent != null && startupIntent.getBooleanExtra("com.yahoo.platform.mobile.crt.service.push.LOG_READ_NOTIFICATION_EVENT", false)) {
			if (PushLogger.logLevel <= 3) {
				PushLogger.debug("NotificationYWAHelper", "logReadNotificationEvent(), should log read notification event");
			}
			NotificationInfo params = new NotificationInfo();
			if (startupIntent.hasExtra("com.yahoo.platform.mobile.crt.service.push.YWA_PARAMS_CONTENT_TITLE")) {
				params.title = startupIntent.getStringExtra("com.yahoo.platform.mobile.crt.service.push.YWA_PARAMS_CONTENT_TITLE");
			}
			if (startupIntent.hasExtra("com.yahoo.platform.mobile.crt.service.push.YWA_PARAMS_TOPIC")) {
				params.topic = startupIntent.getStringExtra("com.yahoo.platform.mobile.crt.service.push.YWA_PARAMS_TOPIC");
			}
			if (startupIntent.hasExtra("com.yahoo.platform.mobile.crt.service.push.YWA_PARAMS_MESSAGE_ID")) {
				params.messageId = startupIntent.getStringExtra("com.yahoo.platform.mobile.crt.service.push.YWA_PARAMS_MESSAGE_ID");
			}
			if (startupIntent.hasExtra("com.yahoo.platform.mobile.crt.service.push.YWA_PARAMS_LOCAL")) {
				params.local = startupIntent.getBooleanExtra("com.yahoo.platform.mobile.crt.service.push.YWA_PARAMS_LOCAL", false);
			}
			EventLogger.logEvent("msgsdk_read_notification", true, EventLogger.getNotificationParams(params));
			if (PushLogger.logLevel <= 3) {
				PushLogger.debug("MessagingYWA", "logReadNotificationEvent()");
			}
		} else if (PushLogger.logLevel <= 3) {
			PushLogger.debug("NotificationYWAHelper", "logReadNotificationEvent(), should NOT log read notification event");
		}

		getApplication();
		// startupHelper and tracker are usable only after this injection, so the tracker flag and
		// all routing come after it.
		GuideApplication.getComponent().injectDeepLinkActivity(this);
		this.tracker.reported = true;

		if (GuideApplication.getInstance().firstLaunchPending && NetworkUtils.isConnected(this))
			Navigator2.openServices(this, false);
		else {
			try {
				Uri intentData = getIntent().getData();

				// A missing uri or an empty path falls back to the default feed (Navigator2.openSearch opens it).
				if (intentData != null && intentData.getPathSegments().size() > 0) {
					// For a path of /getSeasons with id and selection=3, action is getSeasons and
					// the show detail opens at season 3.
					String action = (String) intentData.getPathSegments().get(0);

					if (action.equals("home")) {
						startupHelper.openSearch(this);
					} else if (action.equals("getShow")) {
						String showId = intentData.getQueryParameter("id");
						startupHelper.videoRepository.openShow(this, showId);
					} else if (action.equals("getMovie")) {
						String movieId = intentData.getQueryParameter("id");
						startupHelper.videoRepository.openMovie(this, movieId);
					} else if (action.equals("getSeasons")) {
						String showId = intentData.getQueryParameter("id");
						String seasonParam = intentData.getQueryParameter("selection");
						// An empty selection passes null as the season; one that is not a number
						// makes parseInt throw NumberFormatException, which the catch below turns
						// into the default search screen.
						Integer season = TextUtils.isEmpty(seasonParam) ? null : Integer.valueOf(Integer.parseInt(seasonParam));
						startupHelper.videoRepository.openShowDetail(this, showId, season);
					} else if (action.equals("getCard")) {
						String collectionId = intentData.getQueryParameter("id");
						String limit = intentData.getQueryParameter("limit");
						startupHelper.videoRepository.openCollection(this, collectionId, limit);
					} else if (action.equals("search")) {
						Navigator.openSearch(this, intentData.getQueryParameter("query"));
					} else if (action.equals("getFeeds")) {
						String query = intentData.getQueryParameter("id");
						startupHelper.navigator.openFeed(this, query);
					} else {
						startupHelper.openSearch(this);
					}
				} else {
					startupHelper.openSearch(this);
				}
			} catch (RuntimeException e) {
				startupHelper.openSearch(this);
			}
		}

		// The flag is cleared on every path, so openServices is reached at most once per pending
		// first launch; finish keeps this activity off the back stack.
		GuideApplication.getInstance().firstLaunchPending = false;
		finish();
	}
}
