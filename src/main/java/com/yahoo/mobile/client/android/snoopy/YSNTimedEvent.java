package com.yahoo.mobile.client.android.snoopy;

import java.util.Map;

/**
 * An event with a start time. The copy constructor keeps startTime and sets running to true.
 */
public class YSNTimedEvent extends YSNEvent {
    long startTime;
    boolean running = true;

    public YSNTimedEvent(YSNSnoopy.YSNEventType type, String name, long duration,
            Map<String, Object> params, boolean isUserGenerated, String containerType,
            String containerState, String containerId, long eventId) {

        super(type, name, duration, params, null, isUserGenerated, containerType, containerState,
                containerId, eventId);
    }

    public YSNTimedEvent(YSNTimedEvent e) {
        super(e);
        startTime = e.startTime;
    }
}
