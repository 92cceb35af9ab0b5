/*
 * Process-wide registry of bitmaps keyed by a string identifier. It holds each bitmap through a
 * weak reference, so registering a bitmap does not keep it alive.
 */
package com.yahoo.mobile.client.android.guide_ui.util;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ImageUtils {

    private static final Map<String, WeakReference<Bitmap>> bitmapCache = new HashMap<>();

    public static void registerBitmap(Bitmap bitmap, String identifier){
        bitmapCache.put(identifier, new WeakReference<>(bitmap));
    }
    public static Bitmap getBitmap(String identifier){
        // Returns null both for an unknown identifier and for one whose bitmap has since been
        // garbage collected. Stale entries stay in the map, and registering the same identifier
        // again replaces its entry.
        if(bitmapCache.containsKey(identifier))
            return bitmapCache.get(identifier).get();
        return null;
    }
}
