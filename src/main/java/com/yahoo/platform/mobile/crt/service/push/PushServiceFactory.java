/*
 * Hands out one push service per messaging channel (GCM, ADM or TCP), held in static fields and
 * created lazily from the app's resource config. getInstance resolves the requested channel,
 * detecting one when ANY is given, and maps it and the stage flag to an environment code.
 * getOrCreateService uses that code to pick or build the service under the class lock.
 * getServiceByType reads the same fields under the same lock, and initLogging applies the logging
 * settings once before the first lookup.
 */
package com.yahoo.platform.mobile.crt.service.push;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.yahoo.mobile.client.share.util.MapConverter;
import com.yahoo.platform.mobile.push.PushLogger;

public class PushServiceFactory {
	private static final String LOG_TAG = "RTPushService";

	/**
	 * Volatile so that the unlocked fast paths in getOrCreateService and getInstance see a service
	 * that was fully published inside the class lock.
	 */
	private static volatile PushImpl tcpService = null;
	private static volatile GcmPushService gcmService = null;
	private static volatile AdmPushService admService = null;
	/**
	 * Once true, initLogging skips rereading the log settings; it stays false if reading them
	 * throws.
	 */
	private static boolean configApplied = false;

	private PushServiceFactory() {
	}

	@Deprecated
	private static PushService createService(Context context, PushConfig config) {
		BasePushAgent agent = null;
		// A null context or config returns null without creating anything; getOrCreateService
		// relies on this when the GCM sender id is missing.
		if (context != null && config != null) {
			synchronized (PushServiceFactory.class) {
				// Environment codes from INFO to ERROR select GCM, ASSERT selects ADM and
				// everything else selects TCP, the same split that getOrCreateService and
				// getServiceByType use.
				if (config.environment >= PushConfig.LogLevelConstants.INFO && config.environment <= PushConfig.LogLevelConstants.ERROR) {
					if (gcmService == null) {
						gcmService = new GcmPushService(context.getApplicationContext(), config);
						agent = gcmService;
					} else {
						agent = gcmService;
					}
				} else if (PushConfig.LogLevelConstants.ASSERT == config.environment) {
					if (admService == null) {
						admService = new AdmPushService(context.getApplicationContext(), config);
						agent = admService;
					} else {
						agent = admService;
					}
				} else {
					if (tcpService == null) {
						tcpService = new PushImpl(context.getApplicationContext(), config);
						agent = tcpService;
					} else {
						agent = tcpService;
					}
				}
			}
		}
		return agent;
	}

	private static PushService getOrCreateService(Context context, int environment) {
		PushService agent = null;
		// Unlocked first check, so an existing service is returned without taking the class lock.
		if (environment >= PushConfig.LogLevelConstants.INFO && environment <= PushConfig.LogLevelConstants.ERROR) {
			if (gcmService != null) {
				agent = gcmService;
				if (agent != null ) {
					return agent;
				}
			}
		} else if (PushConfig.LogLevelConstants.ASSERT == environment) {
			if (admService != null) {
				agent = admService;
				if (agent != null ) {
					return agent;
				}
			}
		} else {
			if (tcpService != null) {
				agent = tcpService;
				if (agent != null ) {
					return agent;
				}
			}
		}

		// Second check under the lock, so two threads that race past the first check still create
		// at most one service per channel.
		synchronized (PushServiceFactory.class) {
			if (environment >= PushConfig.LogLevelConstants.INFO && environment <= PushConfig.LogLevelConstants.ERROR) {
				if (gcmService != null) {
					agent = gcmService;
				} else {
					PushLogger.debug(LOG_TAG, "Reading GCM config from config file...");

					PushConfig config = null;
					String senderId = context.getString(ResourceIds.StringResources.GCM_SENDER_ID);
					// Without a sender id the config stays null, createService returns null and
					// the caller gets null; a later call tries again.
					if (MapConverter.isEmpty(senderId)) {
						PushLogger.error(LOG_TAG, "GCM sender ID is not found in the config");
					}
					else {
						PushLogger.debug(LOG_TAG, "Sender id is: " + senderId);
						// LogLevel.valueOf throws if the resource string names no constant.
						PushConfig.LogLevel level = PushConfig.LogLevel.valueOf(context.getString(ResourceIds.StringResources.MESSAGING_SDK_LOG_LEVEL));
						boolean logging = context.getResources().getBoolean(ResourceIds.BooleanResources.SAVE_MESSAGING_SDK_LOG);
						boolean analytics = context.getResources().getBoolean(ResourceIds.BooleanResources.MESSAGING_SDK_ANALYTICS);
						config = new PushConfig(environment, senderId, level, logging, analytics);
					}
					agent = createService(context, config);
				}
			} else if (PushConfig.LogLevelConstants.ASSERT == environment) {
				if (admService != null) {
					agent = admService;
				} else {
					agent = createService(context, loadTcpConfig(context, environment));
				}
			} else {
				if (tcpService != null) {
					agent = tcpService;
				} else {
					agent = createService(context, loadTcpConfig(context, environment));
				}
			}
		}
		return agent;
	}
	
