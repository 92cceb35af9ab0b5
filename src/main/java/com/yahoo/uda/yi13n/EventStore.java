package com.yahoo.uda.yi13n;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SQLite buffer of beacons. add() queues a beacon for the worker thread, which writes it
 * (send) and asks for a flush; upload() reads the oldest rows, at most flushMaxEvents of them,
 * and removeAll() deletes the rows of a batch once it has been sent.
 */
final class EventStore extends BeaconQueue {

    private static volatile int flushMaxEvents = 100;

    private final SQLiteDatabase db;

    /**
     * The most rows kept; older rows beyond it are dropped by remove() and flush().
     */
    private int maxRows = Integer.MAX_VALUE;

    EventStore() {
        Context context = Yi13nClient.getInstance().context;
        db = new SQLiteOpenHelper(context, "yi13n_events.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE beacons (id INTEGER PRIMARY KEY AUTOINCREMENT, beacon TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        start();
    }

    static void setFlushMaxEvents(int max) {
        flushMaxEvents = max;
    }

    @Override
    public synchronized void start() {
        if (worker == null || !worker.isAlive()) {
            running = true;
            worker = new Thread(new PollRunnable(this), "YI13NEventStore");
            worker.start();
        }
    }

    @Override
    public void add(Beacon beacon) {
        queue.offer(beacon);
    }

    @Override
    public synchronized void send(Beacon beacon) {
        ContentValues values = new ContentValues();
        values.put("beacon", beacon.toJson().toString());
        db.insert("beacons", null, values);
    }

    /**
     * A full batch is waiting.
     */
    @Override
    public synchronized boolean shouldFlush() {
        return DatabaseUtils.queryNumEntries(db, "beacons") >= flushMaxEvents;
    }

    @Override
    public void flush() {
        remove(maxRows);
    }

    /**
     * Keeps the newest maxRows rows and drops the rest.
     */
    @Override
    public synchronized void remove(int maxRows) {
        this.maxRows = maxRows;
        db.execSQL("DELETE FROM beacons WHERE id NOT IN (SELECT id FROM beacons ORDER BY id DESC LIMIT ?)",
                new Object[] {maxRows});
    }

    @Override
    public synchronized void upload(JSONArray serialize, ArrayList<Integer> removeIndices) {
        Cursor cursor = db.query("beacons", new String[] {"id", "beacon"}, null, null, null, null, "id",
                String.valueOf(flushMaxEvents));
        try {
            while (cursor.moveToNext()) {
                try {
                    serialize.put(new JSONObject(cursor.getString(1)));
                } catch (JSONException e) {
                    // an unreadable row is dropped with the batch
                }
                removeIndices.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    protected synchronized void removeAll(ArrayList<Integer> index) {
        db.beginTransaction();
        try {
            for (Integer id : index) {
                db.delete("beacons", "id = ?", new String[] {String.valueOf(id)});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
