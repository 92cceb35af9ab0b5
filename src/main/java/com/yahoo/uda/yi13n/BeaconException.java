/*
 * Checked exception that carries only a text description.
 */
package com.yahoo.uda.yi13n;

public final class BeaconException extends Exception {
    public BeaconException(String description) {
        super(description);
    }
}
