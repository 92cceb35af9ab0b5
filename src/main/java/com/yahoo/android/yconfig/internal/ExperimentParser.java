package com.yahoo.android.yconfig.internal;

import com.yahoo.mobile.client.share.logging.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads the experiments of a server response:
 * {"experiments": [{"name", "state", "variant", "default", "variants": {variant: {configName: {key: value}}}}]}.
 */
public final class ExperimentParser {

    /**
     * Parses the experiments; with a previous index, each keeps the local pick of its namesake there.
     */
    public List<ConfigEntry> parse(final ConfigSettings options, final String response,
                                   final ConfigEntryIndex previous) throws JSONException {
        final JSONArray experiments = new JSONObject(response).optJSONArray("experiments");
        if (experiments == null) {
            return null;
        }
        final List<ConfigEntry> entries = new ArrayList<ConfigEntry>();
        for (int i = 0; i < experiments.length(); i++) {
            final JSONObject experiment = experiments.getJSONObject(i);
            final ConfigEntry entry = new ConfigEntry(experiment.getString("name"));
            try {
                entry.state = ConfigEntry.ExperimentState.valueOf(experiment.optString("state", "INACTIVE"));
            } catch (final IllegalArgumentException e) {
                entry.state = ConfigEntry.ExperimentState.INACTIVE;
            }
            entry.assignedVariant = experiment.optString("variant", null);
            entry.defaultVariant = experiment.optString("default", null);
            final JSONObject variants = experiment.optJSONObject("variants");
            if (variants != null) {
                final Iterator<String> names = variants.keys();
                while (names.hasNext()) {
                    final ConfigValueReader variant = new ConfigValueReader(names.next());
                    variant.putAll(variants.optJSONObject(variant.name));
                    entry.variants.put(variant.name, variant);
                }
            }
            if (previous != null) {
                final ConfigEntry old = previous.getEntries().get(entry.name);
                if (old != null) {
                    entry.selectedVariant = old.selectedVariant;
                }
            }
            if (options != null && options.debug) {
                Log.debug("YCONFIG", "experiment:" + entry.name + ":" + entry.state + ":" + entry.assignedVariant);
            }
            entries.add(entry);
        }
        return entries;
    }

    /**
     * A value as JSON: JSON text is parsed, anything else is returned as it is.
     */
    public static Object toJson(final Object value) throws JSONException {
        if (value instanceof String) {
            return new JSONTokener((String) value).nextValue();
        }
        return value;
    }
}
