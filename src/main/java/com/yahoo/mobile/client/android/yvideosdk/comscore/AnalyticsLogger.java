/*
 * Builds analytics events as enum-keyed parameter sets and hands them to the Snoopy logger on the
 * SDK handler. Callers fill an EventBuilder, directly or through a ParamsProvider. logEvent then
 * wraps its params and optional extras in an EventMap, a string-keyed map view, and posts the
 * logging call. Snoopy is held weakly, so once it has been collected, events are dropped without
 * error. The target URL is read from config when the posted call runs.
 */
package com.yahoo.mobile.client.android.yvideosdk.comscore;

import android.os.Handler;

import com.yahoo.mobile.client.android.snoopy.YSNSnoopy;
import com.yahoo.mobile.client.android.yvideosdk.SdkCore;
import com.yahoo.mobile.client.android.yvideosdk.config.ConfigManager;
import com.yahoo.mobile.client.share.logging.Log;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

public class AnalyticsLogger {
    public static final String TAG = AnalyticsLogger.class.getSimpleName();

    private final ConfigManager paramsSource;
    /**
     * Weak, so the logger never keeps Snoopy alive; getSnoopy may return null.
     */
    private final WeakReference<YSNSnoopy> snoopyRef;

    private final Handler handler;

    public AnalyticsLogger(final YSNSnoopy snoopy, final ConfigManager paramsProvider) {
        // The public constructor always posts on the SDK core's handler.
        this(snoopy, paramsProvider, SdkCore.getInstance().handler);
    }

    private AnalyticsLogger(final YSNSnoopy snoopy, final ConfigManager paramsProvider, final Handler handler) {
        this.paramsSource = paramsProvider;
        this.snoopyRef = new WeakReference<>(snoopy);
        this.handler = handler;
    }

    public final YSNSnoopy getSnoopy() {
        return snoopyRef == null ? null : snoopyRef.get();
    }

    /**
     * Logs at error level locally, then adds the code, the string and a V_sec of "pb" to the
     * provider's builder and logs a warn event. A null code or string is left out by addParam
     * rather than stored.
     */
    public final void logWarn(final ParamsProvider params, final String errorCode, final String errorString) {
        Log.error(TAG, "Logging WARN: ecode=" + errorCode + " estring=" + errorString);
        logEvent(VideoEvent.VIDEO_WARN, params.getParams().addParam(Param.ERROR_CODE, errorCode).addParam(Param.ERROR_STRING, errorString).addParam(Param.V_SEC, "pb"));
    }


    /**
     * Snoopy is fetched once and captured, so the posted task keeps it reachable even if the weak
     * reference clears before the handler runs.
     */
    public final void logEvent(VideoEvent event, EventBuilder builder) {
        final YSNSnoopy snoopy = getSnoopy();

        if (snoopy == null) {
            return;
        }

        // The builder's params and extras are read when the handler runs, not when the call is
        // posted, so changes made to the builder in between are sent.
        handler.post(() -> snoopy.logPageEventWithId(event.toString(), builder.extras != null ?
                        new EventMap(builder.params, builder.extras) : new EventMap(builder.params),
                paramsSource.getConfig().getString("log_video_direct_url", "stats.video.example")));

    }

    /**
     * Lets a caller supply a prefilled builder that logWarn extends.
     */
    public interface ParamsProvider {
        /**
         * @return The EventBuilder associated with an event. See {@link EventBuilder}
         */
        EventBuilder getParams();
    }


    /**
     * Each constant's key is the short field name written into the logged event; EventMap swaps
     * the constant for its key.
     */
    public enum Param {

        LOAD_TIME("ffdt"),
        PROVIDER_ID("v_provid"),
        VIDEO_TITLE("title"),
        V_SEC("V_sec"),
        DISPLAY_MODE("disp"),
        DURATION_WATCHED("dur"),
        DURATION_WATCHED_SINCE_LAST_EVENT("dur_d"),
        AUTOPLAY_LATENCY("apl"),
        USER_CLICK_LATENCY("ucl"),
        HLS_PRE("hlspre"),
        RESUMED("rsm"),
        PLAYBACK_POSITION("play_pos"),
        WATCHED_PERCENT("watchpct"),

        STALL_TIME("stall_t"),

        // Errors

        ERROR("error"),
        ERROR_TYPE("err_type"),

        VALUE("value"),
        VALUE_E("value_e"),
        BUFFERING_INFO("buff_info"),
        RENDERER_CREATION_TIME("trcreate"),
        PLAYER_INIT_TIME("tinit"),
        PLAYER_CONSTRUCTION_TIME("consl"),
        METADATA_FETCH_TIME("tmeta_call"),

        // Networking

        URL("url"),
        LATENCY("latency"),

        HTTP_CODE("http_code"),
        RESP_LEN("resp_len"),
        INSTRUMENT("instrument"),
        INFO("info"),

        PLAYER_RENDERER_TYPE("prt"),
        PLAYER_TYPE("pltype"),
        AUTOPLAY("auto"),
        CDN("cdn"),
        STREAM_TYPE("st"),
        OBSERVED_BITRATE("ob"),
        INDICATED_BITRATE("bit"),

