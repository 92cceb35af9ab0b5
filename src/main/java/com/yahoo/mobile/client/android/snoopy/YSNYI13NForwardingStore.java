/*
 * Turns analytics events into calls on the shared Yi13nClient singleton. The full constructor
 * checks the space ID, builds a Properties set and starts the client. recordEvent copies each
 * event and adds the container and sequence fields to its params. buildParams converts those
 * params to JsonParams2, and the event type then picks the client call to make. A TIMED_START copy
 * waits in pendingTimedEvents until a TIMED_END with the same name arrives, and the elapsed time
 * is then sent as evtimed. Batch keys go straight to client properties.
 */
package com.yahoo.mobile.client.android.snoopy;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;

import com.yahoo.mobile.client.android.snoopy.YSNAppLifecycleEventGenerator.LIFECYCLE_EVENT;
import com.yahoo.mobile.client.android.snoopy.YSNSnoopy.YSNEnvironment;
import com.yahoo.mobile.client.android.snoopy.YSNSnoopy.YSNEventType;
import com.yahoo.mobile.client.android.snoopy.YSNSnoopy.YSNLogLevel;
import com.yahoo.mobile.client.android.snoopy.logger.YSNLogger;
import com.yahoo.mobile.client.android.snoopy.util.SnoopyUtils;
import com.yahoo.mobile.client.share.logging.Log;
import com.yahoo.uda.yi13n.Beacon;
import com.yahoo.uda.yi13n.BeaconException;
import com.yahoo.uda.yi13n.JsonParams2;
import com.yahoo.uda.yi13n.LinkViewList;
import com.yahoo.uda.yi13n.Yi13nClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * <p>
 * This is the store responsible to forward events to YI13N.
 * </p>
 */
public class YSNYI13NForwardingStore implements YSNEventStore {
    private static final String logTag = YSNYI13NForwardingStore.class.getSimpleName();
    
    /**
     * Set only by the full constructor when the space ID is valid; otherwise it stays null.
     */
    private YSNEnvironment environment;
    /**
     * Stays at None unless the full constructor accepts the space ID, which keeps all debug
     * logging in this class off.
     */
    private YSNLogLevel logLevel = YSNLogLevel.YSNLogLevelNone;
    /**
     * Keyed by event name alone, so a second TIMED_START with the same name replaces the first
     * one. An entry is removed only by a matching TIMED_END.
     */
    private Map<String, YSNEvent> pendingTimedEvents = new HashMap<String, YSNEvent>();
    
    /**
     * Configures nothing and does not start the client, and logging stays at None.
     */
    public YSNYI13NForwardingStore(){}

    /**
     * A project ID, and a space ID have to be provided.
     * 
     * @param context
     *            Context of the application
     *            
     * @param ywaProjectID
     *            Yahoo Project Id
     *            
     * @param spaceID
     *            The correct SpaceId
     *            
     * @param environment
     *            Either production or development
     *            
     * @param enableLocationLogging
     *            Is location logging enabled
     *            
     * @param optOutEnable
     *            Is Opt-Out enable (global transmission shutdown)
     *            
     * @param snoopyLogLevel
     *            Snoopy LogLevel - the more verbosity, the more logs are output
     *            
     * @param enableLongFlush
     *            Is Long Flush enabled          
     */
    public YSNYI13NForwardingStore(Context context, String ywaProjectID, String spaceID, YSNEnvironment environment,
            boolean enableLocationLogging, boolean optOutEnable, YSNLogLevel snoopyLogLevel, boolean enableLongFlush) {
        // Properties is a Hashtable and rejects null values, so a missing project ID is sent as an
        // empty string.
        if (ywaProjectID == null) {
            ywaProjectID = "";
        }

        // A blank or non-numeric space ID skips all setup: the client is not started and the log
        // level stays None. The failure is only reported through logException.
        if (spaceID != null && spaceID.trim().length() != 0 && SnoopyUtils.isNumeric(spaceID)) {
            this.environment = environment;
            this.logLevel = snoopyLogLevel;
            this.pendingTimedEvents = new HashMap<String, YSNEvent>();

            String appName = getAppName(context);

            Properties props = new Properties();
            props.setProperty("ywaprjid", ywaProjectID);
            props.setProperty("appspid", spaceID);
            
            // staging / production
            // development goes to staging, any other environment to production
            if (environment == YSNEnvironment.DEVELOPMENT) {
                props.setProperty("devmode", Yi13nClient.Environment2.STAGING.toString());
            } else {
                props.setProperty("devmode", Yi13nClient.Environment2.PROD.toString());
            }
            
            // Both values are set to the same 3600 only when long flush is requested; otherwise
            // the client's own defaults apply.
            if (enableLongFlush) {
                props.setProperty("upload_timeout_upper_bound", "3600");
                props.setProperty("flushfreq", "3600");
            }

            // Enable Location Logging
            props.setProperty("enable_location_logging", String.valueOf(enableLocationLogging));

            // Opt-Out status
            props.setProperty("optout_on", String.valueOf(optOutEnable));
            
            props.setProperty("appname", appName);
            
            // Console logging
            if (snoopyLogLevel.level < YSNLogLevel.YSNLogLevelVerbose.level) {
                props.setProperty("enable_console_logging", "false");
            } else {
                props.setProperty("enable_console_logging", "true");
            }            

            // If start2 fails, the error is reported and construction still finishes, so later
            // calls still reach the client singleton.
            try {
                Yi13nClient.getInstance().start2(Yi13nClient.BufferType.BUFFER_SQLITE, props, context);
            } catch (BeaconException e) {
                SnoopyUtils.logException(new IllegalStateException(e.getMessage()), environment);
            }

            if (this.logLevel.level >= YSNLogLevel.YSNLogLevelBasic.level) {
                Log.debug(logTag, "Forwarding store initialized");
            }
        } else {
            SnoopyUtils.logException(new IllegalArgumentException("Invalid Space ID"), environment);
        }
    }

