package com.yahoo.mobile.client.android.yvideosdk.videoads.threading;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.yahoo.mobile.client.ServerSetting;
import com.yahoo.mobile.client.android.yvideosdk.videoads.util.Logger;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import static com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.TargetingMode.WHOLE_WORLD;
import static com.yahoo.mobile.client.android.yvideosdk.videoads.adevents.AdEnums.TargetingMode.YAHOO_SENSITIVE;

/**
 * Sends each batch from EventManager on one background thread, then reports the batch size back so
 * EventManager can drop those URLs and send the next batch.
 */
public class BeaconDispatcher
{
    /**
     * The singleton instance of this class
     */
    private static BeaconDispatcher instance = null;

    /**
     * The client used to make the HTTP calls that send the beacons
     */
    protected HttpHandler client;

    /**
     * Retry counter, reset after a beacon has been sent successfully
     */
    protected int retryCount;

    /**
     * A list of beacon urls waiting to be dispatched.
     */
    protected volatile LinkedList<String> pendingEvents = null;

    /**
     * Indicates whether the dispatcher is currently waiting for network connectivity to return.
     */
    protected volatile boolean waitingForNetwork = false;

    /**
     * The scheduler to schedule the dispatch of beacons
     */
    protected ScheduledExecutorService executor = null;

    /**
     * Indicates whether this dispatcher has been initialized using the initialize method
     */
    protected Boolean initialized = false;

    /**
     * The connectivity listener to monitor network state
     */
    protected NetworkStateReceiver networkReceiver = null;

    /**
     * used for acknowledging events to the event manager
     */
    protected EventManager eventManager = null;

    /**
     * Android context used to register for the network receiver
     */
    private Context context;

    /**
     * Returns a singleton instance of this class
     *
     * @param context The current Android Context
     * @return a BeaconDispatcher instance
     */
    protected static BeaconDispatcher getInstance(final Context context)
    {
        // Locks on the class so concurrent first calls create only one dispatcher; later calls
        // return that instance and ignore the context they pass.
        synchronized (BeaconDispatcher.class)
        {
            if (instance == null)
            {
                Logger.debug("No instance of Dispatcher found. Creating one...", YAHOO_SENSITIVE);
                instance = new BeaconDispatcher(context);
            }
        }

        return instance;
    }

    /**
     * Private so instances come only from getInstance; initialize runs here, so the receiver and
     * the executor exist before any event can be sent.
     */
    private BeaconDispatcher(final Context context)
    {
        this.context = context;
        initialize();
    }

    /**
     * Send a list of beacon urls to be dispatched.
     *
     * @param entry A list of strings representing beacon URLs
     * @return True if the event was successfully queued for dispatch, false otherwise
     */
    public final boolean sendEvent(LinkedList<String> entry)
    {
        // Always returns true; a failed submit is only logged inside submitDispatch.
        boolean result = true;
        Logger.verbose("Dispatcher:sendEvent: Received a request for dispatching a Beacon event!", WHOLE_WORLD);

        // Save off all pending events for use in other threads!!!
        pendingEvents = entry;
        // pendingEvents is replaced, not appended to, so the previous batch must already be
        // finished; EventManager sends a new list only after the last one is acknowledged.
        submitDispatch();

        return result;
    }

    /**
     * Dispatch any events which are queued (if any).
     * acknowledges successful dispatch of event to the
     * event manager
     */
    public final void sendEventsAndAcknowledge()
    {
        Logger.debug("Dispatcher:sendEventAndAcknowledge: Submitting the events!!!", YAHOO_SENSITIVE);

        // Runs on the executor thread. A null or empty batch does nothing and sends no
        // acknowledgement.
        if ((pendingEvents != null) && (pendingEvents.size() > 0))
        {
            // Without connectivity the batch stays in pendingEvents and no acknowledgement is
            // sent, so EventManager holds back further events until the network callback resubmits
            // this batch.
            if ((networkReceiver != null) && networkReceiver.isNetworkConnectionAvailable(context))
            {
                Iterator<String> iterator = pendingEvents.iterator();
                Integer numOfPendingEvents = pendingEvents.size();
                while (iterator.hasNext())
                {
                    String event = iterator.next();

                    // Replace the timestamp macro in the Url with the actual timeStamp
                    if (event.contains("[timestamp]"))
                    {
                        // Substitutes epoch seconds, e.g. 1700000000123 ms becomes 1700000000;
                        // every occurrence of the macro in this URL gets the same value.
                        event = event.replace("[timestamp]", Long.toString(new GregorianCalendar().getTimeInMillis() / 1000));
                    }
                    if(notifyUrl(event))
                    {
                        numOfPendingEvents--;
                    }
                }

                // The acknowledged count is the whole batch size, including URLs whose send
                // failed, so failed beacons are removed from EventManager and not retried.
                int currentNumberOfEvents = pendingEvents.size();

                Logger.debug("Dispatcher:acknowledge: Clearing the current events!!!", YAHOO_SENSITIVE);

                // Cleared before acknowledging, because acknowledgeEvent can call back into
                // sendEvent, which replaces pendingEvents with the next batch.
                pendingEvents.clear();

                // Acknowledge the event manager for resuming dispatching!
                if (eventManager == null)
                {
                    // getInstance creates an EventManager if none exists yet.
                    eventManager = EventManager.getInstance();
                }

                // Acknowledge only if the event manager exists..
                if (eventManager != null)
                {
                    eventManager.acknowledgeEvent(currentNumberOfEvents);
                }
            }
            else
            {
                Logger.warn("Dispatcher:sendEventAndAcknowledge: Events can not be sent due to no data network!!!", WHOLE_WORLD);
                // Only a later network-available callback clears this flag and resubmits the
                // batch.
                waitingForNetwork = true;
            }
        }
        else
        {
            Logger.debug("Dispatcher:sendEventAndAcknowledge: No events found to be sent!!!", YAHOO_SENSITIVE);
        }
    }

