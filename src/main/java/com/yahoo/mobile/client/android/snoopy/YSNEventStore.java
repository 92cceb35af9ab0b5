package com.yahoo.mobile.client.android.snoopy;

/**
 * A destination for Snoopy events. The store type doubles as its bit in an event's store mask
 * (1 Flurry, 2 YI13N), and global params reach a store as batch values.
 */
public interface YSNEventStore {

    void recordEvent(YSNEvent event);

    void addBatchString(String key, String value);

    void addBatchInteger(String key, Integer value);

    int getStoreType();

    default void storeEvent(YSNEvent event) {
        recordEvent(event);
    }

    default int getMask() {
        return getStoreType();
    }

    default void setGlobalParam(String key, String value) {
        addBatchString(key, value);
    }

    default void setGlobalIntParam(String key, Integer value) {
        addBatchInteger(key, value);
    }
}
