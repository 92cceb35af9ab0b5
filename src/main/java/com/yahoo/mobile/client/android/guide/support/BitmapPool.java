/*
 * Shares one bitmap per Reusable class and size across callers by counting references, backed by
 * Glide's bitmap pool. acquire returns the held bitmap and raises its count, or takes one from
 * Glide, creating it if Glide has none, and starts the count at 1. release lowers the count and,
 * at zero, gives the bitmap back to Glide, so each acquire needs one release with the same class,
 * width and height.
 */
package com.yahoo.mobile.client.android.guide.support;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import java.util.HashMap;

public final class BitmapPool {
  private static BitmapPool instance;
  private Glide glidePool;
  private HashMap<String, Bitmap> bitmaps = new HashMap<>();
  private HashMap<String, Integer> refCounts = new HashMap<>();

  private BitmapPool(Glide glidePool) {
    this.glidePool = glidePool;
  }

  /**
   * Only the first call's Glide is kept; arguments to later calls are ignored.
   */
  public static BitmapPool getInstance(Glide glidePool) {
    if (instance == null) {
      instance = new BitmapPool(glidePool);
    }
    return instance;
  }

  public Bitmap acquire(Reusable reusable, int width, int height) {
    final String fullKey = keyOf(reusable, width, height);
    Bitmap bitmap = bitmaps.get(fullKey);
    if (bitmap == null) { // take the required bitmap from glide's pool
      bitmap = glidePool.getBitmapPool().get(width, height, reusable.getConfig());
      if (bitmap == null) { // fall back when the pool has none
        bitmap = Bitmap.createBitmap(width, height, reusable.getConfig());
      }
      // Only the first acquirer of a key gets setBitmap; later acquirers of that key receive the
      // shared bitmap only as the return value.
      reusable.setBitmap(bitmap);
      bitmaps.put(fullKey, bitmap);
      refCounts.put(fullKey, 1);
    } else { // increment ref count
      Integer refCount = refCounts.get(fullKey);
      refCounts.put(fullKey, refCount + 1);
    }
    return bitmap;
  }

  public void release(Reusable reusable, int width, int height) {
    final String fullKey = keyOf(reusable, width, height);
    Integer refCount = refCounts.get(fullKey);
    if (refCount == null || refCount <= 0) {
      // don't decrement non-existing keys
      return;
    }

    --refCount;

    if (refCount == 0) {
      Bitmap bitmap = bitmaps.get(fullKey);
      if (bitmap != null) {
        bitmaps.remove(fullKey);
        glidePool.getBitmapPool().put(bitmap); // hand the bitmap back to glide's pool
      }
    }
    // The key stays at a count of 0, so a further release returns early and the next acquire
    // starts over at 1.
    refCounts.put(fullKey, refCount);
  }

  private static String keyOf(Reusable reusable, int width, int height) {
    // All instances of one class share an entry: simple name X at 100 by 200 gives "X_100_200".
    return reusable.getClass().getSimpleName() + "_" + width + "_" + height;
  }

  public interface Reusable {
    Bitmap.Config getConfig();

    void setBitmap(Bitmap bitmap);
  }
}