    /**
     * @see YSNEventStore
     */
    @Override
    public final void recordEvent(YSNEvent event) {
        // This fills in params on the caller's own event, not on the copy.
        if (event.params == null) {
            event.params = new HashMap<String, Object>();
        }

        // The copy constructor is chosen by runtime type so that a YSNTimedEvent keeps its timed
        // fields, such as startTime.
        YSNEvent sentEvent = null;
        if (event instanceof YSNTimedEvent) {
            sentEvent = new YSNTimedEvent((YSNTimedEvent) event);
        } else {
            sentEvent = new YSNEvent(event);
        }

        String eventTitle = sentEvent.name;

        // Fold container_type and container_state and snpy_event_seq_id into
        // page parameters map before they get merged into
        // individual back-end specific data structures.
        if (sentEvent.params != null) {
            // These keys are added before buildParams runs, so every backend call below sends them
            // along with the caller's params.
            sentEvent.params.put("container_type", sentEvent.containerType);
            sentEvent.params.put("container_state", sentEvent.containerState);
            sentEvent.params.put("snpy_event_seq_id", sentEvent.sequence);
            if (sentEvent.extra != null) {
                sentEvent.params.put("sdk_name", sentEvent.extra);
            }
        }

        // Built once for the STANDARD, NOTIFICATION, LIFECYCLE and SCREENVIEW branches. Both timed
        // branches rebuild params from the timed event.
        JsonParams2 p = buildParams(sentEvent);

        // Used only in the branches where duration is greater than 0.
        LinkViewList linkViewList = null;
        if (sentEvent.paramList != null) {
            linkViewList = new LinkViewList(sentEvent.paramList);
        }

        switch (sentEvent.type) {
            case TIMED_START:
                // A TIMED_START that is not a YSNTimedEvent sends nothing and is not stored.
                if (sentEvent instanceof YSNTimedEvent) {
                    YSNTimedEvent timedEvent = (YSNTimedEvent) sentEvent;
                    String timedEventUniqueIdentifier = eventTitle;
                    // The copy is stored with its added fields already in params, and it is sent
                    // at once.
                    this.pendingTimedEvents.put(timedEventUniqueIdentifier, timedEvent);
                    Yi13nClient.getInstance().logEventDefault(eventTitle, buildParams(timedEvent));
                }
                break;
            case TIMED_END:
                String timedEventUniqueIdentifier = eventTitle;
                // A TIMED_END that has no pending start is dropped without sending anything.
                YSNEvent pendingEvent = this.pendingTimedEvents.get(timedEventUniqueIdentifier);
                if (pendingEvent != null && pendingEvent instanceof YSNTimedEvent) {
                    YSNTimedEvent timedEvent = (YSNTimedEvent) pendingEvent;
                    // For example, a startTime of 1000 and a current time of 4500 give evtimed =
                    // 3500. The start event's params are sent, not the end event's.
                    long timeDiff = System.currentTimeMillis() - timedEvent.startTime;
                    timedEvent.params.put("evtimed", timeDiff);
                    Yi13nClient.getInstance().logEventDefault(eventTitle, buildParams(timedEvent));
                    this.pendingTimedEvents.remove(timedEventUniqueIdentifier);
                }
                break;
            case STANDARD:
            case NOTIFICATION:
                // A duration of 0 or less falls through to a plain default event. A positive
                // duration sends the time, using the typed call only when a link list exists.
                if (sentEvent.duration > 0) {
                    // timed events are treated same as standard ones 
                    // - except for there is time parameter set.
                    if (linkViewList != null) {
                        Yi13nClient.getInstance().logTypedEventDefault(Beacon.BeaconType.EVENT, sentEvent.duration, eventTitle,
                                Yi13nClient.EventSourceIds.SOURCE_DEFAULT, p, linkViewList);
                    } else {
                        Yi13nClient.getInstance().logEventWithTime(sentEvent.duration, eventTitle, p);
                    }
                } else {
                    Yi13nClient.getInstance().logEventDefault(eventTitle, p);
                }
                
                break;
            case LIFECYCLE:
                // The event name must match a LIFECYCLE_EVENT constant name. The mapped client
                // lifecycle value, not the event name, becomes the logged title.
                LIFECYCLE_EVENT lifecycleEventEnum = LIFECYCLE_EVENT.valueOf(sentEvent.name);
                Yi13nClient.AppLifecycleEvent lifecycle = null;
                if (lifecycleEventEnum == LIFECYCLE_EVENT.app_act) {
                    lifecycle = Yi13nClient.AppLifecycleEvent.APP_ACTIVE;
                }
                else if (lifecycleEventEnum == LIFECYCLE_EVENT.app_inact) {
                    lifecycle = Yi13nClient.AppLifecycleEvent.APP_INACTIVE;
                }
                else if (lifecycleEventEnum == LIFECYCLE_EVENT.app_start) {
                    lifecycle = Yi13nClient.AppLifecycleEvent.APP_START;
                }
                else if (lifecycleEventEnum == LIFECYCLE_EVENT.app_stop) {
                    lifecycle = Yi13nClient.AppLifecycleEvent.APP_STOP;
                }
                Yi13nClient.getInstance().logEventDefault(lifecycle.toString(), p);
                break;
            case SCREENVIEW:
                // Same duration split as standard events, but with a PAGEVIEW beacon. With no
                // duration, the client's own appSpaceId is passed and there is no link list.
                if (sentEvent.duration > 0) {
                    // timed events are treated same as standard ones 
                    // - except for there is time parameter set.
                    if (linkViewList != null) {
                        Yi13nClient.getInstance().logEvent(eventTitle, Beacon.BeaconType.PAGEVIEW, sentEvent.duration,
                                Yi13nClient.EventSourceIds.SOURCE_DEFAULT, p, linkViewList);
                    } else {
                        Yi13nClient.getInstance().logPageView(eventTitle, sentEvent.duration, p);
                    }
                } else {
                    Yi13nClient.getInstance().logEvent(eventTitle, Beacon.BeaconType.PAGEVIEW,
                            Yi13nClient.getInstance().appSpaceId, Yi13nClient.EventSourceIds.SOURCE_DEFAULT, p, null);
                }
                break;
        }
        
        // Logs the copy, so the log shows the added params as they were sent.
        if (logLevel.level >= YSNLogLevel.YSNLogLevelBasic.level) {
            YSNLogger.logEvent(sentEvent);
        }
    }

