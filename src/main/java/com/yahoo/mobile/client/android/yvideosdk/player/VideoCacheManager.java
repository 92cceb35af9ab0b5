/*
 * Keeps a per-video record in private SharedPreferences of which videos have a cache
 * configuration. It also holds the registry of configuration factories and the per-video
 * configurations already built. The constructor ensures a videos directory exists under the app
 * cache dir and registers the DefaultCacheConfiguration factory under its type name.
 * CachingDataSource reads prefs, factories and cacheInstances directly through package access to
 * turn a stored entry into a wrapping DataSource.
 */
package com.yahoo.mobile.client.android.yvideosdk.player;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class VideoCacheManager {
    private static final String TAG = VideoCacheManager.class.getSimpleName();
    private static final String PREFS_NAME = "com.yahoo.videosdk.cache.dat";
    private final Context context;

     /**
      * A key equal to a video's uuid marks it as cached and holds its configuration string, and
      * type_<uuid> holds the factory type name for it.
      */
     final SharedPreferences prefs;

     private File cacheDir;
     private int defaultCacheSize = 50*1024*1024;//50MB
    private int defaultFragmentSize = 1024*1024;//1MB
    public VideoCacheManager(Context context){
        this.context = context;
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // create directory if necessary
        cacheDir = new File(this.context.getCacheDir(), "videos");
        // mkdir's result is not checked; an existing directory is left as it is.
        cacheDir.mkdir();
        this.defaultCacheSize = 50*1024*1024;
        this.defaultFragmentSize = 1024*1024;
        CacheConfiguration.Factory defFactory = new DefaultCacheConfiguration.DefaultFactory();
        this.factories.put(defFactory.getTypeName(),defFactory);


    }
    public final boolean isCached(String uuid){
        return this.prefs.contains(uuid);
    }
     /**
      * Keyed by the name each factory returns from getTypeName, which is what type_<uuid> entries
      * must contain.
      */
     final Map<String, CacheConfiguration.Factory> factories = new HashMap();
     /**
      * Filled lazily by CachingDataSource, one configuration per uuid, so preferences are parsed
      * at most once per video while this manager lives.
      */
     final Map<String, CacheConfiguration> cacheInstances = new HashMap();
    public static abstract class CacheConfiguration {
        public CacheConfiguration(){

        }
        public abstract DataSource wrap(DataSource upstream);
        public abstract static class Factory<T extends CacheConfiguration> {
            public Factory(){
            }
            public abstract T create(String value);
            public abstract String getTypeName();
        }
    }
}