        MAX_ALLOWED_BITRATE("mab"),




        SITE("site"),



        PLAYER_VERSION("pver"),
        EXO_VERSION("exo_ver"),
        PLAYER_SESSION("pls"),
        VIDEO_SESSION("vs"),
        VIDEO_LENGTH("vlng"),
        VIDEO_ID("pstaid"),
        VIDEO_TYPE("type"),

        RANDOM("t"),

        SPACE_ID("s"),

        META_SRC("metasrc"),
        LMS_ID("lms_id"),


        PSZ("psz"),
        LBL("lbl"),
        SYND("synd"),
        SND("snd"),
        PLAYER_LOCATION("loc"),
        CONTINUOUS_PLAY_COUNT("cont"),
        CLOSED_CAPTION_SETTING("ccap"),
        CLOSED_CAPTION_AVAILABLE("ccav"),
        RC_MODE("rcmode"),

        ERROR_CODE("ecode"),
        ERROR_STRING("estring"),

        EXPERIENCE_NAME("expn"),

        EXPERIENCE_MODE("expm"),

        EVENT_TAG_KEY("_V"),

        PLAYLIST_ID("pl_uuid"),

        PLAYLIST_INTR("pl_intr"),

        ATLAS_MARKER("am");

        public final String key;

        Param(String key) {
            this.key = key;
        }
    }


    /**
     * A string-keyed view over an EnumMap of params plus optional extras. The constructors store
     * references without copying, so both maps stay shared with the builder.
     */
    static final class EventMap extends AbstractMap<String, Object> {
        final EnumMap<AnalyticsLogger.Param, Object> params;
        final Map<String, Object> extras;

        EventMap(final EnumMap<AnalyticsLogger.Param, Object> params) {
            this.params = params;
            this.extras = null;
        }

        EventMap(final EnumMap<AnalyticsLogger.Param, Object> params, final Map<String, Object> extras) {
            this.params = params;
            this.extras = extras;
        }

        @Override
        public final Set<Map.Entry<String, Object>> entrySet() {
            // Builds a fresh set on each call. Iteration lists params first, in Param declaration
            // order as EnumMap keeps it, then the extras.
            return new AbstractSet<Map.Entry<String, Object>>() {
                @Override
                public final Iterator<Map.Entry<String, Object>> iterator() {
                    return new Iterator() {
                        final Iterator<Map.Entry<AnalyticsLogger.Param, Object>> paramEntries = params.entrySet().iterator();
                        final Iterator<Map.Entry<String, Object>> extraEntries = extras == null ? null : extras.entrySet().iterator();

                        @Override
                        public final boolean hasNext() {
                            // With no extras, only the param iterator decides.
                            return paramEntries.hasNext() || extraEntries != null && extraEntries.hasNext();
                        }

                        @Override
                        public final Object next() {
                            final Map.Entry<String, Object> ret;
                            if (paramEntries.hasNext()) {
                                final Map.Entry<AnalyticsLogger.Param, Object> entry = paramEntries.next();

                                // exposes the param entry under its string key
                                ret = new Map.Entry<String, Object>() {
                                    @Override
                                    public final String getKey() {
                                        return entry.getKey().key;
                                    }

                                    @Override
                                    public final Object getValue() {
                                        return entry.getValue();
                                    }

                                    // Writes through to the underlying EnumMap entry and returns
                                    // the previous value.
                                    @Override
                                    public final Object setValue(Object value) {
                                        Object ret = entry.getValue();
                                        entry.setValue(value);
                                        return ret;
                                    }
                                };
                            } else if (extraEntries == null) {
                                // Reached when params are exhausted and there are no extras; when
                                // extras exist, their own iterator throws once it is done.
                                throw new NoSuchElementException();
                            } else {
                                ret = extraEntries.next();
                            }

                            return ret;
                        }

                        @Override
                        public final void remove() {
                            paramEntries.remove();
                        }
                    };
                }

                @Override
                public final int size() {
                    // Counts both sources, e.g. 3 params and 2 extras give 5; a key present in
                    // both is counted twice.
                    return params.size() + (extras == null ? 0 : extras.size());
                }
            };
        }
    }


    /**
     * Accumulates params by enum key. extras is a public string-keyed map that callers set
     * directly and may leave null.
     */
    public static final class EventBuilder {
        final EnumMap<AnalyticsLogger.Param, Object> params;
        public Map<String, Object> extras;

        public EventBuilder() {
            this.params = new EnumMap<>(AnalyticsLogger.Param.class);
        }

        /**
         * Copies params only; the copy's extras start as null.
         */
        public EventBuilder(EventBuilder copy) {
            this.params = new EnumMap<>(copy.params);
        }

        /**
         * Null values are skipped, so a null never replaces a value already set. Returns this for
         * chaining; e.g. addParam(A, 1).addParam(A, null) leaves A at 1.
         */
        public final EventBuilder addParam(final AnalyticsLogger.Param param, final Object value) {
            if (value != null) {
                params.put(param, value);
            }
            return this;
        }
    }

}
