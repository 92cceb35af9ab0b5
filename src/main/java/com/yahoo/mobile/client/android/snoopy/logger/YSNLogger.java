/*
 * Formats events and messages into strings, adds each string to a static in-memory list and writes
 * it to the debug log. Both methods are synchronized on the class, so list additions happen one at
 * a time.
 */
package com.yahoo.mobile.client.android.snoopy.logger;

import com.yahoo.mobile.client.android.snoopy.YSNEvent;
import com.yahoo.mobile.client.share.logging.Log;

import java.util.ArrayList;
import java.util.List;

public class YSNLogger {
    /**
     * Grows by one entry per call and is never cleared here.
     */
    private volatile static List<String> logBuffer = new ArrayList<String>();

    public synchronized static void logEvent(YSNEvent event) {
        StringBuilder builder = new StringBuilder();
        builder.append("Type: ");
        builder.append(event.type);
        builder.append(", Name: ");
        builder.append(event.name);
        builder.append(", pp: ");
        // Null params print as an empty value after "pp: ".
        if (event.params != null) {
            builder.append(event.params.toString());
        }
        else {
            builder.append("");
        }
        builder.append(", usergenf:");
        builder.append(event.userGenerated);
        builder.append(", SdkName: ");
        // Null extra is printed as "null".
        builder.append(event.extra);
        
        String message = builder.toString();
        logBuffer.add(message);
        Log.debug("YSNLogger", message);
    }

    public synchronized static void logMessage(final String message) {
        logBuffer.add(message);
        Log.debug("YSNLogger", message);
    }
}
