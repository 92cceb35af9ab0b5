package com.yahoo.android.yconfig.internal;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One experiment: its variants, the variant the server assigned, the default, and a local pick.
 */
public final class ConfigEntry {

    public enum ExperimentState {
        /** The server put this user in the assigned variant. */
        ACTIVE,
        /** The user is in no variant of it: the default (or a local pick) applies. */
        INACTIVE,
        /** The user may not take part: none of its values apply. */
        DISQUALIFIED
    }

    /** Stored as the local pick when the user chose no variant at all. */
    static final String NONE = "___none___";

    public final String name;
    public final Map<String, ConfigValueReader> variants = new LinkedHashMap<String, ConfigValueReader>();
    public String defaultVariant;
    public String assignedVariant;
    public String selectedVariant;
    public ExperimentState state = ExperimentState.INACTIVE;

    public ConfigEntry(final String name) {
        this.name = name;
    }

    /**
     * The variant in force: the local pick, else the assigned one while active, else the default.
     */
    public String getVariant() {
        if (selectedVariant != null) {
            return NONE.equals(selectedVariant) ? null : selectedVariant;
        }
        return state == ExperimentState.ACTIVE ? assignedVariant : defaultVariant;
    }

    /**
     * The values of the variant in force; null when disqualified or in no variant.
     */
    public ConfigValueReader getValueReader() {
        if (state == ExperimentState.DISQUALIFIED) {
            return null;
        }
        final String variant = getVariant();
        return variant != null ? variants.get(variant) : null;
    }
}