    /**
     * A null result from toTrackingParams becomes empty params, so usergenf is always present.
     * scrnname is added only for screen views.
     */
    private static JsonParams2 buildParams(YSNEvent event) {
        JsonParams2 p = SnoopyUtils.toTrackingParams(event.params);
        if (p == null) {
            p = new JsonParams2();
        }

        if (event.type == YSNEventType.SCREENVIEW) {
            p.put("scrnname", event.name);
        }

        p.put("usergenf", event.userGenerated);
        return p;
    }
    
    @Override
    public final void addBatchString(String key, String value) {
        // The key and value are handed to the client as a property; this store keeps nothing.
        Yi13nClient.getInstance().setProperty(key, value);
        if (logLevel.level >= YSNLogLevel.YSNLogLevelBasic.level) {
            YSNLogger.logMessage("Batch - " + key + ":" + value);
        }
    }
    
    @Override
    public final void addBatchInteger(String key, Integer value) {
        // Integer counterpart of addBatchString, using the client's int property setter.
        Yi13nClient.getInstance().setIntProperty(key, value);
        if (logLevel.level >= YSNLogLevel.YSNLogLevelBasic.level) {
            YSNLogger.logMessage("Batch - " + key + ":" + value);
        }
    }

    /**
     * Extract the human friendly name of the app from the manifest if
     * available.
     * 
     * @param context
     *            the context of the application
     * @return the human friendly name of the app
     */
    private static String getAppName(Context context) {
        // The label resource string is preferred. If that lookup throws NotFoundException, the
        // PackageManager label is used instead. With no ApplicationInfo, the result is null.
        ApplicationInfo info = context.getApplicationInfo();
        String appName = null;
        if (info != null) {
            int label = info.labelRes;
            // A labelRes of 0 means no resource ID is set, so getString is skipped.
            if (label != 0) {
                try {
                    return context.getString(label);
                }
                catch (Resources.NotFoundException e) {
                    Log.warn(logTag, "Resource id not found!");
                }
            }
            appName = info.loadLabel(context.getPackageManager()).toString();
        }

        return appName;
    }

    @Override
    public final int getStoreType() {
        return 2;
    }
}
