/*
 * Base for a beacon queue: an unbounded LinkedBlockingQueue created in the constructor, plus
 * abstract hooks to add, send, upload, remove and flush beacons. A polling worker thread drains
 * the queue while running is true.
 */
package com.yahoo.uda.yi13n;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public abstract class BeaconQueue {

    public BlockingQueue<Beacon> queue = null;
    protected static final TimeUnit pollUnit = TimeUnit.MILLISECONDS;
    public Thread worker = null;
    protected volatile boolean running = true;
    /**
     * Set by the poll loop while it runs and cleared when it exits.
     */
    protected volatile boolean polling = false;

    protected abstract void removeAll(ArrayList<Integer> index);

    public abstract void flush();

    public abstract boolean shouldFlush();

    public abstract void remove(int sequenceNum);

    public abstract void start();

    public abstract void add(Beacon beacon);

    public abstract void send(Beacon beacon);

    public abstract void upload(JSONArray serialize, ArrayList<Integer> removeIndices);

    public BeaconQueue() {
        queue = new LinkedBlockingQueue<Beacon>();
    }
}