    /**
     * Sets up the HTTP client, the network state receiver and the
     * executor, unless this has already been done.
     */
    private synchronized void initialize()
    {
        // initialized is set only at the end, after the receiver and executor exist, so a second
        // call never creates a second receiver or thread pool.
        if (!initialized)
        {
            // Get the HTTP client for this dispatcher instance
            client = HttpHandler.getInstance();

            // Listen for connection changes so we dispatch
            // the events that could not be sent while the
            // network was unavailable.
            networkReceiver = new NetworkStateReceiver("videoAdsSDKNotifier", context, new ConnectivityListener()
            {
                // Called from the receiver's onReceive; the dispatch itself is handed to the
                // executor rather than run on the broadcast thread.
                @Override
                public final void onNetworkStateChanged(final boolean networkAvailable)
                {
                    // If we were waiting for connectivity, and
                    // we detect it has returned, reset
                    // our waitingForNetwork flag and dispatch
                    // the events again!
                    if (networkAvailable && waitingForNetwork)
                    {
                        waitingForNetwork = false;
                        submitDispatch();
                    }
                }
            });
            context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

            // Create an executor with one thread to handle all
            // beacon dispatches
            executor = Executors.newScheduledThreadPool(1, new AdThreadFactory("videoAdsSDKScheduledThreadPool"));

            // Do not try re-initializing if you already have.
            initialized = true;
        }
    }

    /**
     * Dispatches our notification Url.
     *
     * @param notificationUrl the notification URL to send a beacon to
     * @return true if successfully dispatched
     */
    private Boolean notifyUrl(final String notificationUrl)
    {
        // A null or empty URL returns false without making a request.
        Logger.debug("Dispatcher:notifyURL:" + notificationUrl, YAHOO_SENSITIVE);
        // Flag to indicate whether the beacon was sent successfully or not!
        Boolean successfullySentBeacon = false;

        URI uri = null;

        if ((notificationUrl != null) &&
                (notificationUrl.length() != 0))
        {
            try
            {
                uri = new URI(ServerSetting.rewrite(notificationUrl));
            } catch (URISyntaxException e)
            {
                e.printStackTrace();
            }

            // Make the HTTP call to deliver this beacon
            HttpResponse response = client.fetchResponse(uri, "GET");

            // Stop here if the dispatcher thread has been interrupted.
            if (!Thread.currentThread().isInterrupted())
            {
                if (response == null)
                {
                    // The beacon was not sent successfully!
                    successfullySentBeacon = false;

                    // Connection was not established for some reason.
                    Logger.warn("Dispatcher:notifyURL: Unable to send the current event!" +
                            " May be connection is lost. Would retry when the network is available...", WHOLE_WORLD);
                }
                else if (!response.isSuccessful())
                {
                    Logger.debug("Dispatcher: UnableToDispatch:" + notificationUrl, YAHOO_SENSITIVE);
                    successfullySentBeacon = false;
                }
                else
                {
                    // The event was successfull!
                    successfullySentBeacon = true;

                    // Reset the retry counter for this dispatcher
                    retryCount = 0;
                    Logger.debug("Dispatcher:notifyURL: Event sent successfully!", WHOLE_WORLD);

                    Logger.debug("Dispatcher:notifyURL: Current event is sent successfully!" +
                            " Sending an event acknowledgement to EventManager...", YAHOO_SENSITIVE);
                }
            }
            else
            {
                // The interrupt check comes after the request, so an interrupted thread reports
                // the beacon as unsent even if the request went through.
                Logger.debug("Dispatcher:notifyURL: The last thread for the Dispatcher was interuppted..." +
                        "Exiting Gracefully...", YAHOO_SENSITIVE);
                successfullySentBeacon = false;
            }
        }

        return successfullySentBeacon;
    }

    /**
     * Submits a task that sends all queued beacons if network connectivity is available.
     *
     * @see DispatchRunnable
     */
    private void submitDispatch()
    {
        // Each call queues another run; the single thread runs them in order, and a run that finds
        // pendingEvents empty only logs. A rejected submit is logged, not thrown.
        try
        {
            // adding a new runnable to send the events
            // whenever this method is invoked!
            Logger.debug("Dispatcher:notifyURL: Submitting a runnable to fire event!", YAHOO_SENSITIVE);

            // Submit the task for execution!
            executor.submit(new DispatchRunnable());
        }
        catch (Exception e)
        {
            Logger.errorWithException("Dispatcher:notifyURL: Following exception occured while submitting task for delivering events: ", YAHOO_SENSITIVE, e);
        }
    }

    /**
     * Keeps the network calls of sendEventsAndAcknowledge off the caller's thread.
     */
    private final class DispatchRunnable implements Runnable
    {
        @Override
        public final void run()
        {
            // Try dispatching the beacon events!
            sendEventsAndAcknowledge();
        }
    }
}
