/*
 * Loads data as a Cursor in the background and manages the lifetime of each delivered cursor.
 * deliverCursor caches the newest cursor, passes it on only while the loader is started, and
 * closes the cursor it replaces. Starting delivers the cached cursor again and forces a reload
 * when content changed or nothing is cached. Stopping cancels the load, and resetting also closes
 * and drops the cached cursor.
 */
package com.yahoo.mobile.client.yapps.db;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

import com.yahoo.mobile.client.share.logging.Log;
import com.yahoo.mobile.client.share.util.Util;

/**
 * <p>Description : Subclass of AsyncTaskLoader to support loading data as a {@link android.database.Cursor}</p>
 *
 */
public abstract class AbstractSupportAsyncTaskCursorLoader extends AsyncTaskLoader<Cursor> {

    private static final String TAG = "AbstractAsyncTaskCursorLoader";
    
    private Cursor mCursor = null;

    /**
     * constructor
     * @param context context
     */
    public AbstractSupportAsyncTaskCursorLoader(Context context) {
        super(context);
    }

    /**
     * delivers a cursor and closes the previously delivered one
     */
    public void deliverCursor(Cursor cursor) {
        Cursor oldCursor = null;
        try {

            // After a reset, an arriving cursor is closed instead of cached, and the cached
            // reference is cleared.
            if(isReset()) {
                // An async query came in while the loader is reset
                if(Util.isValid(mCursor)) {
                    mCursor = null;
                }
                if (Util.isValid(cursor)) {
                    cursor.close();
                }
                if (Log.logLevel <= 2) {
                    Log.verbose(TAG, "deliverResult:  reset");
                }
                return;
            }
            else {
                oldCursor = mCursor;
                // An invalid cursor leaves the cached one in place, so oldCursor equals mCursor
                // and the finally block keeps it open.
                if (Util.isValid(cursor)) {
                    mCursor = cursor;
                    if (isStarted()) {
                        if (Log.logLevel <= 2) {
                            Log.verbose(TAG, "deliverResult: deliver");
                        }
                        super.deliverResult(mCursor);
                    }
                    else {
                        if (Log.logLevel <= 2) {
                            Log.verbose(TAG, "deliverResult: not started");
                        }
                    }
                }
            }
        }

        finally {
            // The identity check keeps a cursor that is delivered again, as onStartLoading does,
            // from being closed while it is still cached.
            if(Util.isValid(oldCursor) && oldCursor != mCursor) {
                oldCursor.close();
            }
        }

    }

    @Override
    public void deliverResult(Cursor c) {
        deliverCursor(c);

    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        Cursor cursor = mCursor;

        // Delivers the cached cursor again; because it is the same object, deliverCursor does not
        // close it.
        if (cursor != null ) {
            deliverCursor(cursor);
        }
        if (takeContentChanged() || mCursor == null) {
            if (Log.logLevel <= 2) {
                Log.verbose(TAG, "onStartLoading: forceLoad() called.");
            }
            forceLoad();
        }
    }

    /**
     * cancels the asynchronous load
     */
    @Override
    protected void onStopLoading() {
        super.onStopLoading();
        cancelLoad();
    }

    /**
     * reset all the contents
     */
    @Override
    protected void onReset() {
        super.onReset();

        // Cancels any running load before the cached cursor is closed.
        onStopLoading();

        releaseResources(mCursor);
        mCursor = null;
    }

    /**
     * releases the specific resource
     * @param cursor cursor
     */
    protected void releaseResources(Cursor cursor) {
        if(Util.isValid(cursor)) {
            cursor.close();
        }
    }
}
