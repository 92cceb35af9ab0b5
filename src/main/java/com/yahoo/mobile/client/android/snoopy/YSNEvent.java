/*
 * Holds one tracked event: its type, name, duration, params, container type and state, and
 * sequence number. Every field except params is final. The copy constructor gives the copy its own
 * params map but shares paramList, and a null source yields an empty event whose duration and
 * sequence are -1.
 */
package com.yahoo.mobile.client.android.snoopy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YSNEvent {

    public final YSNSnoopy.YSNEventType type;
    public final String name;
    public final long duration;
    public Map<String,Object> params;
    public final List<Map<String,String>> paramList;
    public final boolean userGenerated;
    public final String containerType;
    public final String containerState;
    public final String extra;
    public final long sequence;

    public YSNEvent(YSNSnoopy.YSNEventType type,
                    String name,
                    long duration,
                    Map<String,Object> params,
                    List<Map<String,String>> paramList,
                    boolean userGenerated,
                    String containerType,
                    String containerState,
                    String extra,
                    long sequence) {
        this.type = type;
        this.name = name;
        this.duration = duration;
        this.params = params;
        this.userGenerated = userGenerated;
        this.paramList = paramList;
        this.containerType = containerType;
        this.containerState = containerState;
        this.extra = extra;
        this.sequence = sequence;
    }

    // Copy event, the params map is copied
    public YSNEvent(YSNEvent event) {
        if (event != null) {
            this.type = event.type;
            this.name = event.name;
            this.duration = event.duration;
            // The source params must not be null here, because new HashMap<>(null) throws
            // NullPointerException.
            this.params = new HashMap<>(event.params);
            this.userGenerated = event.userGenerated;
            // The list is shared rather than copied, so a change made through either event shows
            // in both.
            this.paramList = event.paramList;
            this.containerType = event.containerType;
            this.containerState = event.containerState;
            this.extra = event.extra;
            this.sequence = event.sequence;
        } else {
            this.type = null;
            this.name = null;
            this.duration = -1L;
            this.params = null;
            this.userGenerated = false;
            this.paramList = null;
            this.containerType = null;
            this.containerState = null;
            this.extra = null;
            this.sequence = -1L;
        }
    }

    /**
     * Appends the name, a space, the params map when present, then usergenf=1 or 0, with no space
     * before it; e.g. name "tap", params {a=1} and userGenerated true give "tap {a=1}usergenf=1".
     */
    @Override
    public String toString() {
        String name = this.name;
        name += " ";
        if (this.params != null) {
            name += this.params.toString();
        }
        name += "usergenf=" + (this.userGenerated ? 1 : 0);

        return name;
    }
}
