/*
 * Stand-in: the settings handed to the TCP push agent (the separate transport service the SDK
 * starts for its TCP channel, which this app does not use: it pushes over GCM). Only the fields
 * PushImpl sets.
 */
package com.yahoo.platform.mobile.push;

public final class AgentSettings {
    /** One bit per field that was set. */
    public int fieldMask;
    public String registerUrl;
    public String configUrl;
    public boolean secure;
    public int logLevel;
}