	/**
	 * Returns the push service for the given messaging channel, creating it from the resource config if needed.
	 * @param context An Android context.
	 * @param channelType The messaging channel; ANY picks one available on the device.
	 */
	public static PushService getInstance(Context context, PushConfig.MessagingChannelType channelType) {
		initLogging(context);
		PushLogger.info(LOG_TAG, " getInstance by MessagingChannel - " + channelType.toString());

		// A channel whose service already exists is returned before any resources are read; ANY
		// never matches here and always goes through detection.
		if (channelType == PushConfig.MessagingChannelType.GCM && gcmService != null) {
			return gcmService;
		} else if (channelType == PushConfig.MessagingChannelType.ADM && admService != null) {
			return admService;
		} else if (channelType == PushConfig.MessagingChannelType.TCP && tcpService != null) {
			return tcpService;
		}

		// Only the word stage, in any case, selects the stage environment; any other value means
		// production.
		boolean isStageEnvironment = context.getString(ResourceIds.StringResources.ONE_PUSH_ENVIRONMENT).equalsIgnoreCase("stage");
		PushLogger.debug(LOG_TAG, "MsgSDK is using stage environment: " + isStageEnvironment);

		if (channelType == PushConfig.MessagingChannelType.ANY) {
			channelType = detectMessagingChannel(context);
		}

		// Example: channel GCM gives ERROR in a non-stage build and WARN in a stage build, and
		// getServiceByType also maps both of these to GCM.
		int environment = PushConfig.LogLevelConstants.ERROR;
		switch (channelType) {
			case GCM:
				environment = isStageEnvironment ? PushConfig.LogLevelConstants.WARN : PushConfig.LogLevelConstants.ERROR;
				break;
			case ADM:
				environment = PushConfig.LogLevelConstants.ASSERT;
				break;
			case TCP:
				environment = isStageEnvironment ? PushConfig.LogLevelConstants.VERBOSE : PushConfig.LogLevelConstants.DEBUG;
				break;
		}

		return getOrCreateService(context, environment);
	}
	
	private static PushConfig.MessagingChannelType detectMessagingChannel(Context context) {
		initLogging(context);
		PushConfig.MessagingChannelType detectedChannel;
		try {
			// ADM is chosen whenever the Amazon messaging class can be loaded, before Play
			// Services is checked at all.
			Class.forName("com.amazon.device.messaging.ADM");
			if (PushLogger.logLevel <= Log.DEBUG) PushLogger.debug(LOG_TAG, "Amazon Device Messaging Available, using ADM");
			detectedChannel = PushConfig.MessagingChannelType.ADM;
		} catch (final ClassNotFoundException e) {
			boolean isGcmSupported;
			GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
			int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
			// A user-resolvable problem posts a system notification but still leads to TCP below,
			// since only SUCCESS selects GCM.
			if (googleApiAvailability.isUserResolvableError(resultCode)) {
				PushLogger.warn(LOG_TAG, "GCM is not available but can be user corrected, show notification");
				googleApiAvailability.showErrorNotification(context, resultCode);
			}

			isGcmSupported = (resultCode == ConnectionResult.SUCCESS);
			if (isGcmSupported) {
				if (PushLogger.logLevel <= Log.DEBUG)
					PushLogger.debug(LOG_TAG, "GCM is available, use GCM.");
				detectedChannel = PushConfig.MessagingChannelType.GCM;
			} else {
				if (PushLogger.logLevel <= Log.DEBUG)
					PushLogger.debug(LOG_TAG, "No native services detected, use TCP");
				detectedChannel = PushConfig.MessagingChannelType.TCP;
			}
		}
		return detectedChannel;
	}
	private static void initLogging(Context context) {
		if (!configApplied) {
			PushConfig.LogLevel level = PushConfig.LogLevel.valueOf(context.getString(ResourceIds.StringResources.MESSAGING_SDK_LOG_LEVEL));
			PushLogger.setLogLevel(level.value);
			if (context.getResources().getBoolean(ResourceIds.BooleanResources.SAVE_MESSAGING_SDK_LOG))
				PushLogger.enableLogFile(context);
			else
				PushLogger.disableLogFile(context);
			configApplied = true;
		}
	}
	
	/**
	 * Builds a config without a sender id from the same log-level, log-file and analytics
	 * resources that the GCM path reads.
	 */
	private static PushConfig loadTcpConfig(Context context, int environment) {
		PushLogger.debug(LOG_TAG, "Reading TCP config from config file...");
		PushConfig.LogLevel level = PushConfig.LogLevel.valueOf(context.getString(ResourceIds.StringResources.MESSAGING_SDK_LOG_LEVEL));
		boolean logging = context.getResources().getBoolean(ResourceIds.BooleanResources.SAVE_MESSAGING_SDK_LOG);
		boolean analytics = context.getResources().getBoolean(ResourceIds.BooleanResources.MESSAGING_SDK_ANALYTICS);
		return new PushConfig(environment, level, logging, analytics);
	}

	/**
	 * Synchronized on the class like the creation paths, and returns null when the matching
	 * service has not been created yet.
	 */
	static synchronized PushServiceHandle getServiceByType(int type) {
		switch (type) {
			case PushConfig.LogLevelConstants.INFO:
			case PushConfig.LogLevelConstants.WARN:
			case PushConfig.LogLevelConstants.ERROR:
				return gcmService;
			case PushConfig.LogLevelConstants.ASSERT:
				return admService;
			default:
				return tcpService;
		}
	}
}
