package com.yahoo.mobile.client.android.snoopy;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;

import com.yahoo.mobile.client.android.snoopy.logger.YSNLogger;
import com.yahoo.mobile.client.android.snoopy.util.CompatibilityUtil;
import com.yahoo.mobile.client.android.snoopy.util.SnoopyUtils;
import com.yahoo.mobile.client.share.logging.Log;
import com.yahoo.uda.yi13n.Beacon;
import com.yahoo.uda.yi13n.JsonParams2;
import com.yahoo.uda.yi13n.LogCallback;
import com.yahoo.uda.yi13n.Yi13nClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide analytics entry point. Observers are told about SCREENVIEW events that reach a
 * YI13N forwarding store.
 */
public class YSNSnoopy extends Observable implements YSNSnoopyFlurryCompatibilityAdditions, YSNSnoopyYI13NCompatibilityAdditions {

	/**
	 * This is volatile so the double-checked lock in getInstance never hands out a partly built
	 * instance.
	 */
	private volatile static YSNSnoopy instance = null;

	private String flurryKey;

	private List<YSNEventStore> eventStores;
	/**
	 * This is volatile because logEvent and other unsynchronized callers read it through
	 * isInitialized without holding the monitor.
	 */
	private volatile boolean initialized = false;
	private boolean forwardImmediately = false;
	private boolean forwardBatched = false;
	private YSNLogLevel logLevel = YSNLogLevel.YSNLogLevelNone;
	private boolean forwardLogs = false;

	private boolean flurryFlag = false;

	private static final Object lock = new Object();

	/**
	 * This is the shared sequence for event ids. getAndIncrement gives every event a distinct id,
	 * even across threads.
	 */
	AtomicLong eventCounter = new AtomicLong(0);

	private YSNForwarder forwarder;

	/**
	 * These hold global params set before start until replayGlobalParams forwards them.
	 * ConcurrentHashMap rejects null keys and values.
	 */
	private Map<String, Integer> integerParams = new ConcurrentHashMap<String, Integer>();
	private Map<String, String> stringParams = new ConcurrentHashMap<String, String>();

	private YSNAppLifecycleEventGenerator lifecycleGenerator;

	protected YSNEnvironment environment;

	private YSNSnoopy() {
	}

	/**
	 * The second null check inside the lock stops two threads that both saw null from building two
	 * instances.
	 */
	public static YSNSnoopy getInstance() {

		if (instance == null) {
			synchronized (lock) {
				if (instance == null)
					instance = new YSNSnoopy();
			}
		}
		return instance;
	}

	/**
	 * Only the first successful start has any effect. Later calls return early in initialize.
	 */
	public synchronized final void start(SnoopyOptions options) {
		initialize(options.spaceId, options.ywaProjectId, options.ymetaPropertyId, options.environment, options.application);
	}

	/**
	 * Starts a new tracking session in which all initialization and
	 * configuration are completed. When a YMETA property ID is given, this
	 * must be called on the Main thread.
	 * 
	 * @param spaceId
	 *            Mobile application's unique ID. Mobile code: "app_ptyid".
	 * @param ywaProjectId
	 *            Mobile application's YWA project ID.
	 * @param ymetaPropertyId
	 *            Mobile application's YMETA property ID.
	 * @param environment
	 *            YSNEnvironment environment. All tracking data logged during
	 *            this session will be sent to an environment based on this
	 *            field.
	 * @param application
	 *            The Application object of the running app.
	 */
	private synchronized void initialize(String spaceId, String ywaProjectId, String ymetaPropertyId,
			YSNEnvironment environment, Application application) {

		// Repeat starts are ignored. A start that returns early below leaves initialized false, so
		// it can be tried again.
		if (initialized)
			return;

		if (environment == null)
			environment = YSNEnvironment.PRODUCTION;

		if (logLevel == null)
			logLevel = YSNLogLevel.YSNLogLevelNone;

		this.environment = environment;
		// The list is recreated before the argument checks, so after a failed start the store
		// loops see an empty list rather than null.
		this.eventStores = new ArrayList<YSNEventStore>();

		if (application == null) {
			SnoopyUtils.logException(new IllegalArgumentException("Application is null"), environment);
			return;
		}

		final Context context = application.getApplicationContext();

		if (context == null) {
			SnoopyUtils.logException(new IllegalArgumentException("Context is null"), environment);
			return;
		}

		// Only spaceId is required here. A null ymetaPropertyId skips the forwarding store instead
		// of failing.
		if ((TextUtils.isEmpty(spaceId))) {
			SnoopyUtils.logException(new IllegalArgumentException(
					"SpaceID, YWA_ProjectID and YMETA Property_ID are required to initialize Snoopy."
							+ " Please refer to yo/mobileappids or yo/newanalyticskeys for more information."),
					environment);
			return;
		}

		if (ymetaPropertyId != null) {
			// With a YMETA id, start must run on the main thread. Otherwise nothing is set up and
			// initialized stays false.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				SnoopyUtils.logException(new IllegalStateException("Start method not called on Main thread!"), environment);
				return;
			}

			addObserver(YSNEventFactory.getInstance());
			forwarder = new YSNForwarder(ywaProjectId, ymetaPropertyId);
			YSNEventStore s = new YSNYI13NForwardingStore(context, ywaProjectId, ymetaPropertyId, environment,
					forwardImmediately, forwardBatched, logLevel, forwardLogs);
			if(spaceId != null)
				s.setGlobalParam("app_ptyid", spaceId);

			eventStores.add(s);
		}

