/*
 * Broadcasts a string to observers. setChanged must come first, or notifyObservers does nothing.
 */
package com.yahoo.uda.yi13n;

import java.util.Observable;

public final class ValueObservable extends Observable {
    public final void publish(String value) {
        setChanged();
        notifyObservers(value);
    }
}
