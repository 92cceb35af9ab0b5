package com.yahoo.uda.yi13n;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.yahoo.uda.yi13n.Beacon.BeaconType;

import java.net.HttpCookie;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

/**
 * Process-wide tracking client. Obtain it through getInstance() and call start2() once before
 * logging, because most calls check the started flag first.
 */
public final class Yi13nClient {
    /**
     * 730 days is 730 * 86,400 = 63,072,000 seconds, used as the max age of the B and AO cookies.
     */
    public final static long COOKIE_MAX_AGE_SECONDS = TimeUnit.DAYS.toSeconds(730);
    /**
     * The same span in milliseconds is 63,072,000,000, which does not fit in an int.
     */
    public final static long COOKIE_MAX_AGE_MILLIS = COOKIE_MAX_AGE_SECONDS * 1000;

    private static Yi13nClient instance = null;

    protected Context context = null;

    BeaconQueue eventStore = null;
    Properties config = null;
    private TrackingClient uploader = null;
    
    boolean consoleLoggingEnabled = false;
    ConcurrentHashMap<String, String> cachedValues = null;
    public long appSpaceId = 0;

    /**
     * Written from the flush worker thread and read elsewhere, hence volatile. Holds the epoch
     * seconds of the last flush that had beacons to send.
     */
    volatile long lastFlushTimeSeconds = 0;

    ValueObservable sessionInfo = null;

    private boolean isProdMode = false;
    private volatile boolean started = false;
    protected volatile boolean initialized = false;
	protected volatile boolean initFailed = false;
    boolean enableLogging = false;
    volatile boolean logEnabled = true;
    
    private SharedPreferences sessionPrefs = null;
    
	private ExecutorService executor = null;

	/**
	 * Zero means no grace period has started. Otherwise it holds the epoch millis after which a
	 * flush may proceed without an advertising id. Once set, this class never resets it.
	 */
	long flushDeadlineMillis = 0;
	
	// Prevent instantiation
    private Yi13nClient() { }

    /**
     * Cloning is refused so the singleton cannot be duplicated.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();
    }
    
    public synchronized boolean isStarted() {
    	return started;
    }

    /**
       Returns the singleton instance of YI13N, creating it if needed.
       If start() has not been called on the instance, most calls to this instance will fail.

       @return the singleton instance of YI13N.
     */
    public static synchronized Yi13nClient getInstance() {
        // Created lazily. Synchronizing on the class makes concurrent first callers get the same
        // object.
        if (instance == null) {
            instance = new Yi13nClient();
        }
        return instance;
    }

    /**
     * Throws NullPointerException if called before start2() has set config.
     */
    public String getConfigValue(String key) {
        return config.getProperty(key);
    }

    /**
     * A missing or empty value gives the default. Matching ignores case, so "TRUE" and "False" are
     * both accepted.
     */
    protected Boolean getBooleanConfig(String key, boolean defaultVal) {

        String val = config.getProperty(key);
        if (val == null || val.equals(""))
            return defaultVal;

        val = val.toLowerCase();
        if (!val.equals("true") && !val.equals("false")) {
            // only 'true' or 'false' are accepted, anything else falls back to the default
            return defaultVal;
        }

        return Boolean.valueOf(val);
    }

