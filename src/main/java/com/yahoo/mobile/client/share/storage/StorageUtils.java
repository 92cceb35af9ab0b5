package com.yahoo.mobile.client.share.storage;

import android.content.Context;
import android.os.Environment;
import android.os.RemoteException;

import java.io.File;

/**
 * Utility class for storage.
 */
public final class StorageUtils {

    /**
     *
     * Gets the storage root for the given Context (corresponding to a directory
     * on external storage if available, internal storage otherwise).
     *
     * @param context
     *            The activity context
     * @return The storage directory corresponding to the given Context
     */
    public static File getStorageDir(final Context context) {
        // Returns null when context is null. Otherwise returns the external files directory when
        // storage reports MEDIA_MOUNTED, else the internal files directory.
        File storageDir = null;
        // check if external storage is available
        String externalStorageState = null;
        if (context != null) {
            try {
                // A RuntimeException is swallowed only when its cause is a RemoteException; any
                // other cause is rethrown.
                externalStorageState = Environment.getExternalStorageState();
            } catch (NullPointerException npe) {
                // fall back to internal storage
            } catch (RuntimeException re) {
                Throwable cause = re.getCause();
                if (!(cause instanceof RemoteException)) {
                    throw re;
                }
            }
            // If the state could not be read it stays null, so internal storage is used.
            if (externalStorageState != null && Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
                try {
                    // The value is returned as given, with no fallback, once this call completes.
                    storageDir = context.getExternalFilesDir(null);
                    return storageDir;
                } catch (NullPointerException npe) {
                    // fall back to internal storage
                } catch (RuntimeException re) {
                    Throwable cause = re.getCause();
                    if (!(cause instanceof RemoteException)) {
                        throw re;
                    }
                }
            }
            storageDir = context.getFilesDir();
        }
        return storageDir;
    }

}
