/*
 * Base for string-keyed parameter maps stored in a ConcurrentHashMap, with a rough running size
 * kept alongside.
 */
package com.yahoo.uda.yi13n;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ParamMap {

    /**
     * ConcurrentHashMap rejects null values, which is why every put path turns null into the empty
     * string.
     */
    Map<String,Object> values = new ConcurrentHashMap<String, Object>();
    /**
     * Approximate bytes: key length plus value length for strings, 4 for Integer or Float, 2 for
     * Short or Character, 8 for Double or Long, and the key alone for other types. Overwrites add
     * again without subtracting, so put("a","xy") then put("a",5) totals 3 + 5 = 8.
     */
    private int sizeBytes = 0;

    public final void put(String key, Object value) {
        // in case a user tries to use the internal "outcm" key, we should clear it out
        if (key != null && key.equals("outcm")) return;

        putIfValid(key, value);
    }

    protected final void putRaw(String key, Object value) {
        if (key != null) {
            if(value == null) {
                value = "";
            }
            this.values.put(key, value);
            this.trackSize(key, value);
        }
    }

    /**
     * Returns the value as passed, even null, whether or not it was stored; keys failing
     * StringUtils.isValidKey are ignored.
     */
    public final Object putIfValid(String key, Object value) {
        if(!StringUtils.isValidKey(key)) {
            return value;
        }

        if (key != null) {
            Object storedValue = value;
            if (storedValue == null) {
                storedValue = "";
            }
            this.values.put(key, storedValue);
            trackSize(key, storedValue);
        }
        return value;
    }

    public final Object get(String key) {
        return this.values.get(key);
    }

    private void trackSize(String pname, Object pArgs) {
        this.sizeBytes += pname.length();
        if (pArgs instanceof String) {
            this.sizeBytes += ((String)pArgs).length();
        } else if (pArgs instanceof Integer || pArgs instanceof Float) {
            // an integer or float is probably 32bit
            this.sizeBytes += 4;
        } else if (pArgs instanceof Short || pArgs instanceof Character) {
            this.sizeBytes += 2;
        } else if (pArgs instanceof Double || pArgs instanceof Long) {
            this.sizeBytes += 8;
        }
    }
}