	/**
	 * Returns true only after start2() has run and initialization has not failed. In every other
	 * case it prints the reason to stderr and returns false.
	 */
	private boolean checkInitialized(String caller) {
    	boolean success = false;
        if (!started) {
            String msg = "YI13N Error: YI13N is not initialized, but " + caller + " called.  Was shutdown()" +
                " called previously?  This call to log* will not log data.";
            System.err.println(msg);
        } else if (!initialized && initFailed) {
            eventStore.start();
            String msg =  "YI13N Error: YI13N is not initialized successfully, but " + caller + " called.  Was database created successfully?" +
                " This call to log* will not log data.";
            System.err.println(msg);
        } else { 
        	success = true;
        }
        return success;
    }
	/**
	 * Sends buffered beacons only when the device is online. Without an advertising id, the first
	 * call just starts a 5-second grace period and sends nothing. Later calls send once that
	 * period has passed. Synchronized so one caller at a time checks the deadline and the sending
	 * flag.
	 */
	public synchronized void flush() {
		boolean flushExecuted = false;
		if (!checkInitialized("flush")) {
			return;
		}
		
		if(AdIdFetcher.getAdId().isEmpty()) {
			if (this.flushDeadlineMillis == 0) {
				// Example: a first call at t=1000 ms sets the deadline to 6000. A call at 4000
				// does nothing; a call at 6000 or later flushes.
				this.flushDeadlineMillis = System.currentTimeMillis() + 5000; // grace time of 5 seconds
			} else if(System.currentTimeMillis() >= this.flushDeadlineMillis) {
				flushExecuted = hasConnectivity();
			}
		} else {
			flushExecuted = hasConnectivity();
		}
		
		if(flushExecuted) {
			if (TrackingClient.getSending()) {
				// another flush is already in progress, this one is skipped
			} else {
				// On the main thread the upload is handed to the single worker thread. On any
				// other thread it runs inline. The flag is set before the hand-off so a second
				// flush cannot start in between.
				if(Looper.myLooper() == Looper.getMainLooper()) {
					try {
						TrackingClient.setSending(true);
						executor.execute(new Runnable() {
							@Override
							public void run() {
								flushNow();
							}
						});
					} catch (RejectedExecutionException e) {
						// The task will never run, so the flag must be cleared here. Otherwise
						// every later flush would be skipped.
						TrackingClient.setSending(false);
					}
				} else flushNow();
			}
		}
	}
	
	/**
	 * eventStore.upload fills both lists, and toRemove travels with the batch to the uploader.
	 * With an empty batch no upload happens, so the sending flag is cleared here.
	 */
	private void flushNow() {
		final ArrayList<Integer> toRemove = new ArrayList<Integer>();
		final JSONArray toSend = new JSONArray();
		this.eventStore.upload(toSend, toRemove);
		
		if (toSend.length() == 0) {
			TrackingClient.setSending(false);
		} else {
			uploader.sendToYql(toSend, toRemove);
			// Stores whole seconds, e.g. 12,345 ms becomes 12.
			lastFlushTimeSeconds = System.currentTimeMillis() / 1000;
		}
	}	    