		if (hasFlurryKey()) {
			YSNEventStore s2 = new YSNFlurryForwardingStore(application.getApplicationContext(), flurryKey, logLevel,
					environment, flurryFlag);
			eventStores.add(s2);
		}

		// The object is built only for its side effects: it sends the at, snsdkver and flurry
		// params and starts the partner thread. It needs the stores to exist first.
		new YSNSnoopyEnvironment(context, eventStores, environment, logLevel, flurryKey);

		// This must be set before the referrer call below. That call goes through isInitialized
		// and would otherwise be buffered, or throw in DEVELOPMENT.
		initialized = true;

		// Forwards params buffered before start, ints first and then strings.
		replayGlobalParams();

		lifecycleGenerator = new YSNAppLifecycleEventGenerator(eventStores, context, logLevel);
		lifecycleGenerator.trackAppStart();

		// register lifecycle callback after lifecycleGenerator.trackAppStart
		if (CompatibilityUtil.supportsActivityLifecycleCallbacks())
			application.registerActivityLifecycleCallbacks(lifecycleGenerator.new YSNActivityLifecycleCallbacks());

		Log.debug("$NPY", "Start method of $NPY called");

		SharedPreferences prefs = context.getSharedPreferences(
				"com.yahoo.mobile.client.android.snoopy.partner", Context.MODE_PRIVATE);

