package com.yahoo.uda.yi13n;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A telemetry record carried by a beacon: its type and its JSON body, sent as "_telemetry".
 */
public final class LogCallback {

    private final Yi13nClient.TelemetryEventType type;
    private final String json;

    public LogCallback(Yi13nClient.TelemetryEventType type, String json) {
        this.type = type;
        this.json = json;
    }

    final JSONObject toJson() throws JSONException {
        JSONObject ret = new JSONObject();
        ret.put("type", type.getValue());
        ret.put("data", new JSONObject(json));
        return ret;
    }
}
