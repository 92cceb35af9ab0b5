package com.yahoo.mobile.client.android.snoopy;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Process-wide singleton. As an Observer, it remembers the last screen view and the last lifecycle
 * event so it can attach them to later events.
 */
public class YSNEventFactory implements Observer {

    private volatile static YSNEventFactory instance;

    private volatile String previousEventName;
    private volatile long previousEventTime;
    private volatile YSNAppLifecycleEventGenerator.LIFECYCLE_EVENT previousLifecycleEvent;
    private volatile long previousLifecycleTime;
    private volatile int lifecycleSeq = 0;

    private static Object lock = new Object();

    // Returns instance of this singleton
    public static YSNEventFactory getInstance() {
        // Double-check idiom to ensure only one instance is created in multi-threaded environment
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    YSNEventFactory inst = new YSNEventFactory();
                    // instance is volatile, so threads that skip the lock see a fully constructed
                    // object.
                    instance = inst;
                }
            }
        }

        return instance;
    }

    // Called to report events, creates non user generated events by default
    public final YSNEvent createEvent(YSNSnoopy.YSNEventType type, String name, Map<String, Object> params, String containerType, String containerState) {
        // Every call takes the next global sequence number, even if the event is never recorded.
        return createEvent(type, name, params, false, containerType, containerState, YSNSnoopy.getInstance().eventCounter.getAndIncrement());
    }

    // Create event of given user generated context
    public final YSNEvent createEvent(YSNSnoopy.YSNEventType type, String name, Map<String,Object> params, boolean userGenerated, String containerType, String containerState, long sequence) {
        // A null params becomes a new map. A given map is modified in place and gains the prs, prl
        // and lseq keys.
        params = params == null ? new HashMap<String, Object>() : params;

        if (type == YSNSnoopy.YSNEventType.SCREENVIEW) {
            // Add previous screen view event name to event
            addPreviousEventParams(params);
        } else if (type == YSNSnoopy.YSNEventType.LIFECYCLE) {
            // Add previous screen view event name to event
            addPreviousEventParams(params);
            // Add previous lifecycle event name to event
            addPreviousLifecycleParams(params);
            // Add lifecycle event sequence number
            addLifecycleSequence(params);
        }

        // Create and return a new YSNEvent with duration 0 and no param list
        return new YSNEvent(type, name, 0, params, null, userGenerated, containerType, containerState, null, sequence);
    }

    // Set previous event name and timestamp
    private synchronized void setPreviousEvent(String prevEvtName, long time) {
        previousEventName = prevEvtName;
        previousEventTime = time;
    }

    // Add previous event params to the given map
    private synchronized void addPreviousEventParams(Map<String,Object> params) {
        // Nothing is added until the first SCREENVIEW has been observed. prsevets is epoch
        // milliseconds as a string.
        if (previousEventName != null) {
            params.put("prsevent", previousEventName.toString());
            params.put("prsevets", String.valueOf(previousEventTime));
        }
    }

    // Set previous lifecycle event name and timestamp
    private synchronized void setPreviousLifecycleEvent(YSNAppLifecycleEventGenerator.LIFECYCLE_EVENT prevEvt, long time) {
        previousLifecycleEvent = prevEvt;
        previousLifecycleTime = time;
    }

    // Add previous lifecycle event params to the given map
    private synchronized void addPreviousLifecycleParams(Map<String,Object> params) {
        if (previousLifecycleEvent != null) {
            params.put("prlevent", previousLifecycleEvent.toString());
            params.put("prlevets", String.valueOf(previousLifecycleTime));
        }
    }


    // Add lifecycle events sequence number
    private synchronized void addLifecycleSequence(Map<String, Object> params) {
        // Starts at 0 in each process and grows by one for each LIFECYCLE event created, e.g.
        // app_start 0, then app_act 1.
        params.put("lseq", lifecycleSeq++);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Previous-event state changes only through observation, never in createEvent, so an event
        // never names itself as previous.
        if (data instanceof YSNEvent) {
            YSNEvent e = (YSNEvent) data;
            if (e.type == YSNSnoopy.YSNEventType.SCREENVIEW) {
                // Set previous event if it's a screen view event
                setPreviousEvent(e.name, System.currentTimeMillis());
            } else if (e.type == YSNSnoopy.YSNEventType.LIFECYCLE) {
                // Set previous lifecycle event
                setPreviousLifecycleEvent(YSNAppLifecycleEventGenerator.LIFECYCLE_EVENT.valueOf(e.name), System.currentTimeMillis());
            }
        }
    }
}
