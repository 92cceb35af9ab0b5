/*
 * Carries the values of one network event to a background run. When run, it asks the tracker's
 * sampling whether to keep the event and, if so, hands the fields to
 * NetworkTelemetry.sendNetworkEvent.
 */
package com.yahoo.mobile.client.share.telemetry;

/**
 * Sends a network event carrying session and request ids if it passes sampling.
 */
public final class NetworkEventTask implements Runnable {
    final TelemetryTracker tracker;
    final String url;
    final String sid;
    final String rid;
    final String name;
    final long stms;
    final long dur;
    final long bytesRecv;
    final String httpStatus;
    final int retries;
    final String nwt;

    public NetworkEventTask(TelemetryTracker tracker, String url, String sid, String rid, String name, long stms,
            long dur, long bytesRecv, String httpStatus, int retries, String nwt) {
        this.tracker = tracker;
        this.url = url;
        this.sid = sid;
        this.rid = rid;
        this.name = name;
        this.stms = stms;
        this.dur = dur;
        this.bytesRecv = bytesRecv;
        this.httpStatus = httpStatus;
        this.retries = retries;
        this.nwt = nwt;
    }

    @Override
    public final void run() {
        // Sampling is keyed on the url, matched against the tracker's per-key rates. When the url
        // is sampled out, nothing is sent.
        if (tracker.shouldSample(url)) {
            NetworkTelemetry.sendNetworkEvent(sid, rid, name, stms, dur, url, bytesRecv, httpStatus, retries, nwt);
        }
    }
}
