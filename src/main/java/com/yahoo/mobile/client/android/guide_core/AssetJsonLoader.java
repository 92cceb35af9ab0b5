package com.yahoo.mobile.client.android.guide_core;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.yahoo.mobile.client.share.logging.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class AssetJsonLoader {

  public AssetJsonLoader() {
  }

  /**
   * Load json from the assets folder into the requested object, if found. Returns null if
   * {@code filename} is not found or cannot be parsed.
   */
  static <T> T fromAssets(Context context, String filename, Class<T> classOfT) {
    InputStream is = null;
    T t = null;
    // ACCESS_BUFFER asks for the asset to be read into memory, suited to small files. A missing
    // asset leaves is null, and the method returns null.
    try {
      is = context.getAssets().open(filename, AssetManager.ACCESS_BUFFER);
    } catch (IOException e) {
      e.printStackTrace();
    }
    if (is != null) {
      try {
        t = new Gson().fromJson(new BufferedReader(new InputStreamReader(is, "UTF-8")),
            classOfT);
      } catch (Exception ex) {
        Log.logErrorThrowable(context.getString(R.string.app_name), ex);
      } finally {
        // Closing the raw stream also releases the readers around it, and runs whether or not
        // parsing succeeded.
        try {
          is.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return t;
  }

}
