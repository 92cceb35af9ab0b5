/*
 * Collects device, app and network parameters into one shared static JSON object, and sends event
 * data with it to two kinds of endpoint. sendToYql queues a task on the executor that calls
 * sendBatch up to twice. sendBatch wraps the events with a copy of the shared parameters, gzips
 * and base64-encodes the result, and POSTs it as an INSERT query. logDirectAsync retries
 * logDirectSync up to three times; logDirectSync sends one GET whose query string holds the shared
 * parameters and the event fields. Both send paths build the shared parameters on their first
 * call, refresh the advertising fields on every call, and attach the same cookie set. sendBatch
 * also stores any B cookie the server returns.
 */
package com.yahoo.uda.yi13n;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import com.yahoo.mobile.client.ServerSetting;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TrackingClient {
	/**
	 * Guards the contents of globalParams and the statics set during initialization; every put and
	 * read of the shared JSON goes through this lock.
	 */
	private static Object jsonLock = new Object();

	/**
	 * Set true before a batch is queued, and cleared when that task ends or the executor rejects
	 * it.
	 */
	protected static volatile boolean sending = false;
	private static Object sendingLock = new Object();

	protected static void setSending(boolean value) {
		synchronized (sendingLock) {
			sending = value;
		}
	}

	protected static boolean getSending() {
		synchronized (sendingLock) {
			return sending;
		}
	}

	private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

	// Store the batch counter, it needs to be global in order to track all batches logged in the session
	private static AtomicInteger batchCounter = new AtomicInteger(1);

	// Global params, shared by all instances
	private static volatile JSONObject globalParams = null;

	// User agent string
	private static String userAgent = null;

	//GZIP compression level
	private static int compressionLevel = 0;

	/**
	 * Set by the first sendBatch or logDirectSync after initGlobalParams runs, so the static
	 * parameters are built once per process.
	 */
	private static boolean initialized = false;

	private ThreadPoolExecutor executor = null;
	private LinkedBlockingQueue<Runnable> taskQueue = null;
	private Yi13nClient yi13nManager = null;

	/**
	 * Besides null and "", any case of "unknown" counts as blank, which is what Build.SERIAL
	 * reports when the serial is unavailable.
	 */
	private static boolean isBlank(String val) {
		return (val == null || val.equals("") || val.equalsIgnoreCase("unknown"));
	}

	/**
	 * Returns the 40-character lowercase hex SHA-1 of the input, or the marker "no_sha_1" if
	 * getting the digest or encoding the input throws.
	 */
	public static String sha1(String clearString) {
		String hexString = "no_sha_1";
		MessageDigest messageDigest;
		try {
			messageDigest = MessageDigest.getInstance("SHA-1");
			messageDigest.update(clearString.getBytes("UTF-8"), 0, clearString.length());
		} catch (Exception e) {
			return hexString;
		}
		byte[] sha1hash = messageDigest.digest();

		StringBuilder sb = new StringBuilder();

		for (byte b : sha1hash) {
			// The & 0xf masks undo sign extension: byte 0xA7 is -89, and -89 >> 4 is -6, which
			// masks to 10 ('a'); -89 & 0xf is 7, so the byte becomes "a7".
			sb.append(HEX_DIGITS[(b >> 4) & 0xf]);
			sb.append(HEX_DIGITS[b & 0xf]);
		}

		hexString = sb.toString();

		return hexString;
	}

	/**
	 * Yields "" only if reading Build.SERIAL throws; otherwise it returns whatever the platform
	 * reports.
	 */
	private static String getSerialNumber() {
		String serialNumber = "";

		try {
			serialNumber = android.os.Build.SERIAL;
		} catch (Exception e) {

		}

		return serialNumber;
	}

	// Storing the bcookie
	static String bcookie = "";
	// Checked before each send but never set, so the SSL context is set up every time
	private static boolean sslConfigured = false;

	/**
	 * Records which identifier produced the last device ID; addAdvertisingParams sends it as
	 * _uuidsrc after subtracting 1.
	 */
	private static int uuidSource = UuidSource.MAC_ADDRESS;

	/**
	 * Needs Yi13nClient's context to be set, since it resolves the content resolver through it.
	 */
	private static String getAndroidId() {
		ContentResolver contentResolver = Yi13nClient.getInstance().context.getContentResolver();
		return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
	}

	/**
	 * Tries the identifier sources in order: the Wi-Fi MAC below API 23, then the hardware serial,
	 * then the Android ID, then a stored install UUID. The first non-blank one wins, its source
	 * goes into uuidSource, and its SHA-1 is returned, so the result is always a hash and never
	 * the raw identifier.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public static String getDeviceId() {
		String deviceID = "";
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			// Try MAC Address
			WifiManager wifiManager = null;
			try {
				wifiManager = (WifiManager) Yi13nClient.getInstance().context.getSystemService(Context.WIFI_SERVICE);
			} catch (Exception e) {
				Yi13nClient.getInstance().logError("getDeviceID", StringUtils.toStackTraceString(e));
				if (Yi13nClient.getInstance().consoleLoggingEnabled) {
					new StringBuilder("YI13N : exception happened when trying to access wifi manager. Exception: ").append(e.toString());
				}
			}
			WifiInfo info = (wifiManager != null) ? wifiManager.getConnectionInfo() : null;
			deviceID = (info != null) ? info.getMacAddress() : "";
			// The MAC source is recorded even when the MAC is blank; a later step overwrites it in
			// that case.
			uuidSource = UuidSource.MAC_ADDRESS;
		}

		if (isBlank(deviceID)) {
			// Try Serial ID
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				deviceID = android.os.Build.SERIAL;
				if (StringUtils.isEmpty(deviceID) || "0123456789ABCDEF".equals(deviceID)) {
					// Known bug; make sure to ignore "placeholder" ids.
					deviceID = "";
				} else {
					uuidSource = UuidSource.SERIAL;
				}
			}
		}

		if (isBlank(deviceID)) {
			// Try Android ID
			deviceID = getAndroidId();
			// As with the MAC, ANDROID_ID is recorded before the value is checked, and the UUID
			// step overwrites it if the value is blank.
			uuidSource = UuidSource.ANDROID_ID;
		}

		if (isBlank(deviceID)) {
			// finally get or create install uuid
			deviceID = getOrCreateInstallUuid();
			uuidSource = UuidSource.GENERATED_UUID;
		}

		return sha1(deviceID);
	}

	private static final class UuidSource {
		protected UuidSource() {
			// Prevent public instantiation
		}
		public final static int MAC_ADDRESS = 0x01;
		public final static int SERIAL = 0x02;
		public final static int ANDROID_ID = 0x03;
		public final static int GENERATED_UUID = 0x04;
		public final static int ADVERTISER_ID = 0x05;

		/**
		 * Lists the five source codes 1 to 5; after the minus-one offset in addAdvertisingParams
		 * they go out as 0 to 4.
		 */
		private final static int[] ALL_SOURCES = {
			MAC_ADDRESS,
			SERIAL,
			ANDROID_ID,
			GENERATED_UUID,
			ADVERTISER_ID
		};
	}

	// Reads the install uuid from the shared preferences, creating and saving one if none is stored
	private static String getOrCreateInstallUuid() {
		String uuid = "";
		SharedPreferences sharedPrefs = Yi13nClient.getInstance().context.getSharedPreferences("com.yahoo.uda.yi13n.uuid_file", Context.MODE_PRIVATE);
		String savedUuid = sharedPrefs.getString("com.yahoo.uda.yi13n.uuid_key", "");

		// A stored value of "unknown" counts as blank here too, so it is replaced by a fresh
		// random UUID.
		if (isBlank(savedUuid)) {
			//Need to make a new uuid and save it in the shared preference storage of the current installation
			uuid = UUID.randomUUID().toString();
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putString("com.yahoo.uda.yi13n.uuid_key", uuid);
			// commit writes synchronously, so a call that follows at once reads the same UUID
			// instead of making another.
			editor.commit();
		} else {
			uuid = savedUuid;
		}

		return uuid;
	}

	/**
	 * Unlike getDeviceId, this skips the MAC and serial, and goes straight from the Android ID to
	 * the install UUID. It returns the hash, or "" when both are blank.
	 */
	protected static String getFallbackDeviceId() {
		String androidId = getAndroidId();
		if (isBlank(androidId) || androidId.equals("9774d56d682e549c")) { // known bug - some devices using this fixed id
			androidId = getOrCreateInstallUuid();
		}

		return isBlank(androidId) ? "" : sha1(androidId);
	}

	public TrackingClient() {
		taskQueue = new LinkedBlockingQueue<Runnable>();
		// Because the queue is unbounded, ThreadPoolExecutor never grows past its three core
		// threads. Extra tasks wait in taskQueue, and the 8-thread maximum and the keep-alive for
		// threads above the core are never reached.
		executor = new ThreadPoolExecutor(3, 8, 90L, TimeUnit.SECONDS, taskQueue); // Idle threadpool is kept alive for 90 seconds
	}

	/**
	 * Fills the static globalParams with locale, app, OS, device and hashed ID fields, and sets
	 * userAgent and compressionLevel. Any exception in the try block is swallowed and skips the
	 * keys after it, so the object can stay partly filled while callers still mark initialization
	 * done.
	 */
	private synchronized void initGlobalParams() {
		// The same double-checked creation appears in putParam, so whichever path runs first
		// creates the object and the other adds to it.
		if (globalParams == null) {
			synchronized (jsonLock) {
				if (globalParams == null) {
					globalParams = new JSONObject();
				}
			}
		}

		// Prepare the static global params
		try {
			yi13nManager = Yi13nClient.getInstance();

			String language = Locale.getDefault().getLanguage();
			if (language == null) {
				language = "";
			}
			String country = Locale.getDefault().getCountry();
			if (country == null) {
				country = "";
			}

			DeviceInfo.getInstance();

			synchronized (jsonLock) {
				globalParams.put("_lo", language);
				globalParams.put("_dc", country);
				globalParams.put("_v", "6.0.2");
				globalParams.put("_pl", "5");

				// _ywa is added only when the config value passes StringUtils.isValidYwaId;
				// otherwise the key is left out rather than sent empty.
				String ywaId = yi13nManager.getConfigValue("ywaprjid");
				if (ywaId != null && StringUtils.isValidYwaId(ywaId)) {
					globalParams.put("_ywa", ywaId);
				}

				String appName = DeviceInfo.getAppName();
				String versionName = DeviceInfo.getAppVersion();
				String bundleName = DeviceInfo.getPackageName();
				String appType = DeviceInfo.getEnvironment();

				globalParams.put("_av", versionName);
				globalParams.put("_an", appName);
				globalParams.put("_at", appType);
				globalParams.put("_bn", bundleName);

				globalParams.put("_sr", DeviceInfo.getScreenSize());

				String versionNumber = "Unknown";
				// Maps SDK levels 1 to 22, and 10000, to names; any other level stays "Unknown",
				// so SDK 23 sends _osvn "Unknown".
				switch (android.os.Build.VERSION.SDK_INT) {
					case 10000:
						versionNumber = "CUR_DEVELOPMENT";
						break;

					case 1:
						versionNumber = "BASE";
						break;

					case 2:
						versionNumber = "BASE_1_1";
						break;

					case 3:
						versionNumber = "CUPCAKE";
						break;

					case 4:
						versionNumber = "DONUT";
						break;

					case 5:
						versionNumber = "ECLAIR";
						break;

					case 6:
						versionNumber = "ECLAIR_0_1";
						break;

					case 7:
						versionNumber = "ECLAIR_MR1";
						break;

					case 8:
						versionNumber = "FROYO";
						break;

					case 9:
						versionNumber = "GINGERBREAD";
						break;

					case 10:
						versionNumber = "GINGERBREAD_MR1";
						break;

					case 11:
						versionNumber = "HONEYCOMB";
						break;

					case 12:
						versionNumber = "HONEYCOMB_MR1";
						break;

					case 13:
						versionNumber = "HONEYCOMB_MR2";
						break;

					case 14:
						versionNumber = "ICE_CREAM_SANDWICH";
						break;

					case 15:
						versionNumber = "ICE_CREAM_SANDWICH_MR1";
						break;

					case 16:
						versionNumber = "JELLY_BEAN";
						break;

					case 17:
						versionNumber = "JELLY_BEAN_MR1";
						break;

					case 18:
						versionNumber = "JELLY_BEAN_MR2";
						break;

					case 19:
						versionNumber = "KITKAT";
						break;

					case 20:
						versionNumber = "KITKAT_WATCH";
						break;

					case 21:
						versionNumber = "Lollipop";
						break;

					case 22:
						versionNumber = "Lollipop_MR1";
						break;
				}

				globalParams.put("_os", "Android");
				globalParams.put("_osvn", versionNumber);
				globalParams.put("_osv", android.os.Build.VERSION.RELEASE);

				globalParams.put("_dm", DeviceInfo.getManufacturer()); // manufacturer
				globalParams.put("_dl", DeviceInfo.getModel());      // device model
				globalParams.put("_dv", android.os.Build.DEVICE); //device version

				// _yoo is set only when the optout_on config is true, and is never removed once
				// set.
				if (Yi13nClient.getInstance().getBooleanConfig("optout_on", false)) {
					globalParams.put("_yoo", "1");
				}

				// Send android id hash to the server
				String andId = "";
				try {
					andId = getAndroidId();
				} catch (Exception e) {
					andId = "";
				}
				// The Android ID and the serial are sent only as SHA-1 hashes, or as "" when no
				// value was read.
				if (!StringUtils.isEmpty(andId)) {
					andId = sha1(andId);
				}
				globalParams.put("_andid", andId);

				// Send serial number hash to the server
				String serNum = "";
				try {
					serNum = getSerialNumber();
				} catch (Exception e) {
					serNum = "";
				}
				if (!StringUtils.isEmpty(serNum)) {
					serNum = sha1(serNum);
				}
				globalParams.put("_ser", serNum);

				// Construct the user agent string
				userAgent = "ExampleMobile/1.0 (" + appName + "; " + versionName +
						"); (Linux; U; Android " + android.os.Build.VERSION.RELEASE + "; " + android.os.Build.PRODUCT + " Build/" + versionNumber + ");";

				// Update the gzip compression level
				int level = Deflater.DEFAULT_COMPRESSION;
				// complev "comp_best" selects Deflater level 9 and "comp_fast" level 1; any other
				// value or none keeps the default of -1, and sendBatch applies the result to gzip.
				String compress = Yi13nClient.getInstance().getConfigValue("complev");
				if (compress != null) {
					if (compress.equals("comp_best")) {
						level = Deflater.BEST_COMPRESSION;
					} else if (compress.equals("comp_fast")) {
						level = Deflater.BEST_SPEED;
					}
				}
				compressionLevel = level;
			}

		} catch (Exception e) {

		}
	}

	/**
	 * Rewrites the network, advertiser and device-ID keys of globalParams on every send, so
	 * changes since the last send are picked up. Only JSONException is caught here.
	 */
	private static void addAdvertisingParams() {
		boolean consoleLogging = Yi13nClient.getInstance().consoleLoggingEnabled;

		try {
			DeviceInfo.getInstance();
			String carrier = DeviceInfo.getNetworkOperatorName();
			String networkOperatorNameCode = DeviceInfo.getNetworkOperator();
			String inetType = DeviceInfo.getNetworkTypeName();
			String connectionType = DeviceInfo.getConnectionType();
			String advId = AdIdFetcher.getAdId();
			String advIdHash = AdIdFetcher.getAdIdHash();

			if (consoleLogging) {
				new StringBuilder("YI13N: got advertiser ID ").append(advId).append(" from GP");
			}

			Yi13nClient.getInstance();
			// Called outside jsonLock; it resets uuidSource, and the advertiser check below may
			// then override that.
			String deviceId = getDeviceId();

			synchronized (jsonLock) {
				globalParams.put("_cr", carrier);
				globalParams.put("_mccmnc", networkOperatorNameCode);
				globalParams.put("_nt", inetType);
				globalParams.put("_ct", connectionType);
				globalParams.put("_diaid", advIdHash);
				globalParams.put("_diaidu", advId);
				globalParams.put("_lat", AdIdFetcher.isLimitAdTracking() ? "1" : "0");
				DeviceInfo.getInstance();
				globalParams.put("_aim", DeviceInfo.getOptOutValue());
				globalParams.put("_bcv0", "");

				if (deviceId != null) {
					globalParams.put("_di", deviceId);
					// With an advertiser hash present the source becomes ADVERTISER_ID (5), so
					// _uuidsrc is 4; a serial-derived ID (2) without one gives 1.
					if (!StringUtils.isEmpty(advIdHash))
						uuidSource = UuidSource.ADVERTISER_ID;
					globalParams.put("_uuidsrc", uuidSource - 1);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a TLS context with the platform's default key and trust managers, and installs its
	 * socket factory as the default for every HttpsURLConnection in the process.
	 */
	private static synchronized void initSslContext() {
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, null, null);
			HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
	}

	/**
	 * POSTs one batch of events and returns true only on HTTP 200. It returns false without
	 * sending when the client is missing or not started, and false when the payload JSON cannot be
	 * built. A B cookie in the response headers is persisted even when the status is not 200.
	 */
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	public final boolean sendBatch(JSONArray events, boolean isFirstTry) {
		boolean consoleLogging = Yi13nClient.getInstance().consoleLoggingEnabled;

		Yi13nClient instanceToCheck = Yi13nClient.getInstance();
		// Ignore the flush when the client is missing or not started
		boolean ignoreFlush = (instanceToCheck == null || !instanceToCheck.isStarted());

		if (ignoreFlush == true) // If we are in an invalid state, return without sending
		{
			return false;
		}

		if (!initialized) {
			initGlobalParams();
			initialized = true;
		}

		// Runs on every send after the one-time init, so advertising and network fields are
		// current for each batch.
		addAdvertisingParams();

		// Format payload

		JSONObject jsonPayload = new JSONObject();
		String advId;

		try {
			jsonPayload.put("r", events);
			synchronized (jsonLock) {
				// The batch gets a snapshot of the shared params taken under the lock, so _batno
				// and later putParam calls never leak between batches.
				JSONObject globalParams = new JSONObject(TrackingClient.globalParams.toString());
				if (isFirstTry) {
					// The batch number comes from the counter without changing it; sendToYql
					// increments it only after a successful send.
					globalParams.put("_batno", batchCounter.get());
				}
				jsonPayload.put("bp", globalParams);
				// The raw advertiser ID is captured under the same lock so the cookie stored at
				// the end pairs with the params actually sent.
				advId = TrackingClient.globalParams.getString("_diaidu");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}

		String payload = null;

		try {
			payload = new String(jsonPayload.toString().getBytes("UTF-8"), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			payload = jsonPayload.toString();
		}

		// Stays true unless compression throws. In that case the payload remains plain JSON and
		// yhlCompressed is left off the URL, so the server reads it uncompressed.
		boolean encoded = true;

		if (consoleLogging) {
			try {
				new StringBuilder("YI13N PAYLOAD: ").append(jsonPayload.toString(3));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		try {
			// gzip to reduce payload size
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			final int level = compressionLevel;
			// The instance initializer sets the protected Deflater def, because GZIPOutputStream
			// has no constructor that takes a level.
			GZIPOutputStream gzipStream = new GZIPOutputStream(byteStream) {
				{
					def.setLevel(level);
				}
			};

			BufferedOutputStream bufferedStream = new BufferedOutputStream(gzipStream, 4096);
			bufferedStream.write(payload.getBytes("UTF-8"));
			// Closing before toByteArray is required, since close writes the gzip trailer; reading
			// earlier would give a truncated stream.
			bufferedStream.close();
			payload = Base64Encoder.encode(byteStream.toByteArray());
			if (payload.length() > 0) {
				encoded = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			encoded = false;
		}

		// Send logs to yql server
		if (!sslConfigured) {
			initSslContext();
		}

		// devmode picks the host: the STAGING and DEBUG names use fixed hosts, and MANUAL uses
		// __overridable_yql_server only when it is non-empty. Any other value keeps the default
		// host but is still sent as yhlEnv.
		String serverName = "analytics.query.example";

		Yi13nClient clientManager = Yi13nClient.getInstance();
		boolean enableLogging = clientManager.enableLogging;
		String devMode = clientManager.getConfigValue("devmode");

		if (devMode != null) {
			if (devMode.equals(Yi13nClient.Environment2.STAGING.toString())) {
				serverName = "staging.analytics.query.example";
			} else if (devMode.equals(Yi13nClient.Environment2.DEBUG.toString())) {
				serverName = "nightly.internal.query.example";
			} else if (devMode.equals(Yi13nClient.Environment2.MANUAL.toString())) {
				String newServerName = clientManager.getConfigValue("__overridable_yql_server");
				if (newServerName != null && !newServerName.equals("")) {
					serverName = newServerName;
				}
			}
		} else {
			// With no devmode set, yhlEnv reports PROD.
			devMode = Yi13nClient.Environment2.PROD.toString();
		}

		StringBuilder baseUrlBuilder = new StringBuilder(256);

		// logEnabled selects the scheme for this endpoint, and logDirectSync uses the same rule.
		baseUrlBuilder.append(Yi13nClient.getInstance().logEnabled ? "https://" : "http://")
				.append(serverName)
				.append("/v1/public/yql?format=json");

		if (enableLogging) {
			baseUrlBuilder.append("&debug=true&diagnostics=true");
		}

		if (encoded) {
			baseUrlBuilder.append("&yhlCompressed=true");
		}

		// yhlBTMS carries the client send time in milliseconds, so each retry of the same batch
		// has a different URL.
		baseUrlBuilder.append("&yhlClient=app&yhlBTMS=" + System.currentTimeMillis());
		baseUrlBuilder.append("&yhlURLEncoded=0");
		baseUrlBuilder.append("&yhlEnv=" + devMode);
		baseUrlBuilder.append("&yhlVer=1");
		baseUrlBuilder.append("&cacheAsyncByDefault=true");

		String urlString = ServerSetting.rewrite(baseUrlBuilder.toString());

		List<String> allCookies = new ArrayList<String>();
		// The cookie header is built as cached name=value pairs, then B and AO when present,
		// joined with ';', for example "k=v;B=abc;AO=x". logDirectSync builds it the same way.
		ConcurrentHashMap<String, String> cachedValues = Yi13nClient.getInstance().cachedValues;
		if (null != cachedValues) {
			Iterator it = cachedValues.entrySet().iterator();
			while (it.hasNext()) {

				Map.Entry pair = (Map.Entry) it.next();

				allCookies.add((String) pair.getKey() + "=" + (String) pair.getValue());

			}
		}

		//Add cookies
		String bcookie = DeviceInfo.getBcookie();
		if (StringUtils.hasValue(bcookie)) {
			allCookies.add("B=" + bcookie);
		}

		DeviceInfo.getInstance();
		String aoCookieStr = DeviceInfo.getOptOutParams();
		if (!StringUtils.isEmpty(aoCookieStr)) {
			allCookies.add("AO=" + aoCookieStr);
		}

		String allCookiesStr = StringUtils.join(allCookies, ';');

		// Set up YQL query

		StringBuilder queryStringBuilder = new StringBuilder(8192);
		// The encoded payload goes inside single quotes as the one value of the trackdata column.
		queryStringBuilder.append("INSERT INTO data.track2 (trackdata) VALUES ('");
		queryStringBuilder.append(payload);
		queryStringBuilder.append("')");

		String queryString = queryStringBuilder.toString();

		HttpURLConnection connection = null;
		OutputStream os = null;
		BufferedWriter writer = null;
		Scanner scanner = null;
		boolean success = false;
		String responseBody = null;
		String originalBcookie = "";

		try {
			URL url = new URL(urlString);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setReadTimeout(60000);
			connection.setRequestMethod("POST");

			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setRequestProperty("User-Agent", userAgent);
			String diaid = TrackingClient.globalParams.optString("_diaid");
			String di = TrackingClient.globalParams.optString("_di");
			// X-YDI carries the advertiser ID hash, or the device ID hash when no advertiser hash
			// is set.
			if (StringUtils.isEmpty(diaid))
				diaid = di;
			connection.setRequestProperty("X-YDI", diaid);

			if (!allCookiesStr.equals("")) {
				connection.setRequestProperty("Cookie", allCookiesStr);
			}

			// The body is a single form field, q=<URL-encoded INSERT statement>, which matches the
			// form content type set above.
			StringBuilder params = new StringBuilder()
					.append(URLEncoder.encode("q", "UTF-8"))
					.append("=")
					.append(URLEncoder.encode(queryString, "UTF-8"));

			os = connection.getOutputStream();
			writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
			writer.write(params.toString());
			writer.flush();

			int responseCode = connection.getResponseCode();

			StringBuilder sb = new StringBuilder();

			// Only 200 counts as success; any other status reads the error stream for the
			// diagnostic body and returns false.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				scanner = new Scanner(connection.getInputStream());
				success = true;
			} else {
				scanner = new Scanner(connection.getErrorStream());
				success = false;
			}

			while (scanner.hasNextLine()) {
				sb.append(scanner.nextLine());
			}

			responseBody = sb.toString();

			Map<String, List<String>> headers = connection.getHeaderFields();

			if (headers != null) {
				List<String> cookieSet = headers.get("Set-Cookie");
				if (cookieSet != null) {

					// Each Set-Cookie header is parsed and its first B cookie taken; with several
					// headers carrying B, the last one wins.
					for (String cookie : cookieSet) {
						List<HttpCookie> cookies = HttpCookie.parse(cookie);
						if (cookies != null) {
							// Take the first B cookie of each header
							for (HttpCookie cookieObj : cookies) {
								if ("B".equals(cookieObj.getName())) {
									originalBcookie = cookieObj.getValue();
									break;
								}
							}
						}
					}
				}
			}

		} catch (Exception e) {
			// Any failure before the status check leaves success false, and the cookie steps below
			// still run with whatever was read.
			e.toString();
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (Exception e) {
			}

			try {
				if (os != null) {
					os.close();
				}
			} catch (Exception e) {
			}

			if (connection != null) {
				connection.disconnect();
			}

			if (scanner != null) {
				scanner.close();
			}
		}


		// When logging is enabled, the URL and the query.results part of the response are
		// published to the session. A response body without those keys still publishes the URI
		// alone.
		if (instanceToCheck.enableLogging && responseBody != null) {
			JSONObject responseJson = new JSONObject();

			try {
				responseJson.put("uri", urlString);
				JSONObject responseObject = new JSONObject(responseBody);
				Object queryObject = responseObject.get("query");
				Object resultsObject = ((JSONObject) queryObject).get("results");
				responseJson.put("results", resultsObject);
			} catch (JSONException ex) {
				ex.printStackTrace();
			}

			instanceToCheck.sessionInfo.publish(responseJson.toString());

		}

		// A server B cookie replaces the local one unless it starts with the first 13 characters
		// of the local cookie. For example, local "abcdefghijklm..." and server "abcdefghijklmXYZ"
		// are treated as the same cookie, so nothing is stored.
		if (originalBcookie != null && !isBlank(originalBcookie)) {
			String localBcookie = DeviceInfo.getBcookie();
			if (localBcookie != null && !isBlank(localBcookie) && originalBcookie.startsWith(localBcookie.substring(0, 13))) {
				// Cached bcookie already matches the server's
			} else {
				if (Yi13nClient.getInstance().consoleLoggingEnabled) {
					new StringBuilder("YQLProxy: bcookie cached in file at the end of flush call. Bcookie : ").append(originalBcookie).append(" Advertiser ID : ").append(advId);
				}
				DeviceInfo.setIds(advId, originalBcookie);
				if (localBcookie != null && !isBlank(localBcookie) && !originalBcookie.startsWith(localBcookie.substring(0, 13)) && Yi13nClient.getInstance().consoleLoggingEnabled) {
					new StringBuilder("YQLProxy Warning: bcookie generated locally and remotely are different. Locally generated Bcookie : ").append(localBcookie).append(" Remotely generated Bcookie :").append(originalBcookie);
				}
			}
		}

		return success;
	}

	/**
	 * Always returns true at once; the send runs later on the executor. Event rows are removed
	 * from the event store, and the batch counter advanced, only when one of the two attempts
	 * succeeds. After two failures the rows stay in the store and a warning event is logged.
	 */
	public final boolean sendToYql(final JSONArray array, final ArrayList<Integer> sentRowIds) {
		TrackingClient.setSending(true);
		try {
			executor.execute(new Runnable() {
				@Override
				public void run() {

					if (!(sendBatch(array, true))) {
						// Try again; rows are only removed from the event store after a successful send
						if (sendBatch(array, true)) {
							Yi13nClient.getInstance().eventStore.removeAll(sentRowIds);
							batchCounter.incrementAndGet();
						} else {
							// Log the double failure to the session
							Yi13nClient.getInstance().logEventInternal("Warning : Two attempts to send data to YQL fail", (JsonParams2) null);
						}
					} else {
						Yi13nClient.getInstance().eventStore.removeAll(sentRowIds);
						batchCounter.incrementAndGet();
					}

					// Cleared whether the batch succeeded or failed, so sending means a batch is
					// queued or in flight.
					TrackingClient.setSending(false);

				}
			});
		} catch (RejectedExecutionException e) {
			if (Yi13nClient.getInstance().consoleLoggingEnabled) {
				new StringBuilder("YI13N Error: sendToYQL is rejected because of RejectedExecutionException ").append(e.getMessage());
			}

			TrackingClient.setSending(false);
		}

		// Also returns true when the executor rejected the task, so callers cannot tell a
		// rejection from a queued send by this value.
		return true;
	}

	/**
	 * Drops the key "outcm" as well as keys that StringUtils.isValidKey rejects; logDirectSync
	 * also skips "outcm" when copying params into its URL.
	 */
	public static void putStringParam(String key, String value) {
		if (StringUtils.isValidKey(key)) {
			if (key == null || !key.equals("outcm")) {
				putParam(key, value);
			}
		}
	}

	public static void putIntegerParam(String key, Integer value) {
		if (StringUtils.isValidKey(key)) {
			putParam(key, value);
		}
	}

	/**
	 * May run before initGlobalParams, which then adds its own keys to this same object instead of
	 * replacing it.
	 */
	public static void putParam(String key, Object value) {
		// global params object not initialized until lazy initialization, so
		// initialize it here if necessary
		if (globalParams == null) {
			synchronized (jsonLock) {
				if (globalParams == null) {
					globalParams = new JSONObject();
				}
			}
		}

		try {
			synchronized (jsonLock) {
				globalParams.put(key, value);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs logDirectSync up to three times on the executor and stops at the first empty result.
	 * Failure logging happens only when no explicit server was given. If all three tries fail and
	 * timestamp is 0, the event is re-logged with the sampling value and an error reason, followed
	 * by a "LOGDIRECT FAILURE" event that holds each try's error text.
	 */
	public final void logDirectAsync(final long timestamp, final DirectEvent event, final int sampling, final String oneYBcookie, final String server) {

		executor.execute(new Runnable() {
			@Override
			public void run() {
				StringBuilder responseCodesLog = new StringBuilder();

				for (int i = 0; i < 3; i++) {
					String result = logDirectSync(timestamp, event, sampling, oneYBcookie, server); // If success, return empty string, otw includes error message
					if (StringUtils.isEmpty(result)) {
						return; // Stop retrying once a call succeeds
					} else {
						if (StringUtils.isEmpty(server)) {
							// If this was a direct log attempt, and we failed, log an event to signify that
							responseCodesLog.append(i + "try : " + result);

							// i == 2 is the third and last try; the loop index also prefixes each
							// entry, as in "0try : STATUS CODE : 500".
							if (i == 2 && timestamp == 0) {
								Yi13nClient clientMgr = Yi13nClient.getInstance();

								JsonParams2 jsonParams2 = event.params;
								jsonParams2.put("_samplev", Integer.valueOf(sampling));
								String resultDescription = "3 logDirectEvent calls all fail with bcookie : " + oneYBcookie;
								jsonParams2.put("_err_rs", resultDescription);
								long appSpaceId = clientMgr.appSpaceId;

								clientMgr.logEventWithTime(appSpaceId, null, jsonParams2);

								JsonParams2 responseCodesParam = new JsonParams2();
								responseCodesParam.put("_err_st", responseCodesLog.toString());
								clientMgr.logEventWithTime(appSpaceId, "LOGDIRECT FAILURE", responseCodesParam);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Returns "" on success or when sampling skips the event, and otherwise an error text. Checks
	 * run in order: client started, then bcookie present, then sampling, so only a started client
	 * with a bcookie reaches the request.
	 */
	public final String logDirectSync(long timestamp, DirectEvent event, int sampling, String oneYBcookie, String server) {
		StringBuilder responseCodesLog = new StringBuilder();
		yi13nManager = Yi13nClient.getInstance();

		if (!yi13nManager.isStarted()) {
			return "ERROR : YI13N NOT INITIALIZED";
		}

		if (!sslConfigured) {
			initSslContext();
		}

		boolean consoleLogging = yi13nManager.consoleLoggingEnabled;

		if (isBlank(oneYBcookie)) {
			return "ERROR : BCOOKIE IS EMPTY";
		}

		// The event is sent only when the device's sampling value is below the event's. With
		// device 60 and event 50 nothing is sent, and "" reports success.
		if (DeviceInfo.getSampling() >= sampling) {

			return "";
		}

		if (!initialized) {
			initGlobalParams();
			initialized = true;
		}

		addAdvertisingParams();

		long millisecondsSinceEpoch = System.currentTimeMillis();

		// Splits the current millisecond time into whole seconds and the remainder; 5250 ms gives
		// t and _ts of 5 and _ms of 250.
		int timeStamp = (int) (millisecondsSinceEpoch / 1000);
		int msTime = (int) (millisecondsSinceEpoch % 1000);

		String serverName = yi13nManager.getConfigValue("__overridable_geo_server");
		if (serverName == null || serverName.equals("")) {
			serverName = "geo.example";
		}

		String scheme = yi13nManager.logEnabled ? "https" : "http";

		Uri.Builder geoUrlBuilder = new Uri.Builder();

		// Use the given server if there is one, else the geo server
		if (!StringUtils.isEmpty(server)) {
			geoUrlBuilder.scheme(scheme)
					.encodedAuthority(server)
					.appendPath("p");
		} else {
			geoUrlBuilder.scheme(scheme)
					.encodedAuthority(serverName)
					.appendPath("p");
		}

		// Without a timestamp the app's space id is sent as "s"
		if (timestamp == 0) {
			geoUrlBuilder.appendQueryParameter("s", Long.toString(yi13nManager.appSpaceId));
		} else {
			// With a non-zero timestamp, that value goes in s and the app space id moves to
			// _appsid.
			geoUrlBuilder.appendQueryParameter("s", Long.toString(timestamp)).appendQueryParameter("_appsid", Long.toString(yi13nManager.appSpaceId));
		}

		geoUrlBuilder.appendQueryParameter("t", Integer.toString(timeStamp))
				.appendQueryParameter("_ts", Integer.toString(timeStamp))
				.appendQueryParameter("_ms", Integer.toString(msTime));

		// Every shared param except "outcm" becomes a query parameter, read under jsonLock so a
		// concurrent putParam cannot change the key set mid-iteration.
		synchronized (jsonLock) {
			Iterator<String> keys = globalParams.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				if (key != null && key.equals("outcm")) {
					continue;
				}
				try {
					geoUrlBuilder.appendQueryParameter(key, globalParams.getString(key));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// Add in the fields from the event
		for (String key : event.params.values.keySet()) {
			// Uri.Builder appends rather than replaces, so a key present in both the shared params
			// and the event appears twice in the URL.
			geoUrlBuilder.appendQueryParameter(key, event.params.values.get(key).toString());
		}

		if (consoleLogging) {
			new StringBuilder("logDirect: URL ").append(geoUrlBuilder.build().toString());
		}

		// Add cookies
		List<String> allCookies = new ArrayList<String>();

		ConcurrentHashMap<String, String> cachedValues = Yi13nClient.getInstance().cachedValues;
		if (null != cachedValues) {

			Iterator it = cachedValues.entrySet().iterator();
			while (it.hasNext()) {

				Map.Entry pair = (Map.Entry) it.next();

				allCookies.add((String) pair.getKey() + "=" + (String) pair.getValue());

			}
		}

		if (StringUtils.hasValue(oneYBcookie)) {
			allCookies.add("B=" + oneYBcookie);
		}

		DeviceInfo.getInstance();
		String aoCookieStr = DeviceInfo.getOptOutParams();
		if (!StringUtils.isEmpty(aoCookieStr)) {
			allCookies.add("AO=" + aoCookieStr);
		}

		HttpURLConnection connection = null;
		Scanner scanner = null;

		try {
			URL url = new URL(ServerSetting.rewrite(geoUrlBuilder.build().toString()));
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setReadTimeout(60000);
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// The same user agent as sendBatch, with a prefix.
			connection.setRequestProperty("User-Agent", "EXAMPLE " + userAgent);
			String diaid = TrackingClient.globalParams.optString("_diaid");
			String di = TrackingClient.globalParams.optString("_di");
			if (StringUtils.isEmpty(diaid))
				diaid = di;
			connection.setRequestProperty("X-YDI", diaid);

			String allCookiesStr = StringUtils.join(allCookies, ';');

			if (!allCookiesStr.equals("")) {
				connection.setRequestProperty("Cookie", allCookiesStr);
			}

			connection.connect();

			StringBuilder sb = new StringBuilder();

			// HttpURLConnection throws from getInputStream on statuses of 400 and above. Those
			// responses therefore return as " EXCEPTION : ..." text, and only other non-200 codes
			// such as 204 reach the STATUS CODE branch.
			scanner = new Scanner(connection.getInputStream());
			while (scanner.hasNextLine()) {
				sb.append(scanner.nextLine());
			}

			int responseCode = connection.getResponseCode();

			if (consoleLogging) {
				new StringBuilder("logDirect response:").append(sb);
			}

			if (responseCode != HttpURLConnection.HTTP_OK) {
				return responseCodesLog.append(" STATUS CODE : " + responseCode).toString();
			}
		} catch (Exception e) {
			e.toString();

			responseCodesLog.append(" EXCEPTION : " + e.toString());

			return responseCodesLog.toString();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}

			if (scanner != null) {
				scanner.close();
			}
		}

		// responseCodesLog is still empty on this path, so a 200 response returns "".
		return responseCodesLog.toString();
	}

	/**
	 * Created eagerly when the class loads; the constructor only builds the executor and touches
	 * no Android context.
	 */
	private static TrackingClient instance = new TrackingClient();

	public static TrackingClient getInstance() {
		return instance;
	}
}
