package com.yahoo.uda.yi13n;

final class PollRunnable implements Runnable {

    final BeaconQueue owner;
    // Reference to YI13N client settings
    Yi13nClient settings;
    long pollTimeoutSec;

    PollRunnable(BeaconQueue owner) {
        this.owner = owner;

        this.settings = Yi13nClient.getInstance();

        // Example: a flushfreq of 10 becomes 20, and 60 becomes 45 with the default bound. If the
        // bound is configured below 20, the result is still 20.
        int defaultPollTimeout = StringUtils.getConfigInt("upload_timeout_upper_bound", settings.config, 45);
        int tempTime = StringUtils.getConfigInt("flushfreq", settings.config, 27);
        if(tempTime < 20 ) {
            tempTime = 20;
        } else if(tempTime > defaultPollTimeout) {
            tempTime = defaultPollTimeout;
        }
        this.pollTimeoutSec = tempTime;
    }

    @Override
    public final void run() {
        Beacon beacon = null;
        // running is checked once per poll, so stopping can take up to pollTimeoutSec.
        while (this.owner.running) {
            owner.polling = true;
            try {
                // wait up to pollTimeoutSec for the next beacon
                beacon = this.owner.queue.poll(pollTimeoutSec * 1000, BeaconQueue.pollUnit);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // timeouts (null) and dummy beacons are not stored
            if (beacon != null && beacon.type != Beacon.BeaconType.DUMMY) {
                this.owner.send(beacon);

                // Flush right away for urgent beacons or when the last flush is too old
                if(beacon != null && settings.hasConnectivity() && (beacon.urgent || (System.currentTimeMillis() / 1000 - Yi13nClient.getInstance().lastFlushTimeSeconds) > pollTimeoutSec)){
                    boolean isLocalLoggingEnabled = settings.consoleLoggingEnabled;
                    settings.flush();
                }
            }

            // A full batch, or a poll that timed out, flushes what is waiting
            if (this.owner.shouldFlush() || beacon == null) {
                this.owner.flush();

                if (this.settings.hasConnectivity()) {
                    settings.flush();
                }
            }
        }
        // Cleared only after the loop exits.
        owner.polling = false;
    }

}
