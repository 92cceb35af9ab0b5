package com.yahoo.mobile.client.android.yvideosdk.videoads.threading;

import android.content.Context;

import com.yahoo.mobile.client.android.yvideosdk.videoads.util.Logger;

import java.util.LinkedList;

import static com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.TargetingMode.YAHOO_SENSITIVE;
import static com.yahoo.mobile.client.android.yvideosdk.videoads.util.ListUtils.isEmpty;

/**
 * Queues beacon URLs and keeps at most one batch outstanding at BeaconDispatcher; the sent URLs
 * stay at the head of pendingEvents until acknowledged.
 */
public class EventManager
{
    /**
     * The singleton instance
     */
    private static EventManager instance = null;

    /**
     * Android context
     */
    private static Context context = null;

    /**
     * List of pending events to be sent!
     */
    private static LinkedList<String> pendingEvents = new LinkedList<String>();

    /**
     * Indicates whether dispatcher is currently busy sending events
     */
    private static boolean dispatching = false;

    /**
     * Indicates whether the instance is initialized
     */
    private static Boolean initialized = false;

    /**
     * Holds the dispatcher for beacon events
     */
    private BeaconDispatcher dispatcher = null;

    /**
     * Returns a singleton instance of this class
     *
     * @return a EventManager instance
     */
    public static EventManager getInstance()
    {
        // Creating the instance does not create the dispatcher; that waits for a context from
        // processEvent.
        synchronized (EventManager.class)
        {
            if (instance == null)
            {
                Logger.debug("EventManager:getInstance: No instance of EventManager found. Creating one...", YAHOO_SENSITIVE);
                instance = new EventManager();
            }
        }

        return instance;
    }

    /**
     * Initializes all the context required for the class to do its work
     *
     * @param context Android context
     */
    private synchronized void initialize(final Context context)
    {
        // Create the dispatcher if needed!
        if (dispatcher == null)
        {
            // BeaconDispatcher.getInstance ignores the context after its first call.
            dispatcher = BeaconDispatcher.getInstance(context);
        }

        // Save the context!
        this.context = context;

        initialized = true;
    }

    /**
     * Processes the list of events and hands them off to the dispatcher
     *
     * @param context        Android context
     * @param notificationURLs List of beacon URLs to dispatch
     * @return returns boolean indicating whether the events were successfully queued for dispatch
     */
    public final synchronized boolean processEvent(final Context context, final LinkedList<String> notificationURLs)
    {
        boolean result = true;
        // Null or empty input returns false and neither initializes nor dispatches.
        if (isEmpty(notificationURLs))
        {
            Logger.warn("EventManager:processEvent: events set is null or empty", YAHOO_SENSITIVE);
            result = false;
        }
        else
        {
            if(this.context == null)
            {
                this.context = context;
            }

            // Initialize this instance, if we have not done so yet!
            if (!initialized)
            {
                // Deferred to the first non-empty call because the dispatcher needs a context to
                // register its network receiver.
                initialize(context);
            }

            // Logging the events for debugging purposes!
            Logger.debug("EventManager:processEvent: EventManagerProcessEvent is dispatching these events: " + notificationURLs, YAHOO_SENSITIVE);

            // Queue it for processing!!!
            pendingEvents.addAll(notificationURLs);

            // Logging the events for debugging purposes!
            Logger.debug("EventManager:processEvent: EventManagerProcessPendingEvents is currently having these events: " + pendingEvents, YAHOO_SENSITIVE);

            // Dispatch the events!!!
            dispatchEvent();
        }
        return result;
    }

    /**
     * Check if we are already dispatching events, if not,
     * dispatch one!!!
     */
    private void dispatchEvent()
    {
        // At most one batch is in flight; new events wait in pendingEvents until acknowledgeEvent
        // clears dispatching.
        if (!dispatching)
        {
            // Sends a copy, since the dispatcher clears the list it is given while pendingEvents
            // must keep the URLs until they are acknowledged.
            LinkedList<String> eventsToBeDispatched = new LinkedList<String>();
            for(String event:pendingEvents)
            {
                eventsToBeDispatched.add(event);
            }
            // If the list has any elements, dispatch the events
            if (!isEmpty(eventsToBeDispatched))
            {
                // Logging the events for debugging purposes!
                Logger.debug("EventManager:dispatchEvent: EventManagerDispatcher is dispatching these events: " + eventsToBeDispatched, YAHOO_SENSITIVE);
                // sending an event!!!
                dispatcher.sendEvent(eventsToBeDispatched);

                // Mark as dispatching until the dispatcher acknowledges...
                dispatching = true;
            }
            else
            {
                // Logging the events for debugging purposes!
                Logger.debug("EventManager:dispatchEvent: EventManagerDispatcher has no events to dispatch: " + eventsToBeDispatched, YAHOO_SENSITIVE);
            }
        }
        else
        {
            Logger.verbose("EventManager:dispatchEvent: Event Manager is still waiting for the acknowledgement from dispatcher before sending further events!", YAHOO_SENSITIVE);
        }
    }


    /**
     * Callback from the dispatcher when a set of events have been sent
     *
     * @param acknowledgedNumberOfEvents number of events that have been acknowledged by the Dispatcher
     */
    public final synchronized void acknowledgeEvent(int acknowledgedNumberOfEvents)
    {
        // Called from the dispatcher's thread; synchronized with processEvent, so removals here
        // cannot interleave with additions.
        if (dispatching)
        {
            dispatching = false;
        }
        else
        {
            Logger.error("EventManager:acknowledgeEvent: Dispatcher is violating the protocol set by the event manager!", YAHOO_SENSITIVE);
        }

        // Remove all the events which are acknowledged by the dispatcher!
        while (acknowledgedNumberOfEvents > 0)
        {
            Logger.debug("EventManager:acknowledgeEvent: DistpatchedBeacon Removing event " + pendingEvents.get(0), YAHOO_SENSITIVE);
            // Removes from the front because the sent batch was copied from the head and new
            // events go to the tail. E.g. 3 acknowledged out of 5 pending leaves the last 2 to be
            // sent below. The count must not exceed the list size.
            pendingEvents.remove(0);
            acknowledgedNumberOfEvents--;
        }

        // Initiate a dispatch to process any events
        // accumulated in the meantime!!!
        if (initialized)
        {
            // initialized is true after the first non-empty processEvent, so every acknowledgement
            // sends whatever arrived meanwhile.
            Logger.debug("EventManager:acknowledgeEvent: It seems dispatcher have been shutdown,  initiating a dispatch!", YAHOO_SENSITIVE);

            // Dispatch the events!
            dispatchEvent();
        }
    }
}