		if (prefs != null) {
			String referrer = prefs.getString("INSTALL_REFERRER", null);
			if (referrer != null)
				getInstance().setGlobalParam("referrer", referrer);

			// The bcookie is fetched only in DEVELOPMENT with at least basic logging. It is logged
			// as a standard event with mask 3.
			if (logLevel.level >= YSNLogLevel.YSNLogLevelBasic.level && this.environment == YSNEnvironment.DEVELOPMENT) {
				YIDCookie.fetchBcookie(new YIDCookie.SnoopyGetBcookieCallBack() {
					@Override
					public final void onBcookieResult(String bcookie, YSNSnoopyError error) {
						Map<String, Object> cookieParams = new HashMap<String, Object>();
						if (bcookie != null) {
							cookieParams.put("bcookie", bcookie);
						} else {
							// A null bcookie is still put, so the event always carries the key.
							cookieParams.put("bcookie", null);
						}
						YSNSnoopy.this.logStandardEvent("bcookie",
								false, cookieParams,
								3);
					}
				});
			}
		}
	}

	/**
	 * Log an event.
	 * 
	 * @param eventName
	 *            The event name. This cannot start with the 'app_' prefix,
	 *            which is reserved for system and lifecycle events.
	 * @param t
	 *            The type of the event.
	 * @param flag
	 *            Flag passed on to the created event.
	 * @param params
	 *            The variables and values associated with an event.
	 * @param mask
	 *            Selects the event stores the event is sent to; 0 falls back
	 *            to 2.
	 */
	public final void logEvent(String eventName, YSNEventType t, boolean flag, Map<String, Object> params, int mask) {
		// Null names and calls before start are dropped. In DEVELOPMENT, isInitialized throws
		// instead.
		if (eventName == null)
			return;
		if (!isInitialized())
			return;

		if (eventName.startsWith("app_")) {
			Log.warn("$NPY", "The event " + eventName
					+ " cannot be logged. Please remove the prefix 'app_' from your event name."
					+ " All event names starting with 'app_' are reserved for system and lifecycle events.");
			return;
		}

		// The caller's map is copied, so later changes to it do not alter the stored event.
		Map<String, Object> pMap = copyParams(params);

		// These defaults apply until the lifecycle generator has been created during start.
		String container = YSNContainer.ContainerType.APP.toString();
		String state = YSNAppLifecycleEventGenerator.ContainerState.LAUNCHING.toString();

		if (lifecycleGenerator != null) {
			container = lifecycleGenerator.getContainerType();
			state = lifecycleGenerator.getContainerState();
		}

		// NOTIFICATION events override the container type reported by the generator.
		if (t == YSNEventType.NOTIFICATION)
			container = YSNContainer.ContainerType.NOTIFICATION.toString();

		// a mask of 0 falls back to 2
		int storeMask = mask;
		if (mask == 0) {
			storeMask = 2;
		}

		YSNEvent e = YSNEventFactory.getInstance().createEvent(t, eventName, pMap, flag, container, state, eventCounter.getAndIncrement());
		for (YSNEventStore s : eventStores) {
			// A store gets the event when its mask shares a bit with storeMask. For example,
			// storeMask 2 reaches a store with mask 3 but not one with mask 1.
			if ((s.getMask() & storeMask) != 0) {
				s.storeEvent(e);
				// Observers are notified once per matching YI13N store, and only for SCREENVIEW.
				// Without setChanged, notifyObservers does nothing.
				if (s instanceof YSNYI13NForwardingStore) {
					if (e.type == YSNEventType.SCREENVIEW) {
						setChanged();
						notifyObservers(e);
					}
				}
			}
		}
	}

	public final void logStandardEvent(String eventName, boolean flag, Map<String, Object> params, int mask) {
		logEvent(eventName, YSNEventType.STANDARD, flag, params, mask);
	}

	public final void logTimedEventStart(final String eventName, Map<String, Object> params, String moduleName) {

		// flurryKey is checked before isInitialized, so a missing key is reported even before
		// start.
		if (!hasFlurryKey()) {
			SnoopyUtils.logException(new IllegalStateException("API key not available"), this.environment);
			return;
		}

		if (!isInitialized())
			return;

		// eventName must be non-null. startsWith dereferences it.
		if (eventName.startsWith("app_")) {
			Log.warn("$NPY", "Not log event name which starts with app_");
			return;
		}

		Map<String, Object> pMap = copyParams(params);

		String container = YSNContainer.ContainerType.APP.toString();
		String state = YSNAppLifecycleEventGenerator.ContainerState.LAUNCHING.toString();

		if (lifecycleGenerator != null) {
			container = lifecycleGenerator.getContainerType();
			state = lifecycleGenerator.getContainerState();
		}

		// The duration starts at 0 and moduleName is passed as the container id. startTime records
		// the start in wall-clock milliseconds.
		YSNTimedEvent e = new YSNTimedEvent(YSNEventType.TIMED_START, eventName, 0, pMap, true, container, state, moduleName,
				eventCounter.getAndIncrement());
		e.startTime = System.currentTimeMillis();

		for (YSNEventStore s : eventStores) {
			// The fixed mask 3 sends the event to stores with bit 0 or 1 set, whatever the caller
			// wants.
			if ((s.getMask() & 3) != 0) {
				s.storeEvent(e);
			}
		}
	}

	/**
	 * Set a global param. Once it's set, Snoopy automatically appends the value
	 * to the KV pair of every event reported in a session. For Traffic Source
	 * tracking, set the param key to "tsrc" and the param value to the traffic
	 * source string. The "prop" key takes an Integer and is set through
	 * {@link #setGlobalIntParam}. Params set before initialization are kept
	 * and forwarded once the start has completed.
	 * 
	 * @param paramName
	 *            the param key
	 * @param paramValue
	 *            the param value
	 */
	public synchronized final void setGlobalParam(String paramName, String paramValue) {

		// tsrc, _pnr and _dtr skip the stores and go straight to Yi13nClient, both before and
		// after start.
		if (paramName != null && paramName.equals("tsrc")) {
			Yi13nClient.getInstance();
			Yi13nClient.setTrafficSource(paramValue);

		} else if (paramName != null && paramName.equals("_pnr")) {
			Yi13nClient.getInstance();
			Yi13nClient.setPartnerId(paramValue);

		} else if (paramName != null && paramName.equals("_dtr")) {
			Yi13nClient.getInstance();
			Yi13nClient.setDataTracker(paramValue);

		} else if (paramName != null && paramName.equals("prop")) {
			// "prop" is refused here. It must be set as an Integer through setGlobalIntParam.
			if (logLevel.level >= YSNLogLevel.YSNLogLevelBasic.level) {
				Log.debug("$NPY", "Global param " + paramName + " not set! The value should be an Integer");
			}

		} else if (isInitialized()) {
			// After start the value is forwarded at once, with no empty check.
			forwardGlobalParam(paramName, paramValue);
		} else {
			// Before start, empty names or values are dropped. A later call with the same name
			// replaces the buffered value.
			if (TextUtils.isEmpty(paramName) || TextUtils.isEmpty(paramValue)) {
				return;
			}

			stringParams.put(paramName, paramValue);
		}
	}

	/**
	 * Set a global param. Once it's set, Snoopy automatically appends the value
	 * to the KV pair of every event reported in a session.
	 * 
	 * @param paramName
	 *            the param key
	 * @param paramValue
	 *            int value
	 */
	public synchronized final void setGlobalIntParam(String paramName, Integer paramValue) {

		// paramName must be non-null. Keys that only take strings are refused here.
		if (!paramName.equals("tsrc") && !paramName.equals("_pnr") && !paramName.equals("_dtr")) {
			if (paramName.equals("prop")) {
				Yi13nClient.getInstance();
				// paramValue must be non-null for intValue.
				Yi13nClient.setPropertyId(paramValue.intValue());
			} else if (isInitialized()) {
				forwardGlobalInt(paramName, paramValue);
			} else {
				integerParams.put(paramName, paramValue);
			}

		} else {
			if (logLevel.level >= YSNLogLevel.YSNLogLevelBasic.level) {
				Log.debug("$NPY", "Global param " + paramName + " not set! The value should be an String");
			}
		}
	}

	/**
	 * Returns null unless a start with a ymetaPropertyId has succeeded.
	 */
	public final String getSpaceId() {
		return (forwarder == null) ? null : forwarder.value;
	}

	/**
	 * Use before start throws IllegalStateException in DEVELOPMENT. In other environments it is
	 * logged and callers return silently.
	 */
	private boolean isInitialized() {
		if (!initialized) {
			if (environment == YSNEnvironment.DEVELOPMENT)
				throw new IllegalStateException("$NPY has not been initialized!");
			else
				Log.debug("$NPY", "$NPY has not been initialized!");
			return false;
		}
		return true;
	}

	/*
	 * Logs a telemetry event. A null type falls back to
	 * YSNTelemetryEventTypeImageDownload; the event is only sent when json is
	 * a valid JSON object.
	 */
	public final void logTelemetry(YSNTelemetryEventType type, String json) {
		YSNTelemetryEventType t;
		if (type == null) {
			t = YSNTelemetryEventType.YSNTelemetryEventTypeImageDownload;
		} else {
			t = type;
		}
		final Yi13nClient.TelemetryEventType eventType;

		switch (t) {
		case YSNTelemetryEventTypeParse:
			eventType = Yi13nClient.TelemetryEventType.TelemetryEventTypeParse;
			break;
		case YSNTelemetryEventTypeImageDownload:
			eventType = Yi13nClient.TelemetryEventType.TelemetryEventTypeImageDownload;
			break;
		case YSNTelemetryEventTypeNetworkComm:
			eventType = Yi13nClient.TelemetryEventType.TelemetryEventTypeNetworkComm;
			break;
		case YSNTelemetryEventTypeViewRender:
			eventType = Yi13nClient.TelemetryEventType.TelemetryEventTypeViewRender;
			break;
		case YSNTelemetryEventTypeTimeable:
			eventType = Yi13nClient.TelemetryEventType.TelemetryEventTypeTimeable;
			break;
		default:
			eventType = Yi13nClient.TelemetryEventType.TelemetryEventTypeImageDownload;
			break;
		}

		final Yi13nClient client = Yi13nClient.getInstance();
		boolean valid = false;

		// The JSON is parsed only to check it. Invalid JSON is not sent but is still logged at
		// basic level.
		try {
			new JSONObject(json);
			valid = true;
		} catch (JSONException e) {
			e.printStackTrace();
			valid = false;
		}

		if (valid) {
			final LogCallback callback = new LogCallback(eventType, json);
			client.logTypedEvent(Beacon.BeaconType.TELEMETRY, client.appSpaceId, "", Yi13nClient.EventSourceIds.SOURCE_DEFAULT, null, null, callback);

		}

		if (logLevel.level >= YSNLogLevel.YSNLogLevelBasic.level) {
			YSNLogger.logMessage("Telemetry - TelemetryType: " + eventType + ", TelemetryJSON: " + json);
		}
	}

	public final void logPageEvent(String pageEventName, Map<String, Object> paramsMap) {

		JsonParams2 params = SnoopyUtils.toTrackingParams(paramsMap);

		// This goes directly through Yi13nClient, with no start check and no event stores
		// involved.
		Yi13nClient.getInstance().logDirectEvent(0L, pageEventName, params, null);
		logDirectEvent(pageEventName, params, paramsMap);

	}

	public final void logPageEventWithId(String pageEventName, Map<String, Object> paramsMap2, String spaceId) {

		JsonParams2 params = SnoopyUtils.toTrackingParams(paramsMap2);

		Yi13nClient.getInstance().logDirectEvent(0L, pageEventName, params, spaceId);
		logDirectEvent(pageEventName, params, paramsMap2);
	}

	private void logDirectEvent(String pageEventName, JsonParams2 params, Map<String, Object> paramsMap2) {

		if (logLevel.level >= YSNLogLevel.YSNLogLevelBasic.level) {
			// The sampling figure is fixed text in the log line only.
			YSNLogger.logMessage("LogDirect - EventName: " + pageEventName + ", PageParams: "
					+ (params == null ? null : paramsMap2.toString()) + ", SamplingPercentage: 100");
		}
	}

	/**
	 * Takes effect for a start that has not happened yet; the Flurry store is set up at start.
	 */
	public synchronized final void setFlurryApiKey(String flurryKey) {
		this.flurryKey = flurryKey;
	}

	private boolean hasFlurryKey() {
		return (flurryKey != null);
	}

	/**
	 * This is a shallow copy: values are shared with the caller's map.
	 */
	private static Map<String, Object> copyParams(Map<String, Object> params) {
		return params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params);
	}

	// forwards the global params that were set before initialization
	private void replayGlobalParams() {
		for (Map.Entry<String, Integer> entry : integerParams.entrySet()) {
			forwardGlobalInt(entry.getKey(), entry.getValue());
		}
		for (Map.Entry<String, String> entry : stringParams.entrySet()) {
			forwardGlobalParam(entry.getKey(), entry.getValue());
		}
	}

	private void forwardGlobalInt(String paramName, Integer paramValue) {
		for (YSNEventStore s : eventStores) {
			s.setGlobalIntParam(paramName, paramValue);
		}
	}

	private void forwardGlobalParam(String paramName, String paramValue) {
		for (YSNEventStore s : eventStores) {
			s.setGlobalParam(paramName, paramValue);
		}
	}

	public static class SnoopyOptions {
		protected String spaceId;
		protected String ywaProjectId;
		protected String ymetaPropertyId;
		protected YSNEnvironment environment;
		protected Application application;

		public SnoopyOptions(String spaceId, String ywaProjectId, String ymetaPropertyId, YSNEnvironment environment,
				Application application) {
			this.spaceId = spaceId;
			this.ywaProjectId = ywaProjectId;
			this.ymetaPropertyId = ymetaPropertyId;
			this.environment = environment;
			this.application = application;
		}

		private SnoopyOptions() {
		}
	}

	public static enum YSNEnvironment {
		DEVELOPMENT, DOGFOOD, PRODUCTION;

		/**
		 * These short names are sent as the "at" global param. For example, DOGFOOD gives
		 * "dogfood".
		 */
		@Override
		public final String toString() {
			String s = "";
			switch (this) {

			case DEVELOPMENT:
				s = "dev";
				break;
			case DOGFOOD:
				s = "dogfood";
				break;
			case PRODUCTION:
				s = "prod";
				break;
			}
			return s;
		}
	}

	public static enum YSNEventType {
		STANDARD, SCREENVIEW, LIFECYCLE, TIMED_START, TIMED_END, NOTIFICATION
	}

	/**
	 * Levels are compared by number, so a check of level >= YSNLogLevelBasic.level passes for
	 * Basic and Verbose.
	 */
	public enum YSNLogLevel {
		YSNLogLevelNone(0), YSNLogLevelBasic(1), YSNLogLevelVerbose(2);

		public Integer level;

		YSNLogLevel(int i) {
			this.level = i;
		}
	}

	public interface YSNReasonCode {
	}

	/**
	 * logTelemetry maps these by constant, not by value.
	 */
	public enum YSNTelemetryEventType {

		YSNTelemetryEventTypeTimeable(1),

		YSNTelemetryEventTypeNetworkComm(2),

		YSNTelemetryEventTypeParse(3),

		YSNTelemetryEventTypeViewRender(4),

		YSNTelemetryEventTypeImageDownload(5);

		protected final int value;

		private YSNTelemetryEventType(int value) {
			this.value = value;
		}
	}

}