    /**
     * Starts the client once. Throws BeaconException when already started; when appspid is
     * missing, empty or rejected by Utils.isValidSpaceId; when appname is missing or empty; or
     * when bufferType is not BUFFER_SQLITE. A null context throws IllegalArgumentException. Only
     * the application context is kept.
     */
    public synchronized boolean start2(int bufferType, final Properties properties, Context context)
            throws BeaconException {
    	
        if (started)
            throw new BeaconException("The YI13N instance already had the start() method called on it.");
        
        if(context == null) {
        	throw new IllegalArgumentException("Context cannot be null!");
        }
        
        this.config = properties;
        this.context = context.getApplicationContext();
        this.cachedValues = new ConcurrentHashMap<String, String>();
        this.sessionInfo = new ValueObservable();

        consoleLoggingEnabled = getBooleanConfig("enable_console_logging", false);
        String spaceid = getConfigValue("appspid");

        if (spaceid != null && spaceid.length() > 0)
		{
			// A non-numeric appspid makes Long.parseLong throw NumberFormatException before the
			// isValidSpaceId check runs.
			appSpaceId = Long.parseLong(spaceid);
		}
		else
		{
			throw new BeaconException("Invalid spaceid passed in YI13N.APP_LEVEL_SPACEID " + spaceid);
		}

        String appName = getConfigValue("appname");
        if (appName == null || appName.length() <= 0)
            throw new BeaconException("Application name must be set (YI13N.APP_NAME)");
        if(!Utils.isValidSpaceId(properties.getProperty("appspid")))
            throw new BeaconException("YI13N requires a valid spaceid.  Set this using APP_LEVEL_SPACEID.");

        uploader = TrackingClient.getInstance();
        String devMode = getConfigValue("devmode");
        // Production mode applies when devmode is absent, empty or exactly "prod". Only then does
        // logEventInternal report internal errors.
        isProdMode =  devMode == null || devMode.equals("") || devMode.equals(Environment2.PROD.toString());

        started = true;

        if (BufferType.BUFFER_SQLITE != bufferType)
            throw new BeaconException("YI13N requires the buffer type to be set to be SQLITE");
        
        eventStore = new EventStore();
        // Each flush takes at most 100 events unless flush_max_evs says otherwise.
        EventStore.setFlushMaxEvents(Utils.getIntProperty("flush_max_evs", properties, 100));
		
        // A single thread runs start-up work, main-thread flushes and direct events one at a time,
        // in submission order.
        executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("YI13NMainClass-"));
        try {
        	// Runs off the caller's thread. It trims the store to sqlite_max_evs (default 2048),
        	// optionally installs the crash handler, starts location tracking unless disabled,
        	// then requests the advertising id and session id.
        	executor.execute(new Runnable(){
				@Override
				public void run() {
					int sqliteMax = Utils.getIntProperty("sqlite_max_evs", properties, 2048);
					eventStore.remove(sqliteMax);
				
					// CrashReporter captures the current default handler when it is constructed.
					// It therefore chains to whatever handler was installed before this point.
					if (getBooleanConfig("enable_default_exception_handler", false)) {
				        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter());
				    }
					// Location tracking is on by default. Only an explicit "false" turns it off.
					if (getInstance().getBooleanConfig("enable_location_logging",true)) {
				        LocationTracker.getInstance().start();
				    }
					AdIdFetcher.fetchAdId(null);
					fetchSessionId(new ResultCallback(){
				        @Override
				        public void onResult(String value, ErrorCode error) {
				        }
				    });
				}
        		
        	});
        } catch (RejectedExecutionException e) {
            // Records the failure so checkInitialized refuses later logging calls. start2 still
            // returns true.
            initFailed = true;
        } 
        return true;
    }
    /**
     * Reads key "fv" from the session preferences and returns -1 when it is absent. The
     * preferences are loaded on the first call and then reused. Needs the context set by start2.
     */
    public int getSessionVersion() {

		if (sessionPrefs == null) {
			sessionPrefs = context.getSharedPreferences("yi13n_ywa_session_data",
					Context.MODE_PRIVATE);
		}

		return (sessionPrefs == null ? -1 : sessionPrefs.getInt("fv", -1));

	}
    /**
     * Any failure to obtain the service is logged and treated as offline.
     */
    protected boolean hasConnectivity() {
        ConnectivityManager cm;
        try {
            cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            getInstance().logError("hasConnectivity", Utils.getStackTrace(e));
            cm = null;
        }
        if (cm == null) {
            return false;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True only when the active network is Wi-Fi and connected. A Wi-Fi link that is not the
     * active network gives false.
     */
    protected boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo wifiInfo = cm.getActiveNetworkInfo();
        return wifiInfo != null && wifiInfo.getType() == ConnectivityManager.TYPE_WIFI &&
            wifiInfo.isConnected();
    }

    /**
     * Portrait maps to "0", landscape to "1", and anything else to "9".
     */
    private void addDeviceOrientation(DirectEvent event) {

        String orientation;
        Configuration config = context.getResources().getConfiguration();

        switch (config.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                orientation = "0";
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                orientation = "1";
                break;
            case Configuration.ORIENTATION_UNDEFINED:
            default:
                orientation = "9";
                break;
        }

        event.params.put("_do", orientation);
    }

    private void addConnectionStatus(DirectEvent event) {
        // Records connectivity when the beacon is built, not when it is sent.
        event.params.put("_o", hasConnectivity() ? "1" : "0");
    }

    /**
       Logs a beacon of the given type.

       @param name this is name of the page, which shows up in the reports by this name.
       @param type The BeaconType of event you want to log.
       @param spaceId the ID that tells the reporting system where this event came from.
       @param src an int used to tell the reporting system source of this data.
       @param params A list of field name/value pairs to include in the beacon as additional
       information. Can be null if no additional params are being logged.
       @param links A list of linkView objects that should be included with this beacon.
       Can be null if no linkView objects are being logged.
     */
    public
    void logEvent(String name, BeaconType type, long spaceId, int src, JsonParams2 params, LinkViewList links) {
        //make a basic log and then add event info.
        this.logEventCore(name, type, spaceId, null, src, params, links, null);
    }

    /**
     * Logs an event with the specified space id.
     *
     * @param spaceId the ID that tells the reporting system where this event came from.
     * @param name the name of the event
     * @param params same as detailed in logTypedEvent()
     */
    public void logEventWithTime(long spaceId, String name, JsonParams2 params) {
        this.logTypedEventDefault(BeaconType.EVENT, spaceId, name, EventSourceIds.SOURCE_DEFAULT, params, null);
    }

    /**
       Builds a beacon and adds it to the event store.
       @param markup the space name, used for page view beacons.
       @param sType the BeaconType of the beacon.
       @param spaceId the ID that tells the reporting system where this event came from.
       @param name_in the name you want to use for the event.
       @param src an int used to tell the reporting system source of this data.
       @param params same as detailed in logTypedEvent()
       @param links A list of linkView objects that should be included with this beacon.
       @param logCallback The logging callback you would like notified if any error occurs while sending the log.
     */
    private void logEventCore(String markup, BeaconType sType, long spaceId, String name_in, int src,
    		  JsonParams2 params, LinkViewList links, LogCallback logCallback) {
        // When not started, the beacon is dropped and only a note goes to stderr.
        if(!checkInitialized("basicLog")) {
            return;
        }

        // Beacons should always include a set of params.  If the user didn't specify any, add a param set
        // so this beacon can easily tack on default params.
        if (params == null)
            params = new JsonParams2();

        DirectEvent event = new DirectEvent(params, links);

        // Name_in is logged as outcome.
        if (name_in != null && name_in.length() > 0) {
            event.params.put("_E", name_in);
            event.params.put("outcm", name_in);
        }

        // Only page views carry the markup as "_sn". Other types ignore it.
        switch (sType) {
            case PAGEVIEW:
                event.params.put("_sn", markup);
                break;
            default:
                break;
        }

        addConnectionStatus(event);
        addTimezoneOffset(event);
        addDeviceOrientation(event);

        Beacon beacon = new Beacon(sType, spaceId, src, event);
        // The caller's callback, possibly null, travels with the beacon.
        beacon.telemetry = logCallback;
        this.eventStore.add(beacon);
    }
    
    /**
	 * For all event type beacons.  This allows the user to log nearly any type
	 * of event that is needed.
	 *
	 * @param type The BeaconType of event you want to log. Common options are PAGEVIEW and EVENT.
	 * @param spaceId the ID that tells the reporting system where this event came from.
	 * @param markup The identifier you want for the events.
	 * @param src an int used to tell the reporting system source of this data
	 * @param params A list of field name/value pairs to include in the beacon as additional
	 * information. Can be null if no additional params are being logged.
	 * @param links A list of linkView objects that should be included with this beacon.
	 * Can be null if no linkView objects are being logged.
	 * @param logCallback The logging callback you would like notified if any error occurs while sending the log.
	 */
	public void logTypedEvent(BeaconType type, long spaceId, String markup,
	                   int src,
	                   JsonParams2 params, LinkViewList links, LogCallback logCallback) {
	    if (!checkInitialized("basicLog")) {
	    return;
	    }
	    // markup fills logEventCore's name slot, so it is logged as "_E" and "outcm". The empty
	    // string fills the page-name slot, which only page views use.
	    logEventCore("", type, spaceId, markup, src, params, links, logCallback);  
	}

	/**
		All parameters are the same as the logTypedEvent command above.  This is the same command,
		but without a log callback.
		@see Yi13nClient#logTypedEvent
		@see EventSourceIds
	*/
	public void logTypedEventDefault(BeaconType type, long spaceId, String markup,
            int src,
            JsonParams2 params, LinkViewList links) {
		if (!checkInitialized("basicLog")) {
		return;
		}
		logTypedEvent(type, spaceId, markup, src, params, links, null);
	}

    /**
     * Offset in hours with exactly two decimals, formatted for the US locale so the separator is
     * always a dot. Daylight saving at the current instant is included. Example: UTC+5:30 is
     * 19,800,000 ms, giving "5.50"; UTC-8 gives "-8.00".
     */
    private static void addTimezoneOffset(DirectEvent event) {

        long millisTZ = TimeZone.getDefault().getOffset(new Date().getTime());
        // Floating-point division keeps fractional hours; a 45-minute offset gives ".75".
        double hoursTZ = (float) millisTZ / 3600000.0f;
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        formatter.setMaximumFractionDigits(2);
        formatter.setMinimumFractionDigits(2);
        String tzOffsetStr = formatter.format(hoursTZ);
        event.params.put("_tzoff", tzOffsetStr);
    }

    /**
       Logs a pageView beacon.
       @param name The space name you want to log a pageView for.
       @param spaceId is the spaceID of the pageview.

       @param params same as detailed in logTypedEvent()
    */
    public void logPageView(String name, long spaceId, JsonParams2 params) {
        logEvent(name, Beacon.BeaconType.PAGEVIEW, spaceId, EventSourceIds.SOURCE_DEFAULT, params, null);
    }

    public void logEventDefault(String name, JsonParams2 params ) {
    	logTypedEventDefault(Beacon.BeaconType.EVENT, appSpaceId, name, EventSourceIds.SOURCE_DEFAULT,  params, 
    											 null);
    }

    /**
     * Reported only in production mode; see logEventInternal.
     */
    protected void logError(String method, String err) {
        JsonParams2 param = new JsonParams2();
        param.put("_err_mtd", method);
        param.put("_err_st", err);
        logEventInternal(Beacon.BeaconType.EXCEPTION.toString(), param);
    }

    protected void logEventInternal(String name, JsonParams2 params) {
        // Outside production mode, internal errors are discarded.
        if (isProdMode) {
            logDirectEvent(1197767039L, name, params, null);
        }
    }

    /**
     * Sends one event directly and bypasses the event store. Nothing happens when offline. Needs
     * the executor created by start2. Any exception inside the worker drops the event.
     */
    public void logDirectEvent(final long environmentId, final String name, JsonParams2 params,
                               final String filename) {
    	if (!hasConnectivity()) {
            return;
        }

        if (params == null) {
            params = new JsonParams2();
        }

        final DirectEvent event = new DirectEvent(params, null);

        // Name is logged as outcome.
        if (name != null && name.length() > 0) {
            event.params.put("_E", name);
            event.params.put("outcm", name);
        }

        addConnectionStatus(event);
        addTimezoneOffset(event);
        addDeviceOrientation(event);
        
        try {
			executor.execute(new Runnable() {
				
				@Override
				public void run() {
					try {
						String xbc = DeviceInfo.getBcookie();
						// With no cached bcookie, one is requested first. The event is sent only
						// if a non-empty value comes back.
						if(Utils.isEmpty(xbc)) {
						
						fetchSessionId(new ResultCallback(){
						        @Override
								public void onResult(String value, ErrorCode error) {
						        			if(Utils.isEmpty(value)) {
						        				// no bcookie available, the event is not sent
						        			}else {
						        			
						        			TrackingClient.getInstance().logDirectAsync(environmentId, event, 100, value,
																				filename);
						        			}
						        }
						    });
						}else {
						TrackingClient.getInstance().logDirectAsync(environmentId, event, 100, xbc,
								filename);
						}
					} catch (Exception e) {
						// the event is dropped
					}
					
				}
			});
		} catch (RejectedExecutionException e) {
			// the executor no longer accepts tasks, the event is dropped
		}
        
    }

    /**
     * Skips the store and the started check and sends at once on a new thread, independent of the
     * executor. Needs config with a numeric appspid, otherwise it throws. A null message or stack
     * trace becomes "".
     */
    public void logException(String exceptionMessage, String stackTrace) {
        final DirectEvent event = new DirectEvent(new JsonParams2(), null);
        event.params.put("_o", hasConnectivity() ? "1" : "0");
        event.params.put("_E", "exception");
        event.params.put("outcm", "exception");
        addDeviceOrientation(event);

        if (stackTrace == null) {
            stackTrace = "";
        }

        // Always uses the app's own space id.
        long exceptionId = Long.parseLong(config.getProperty("appspid"));
        final Beacon beacon = new Beacon(BeaconType.EXCEPTION, exceptionId, EventSourceIds.SOURCE_EXCEPTION, event);

        if (exceptionMessage == null) {
            exceptionMessage = "";
        }

        event.params.put("_err_st", stackTrace);
        event.params.put("_err_nm", "");
        event.params.put("_err_rs", exceptionMessage);

        final JSONArray toSend = new JSONArray();
        toSend.put(beacon.toJson());

        new Thread() {
            @Override
            public void run() {
                TrackingClient.getInstance().sendBatch(toSend, false);
            }
        }.start();
    }

    public void logActivityStart(String activity_name, long spaceID, JsonParams2 params) {
        if(!checkInitialized("activityOnStart")) {
            return;
        }
        this.logPageView(activity_name, spaceID, params);
    }

    public static void noOp() {

    }

    public void logOrientationChange() {
        
        logTypedEventDefault(Beacon.BeaconType.ORIENTATION_CHANGE, appSpaceId, null, EventSourceIds.SOURCE_DEFAULT, null, null);

    }

    public static void setProperty(String key, String value) {
        TrackingClient.putStringParam(key, value);
    }

    public static void setIntProperty(String key, Integer value) {
        TrackingClient.putIntegerParam(key, value);
    }

    public static void setPropertyId(int propertyId) {
        TrackingClient.putIntegerParam("prop", propertyId);
    }

    public static void setTrafficSource(String source) {
        TrackingClient.putStringParam("tsrc", source);
    }

    public static void setPartnerId(String partnerId) {
        TrackingClient.putParam("_pnr", partnerId);
    }

    public static void setDataTracker(String dataTracker) {
        TrackingClient.putParam("_dtr", dataTracker);
    }

    /**
     * Before start2 the callback runs synchronously with the cached bcookie and
     * ERR_YI13N_NOT_INITIALIZED. After start, the result arrives through AdFetchCallback once the
     * advertising id fetch completes.
     */
    public void fetchSessionId(final ResultCallback callback) {
        if(!started) {
            callback.onResult(DeviceInfo.getBcookie(), ErrorCode.ERR_YI13N_NOT_INITIALIZED);
            return;
        }

        TrackingClient tracker = TrackingClient.getInstance();
        AdIdFetcher.fetchAdId(new BcookieCallback(tracker, callback));
    }
    
    /**
     * Returns an empty string before start2.
     */
    public String getSessionId() {
    	if(!started) {
            return "";
        }else {
        	return DeviceInfo.getBcookie();
        }
    }
    
    /**
     * Returns null before start2 or when there is no bcookie. Otherwise returns a cookie for
     * ".yahoo.com", path "/", valid for 730 days.
     */
    public HttpCookie getBCookie() {
    	if(!started) {
    		return null;
        }
    	
    	String bcookie = getSessionId();
		if(!Utils.isEmpty(bcookie)) {
			HttpCookie cookie = new HttpCookie("B", bcookie);
			cookie.setDomain(".yahoo.com");
			cookie.setPath("/");
			cookie.setMaxAge(COOKIE_MAX_AGE_SECONDS);
			
			return cookie;
		}else {
			return null;
		}
    	
    }
    
    /**
     * Same rules as getBCookie, but the value is DeviceInfo's opt-out parameters.
     */
    public HttpCookie getAOCookie() {
    	if(!started) {
    		return null;
        }
    	
    	DeviceInfo.getInstance();
    	String aoCookies = DeviceInfo.getOptOutParams();
    	
		if(!Utils.isEmpty(aoCookies)) {
			HttpCookie cookie = new HttpCookie("AO", aoCookies);
			cookie.setDomain(".yahoo.com");
			cookie.setPath("/");
			cookie.setMaxAge(COOKIE_MAX_AGE_SECONDS);
			
			return cookie;
		}else {
			return null;
		}
    	
    }

    
    /**
     * Before start2 the callback receives "" synchronously.
     */
    public void fetchUserIdentity(final StringCallback callback) {
        if (!started) {
            getInstance();
            callback.onValue("");
            return;
        }
        
        DeviceInfo.getInstance().requestAid(callback);
    }
    
    /**
     * Returns false before start2.
     */
    public boolean isTrackingEnabled() {
    	if (!started) {
           return false;
        }
    	DeviceInfo.getInstance();
    	return DeviceInfo.isTrackingEnabled();
    }
    public interface StringCallback {
        void onValue(String value);
    }
    public interface ResultCallback {
        public void onResult(String bcookie, ErrorCode error);
    }

    /**
       All beacons must have a numeric source ID.  Use this variable as the source ID for any
       beacon logs you make in your code.
     */
    public static final class EventSourceIds {
		protected EventSourceIds() { }

		/**
		   A source id used for page beacons.
		*/
		public static final int SOURCE_PAGE          = 1;
		/**
		   A source id used for exception beacons.
		*/
		public static final int SOURCE_EXCEPTION     = 2;
		/**
		   A source id used for other beacons.
		 */
		public static final int SOURCE_OTHER         = 3;
		/**
		   A source id used for event & action beacons.
		   This is the default source id if one is not provided.
		 */
		public static final int SOURCE_DEFAULT       = 4;
		/**
		   A public source ID which is used to indicate an activity event.
		*/
		public static final int SOURCE_ACTIVITY      = 5;
		/**
		 * A public source ID which is used to indicate an event related to application lifecycle.
		 */
		public static final int SOURCE_LIFECYCLE     = 6;
        private static final int[] ALL_SOURCES = {
			SOURCE_PAGE,
			SOURCE_EXCEPTION,
			SOURCE_OTHER,
			SOURCE_DEFAULT,
			SOURCE_ACTIVITY,
			SOURCE_LIFECYCLE,
		};

    }
    public enum TelemetryEventType {
    	TelemetryEventTypeTimeable(1),
    	TelemetryEventTypeNetworkComm(2),
    	TelemetryEventTypeParse(3),
    	TelemetryEventTypeViewRender(4),
    	TelemetryEventTypeImageDownload(5);

    	protected final int value;

		TelemetryEventType(int value) {
			this.value = value;
		}

		public int getValue() {
    	    return value;
    	}

        /**
         * Unknown values, including 0 and negatives, map to TelemetryEventTypeImageDownload, the
         * same as 5.
         */
        public static TelemetryEventType fromValue(int value) {
            switch (value) {
                case 1:
                	return TelemetryEventTypeTimeable;
                case 2:
                	return TelemetryEventTypeNetworkComm;
                case 3:
                	return TelemetryEventTypeParse;
                case 4:
                	return TelemetryEventTypeViewRender;
                case 5:
                	return TelemetryEventTypeImageDownload;
                default:
                	return TelemetryEventTypeImageDownload;
            }
        }
    }

    public enum AppLifecycleEvent{
    APP_START, APP_STOP, APP_BACKGROUND, APP_FOREGROUND, APP_ACTIVE, APP_INACTIVE;

		/**
		 * toString returns these short codes, not the constant names.
		 */
		@Override
        public String toString() {
            switch (this) {
                case APP_START:
                    return "app_start";
                case APP_STOP:
                    return "app_stop";
                case APP_BACKGROUND:
                    return "app_bg";
                case APP_FOREGROUND:
                    return "app_fg";
                case APP_ACTIVE:
                    return "app_act";
                case APP_INACTIVE:
                    return "app_inact";
                default:
                    return "";
            }
        }
    }

    public enum ToggleState{OFF, ON;
    @Override
        public String toString() {
            switch (this) {
                case OFF:
                    return "off";
                case ON:
                    return "on";
                default:
                    return "";
            }
        }
    }

	/**
	 * toString gives lowercase names. start2 compares devmode against PROD.toString(), "prod",
	 * case-sensitively.
	 */
	public enum Environment2 {DEBUG, PROD, STAGING, MANUAL;
        @Override
        public String toString() {
            switch (this) {
                case DEBUG:
                    return "debug";
                case PROD:
                    return "prod";
                case STAGING:
                    return "staging";
                case MANUAL:
                    return "manual";
                default:
                    return "";
            }
        }
    }

    /**
       When creating an instance of the YI13N class via the start2() method, the programmer
       must specify which buffer type he or she would like to use for buffering free text
       and event beacons.  This class defines all possible values that can be sent to the
       start method.
       @see Yi13nClient#start2(int,Properties, Context)
     */
    public static final class BufferType {
		protected BufferType() {}

		/**
		   This size signifies that the programmer wishes to use a SQLITE database
		   on the device as the buffer to store free text and event beacon logs.
		 */
		public static final int BUFFER_SQLITE = 1;
        private static final int[] ALL_BUFFER_TYPES = { BUFFER_SQLITE };
    }
}
