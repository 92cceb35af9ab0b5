/*
 * Wraps an upstream source in ExoPlayer's CacheDataSource, backed by one process-wide SimpleCache
 * with least-recently-used eviction. Its nested factory rebuilds a configuration from the
 * '#'-separated string stored in preferences. VideoCacheManager registers that factory under its
 * type name.
 */
package com.yahoo.mobile.client.android.yvideosdk.player;

import android.text.TextUtils;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public final class DefaultCacheConfiguration extends VideoCacheManager.CacheConfiguration {
    private final File cacheDir;
    private final int maxCacheBytes;
    private final int fragmentSize;
    /**
     * Static, so every configuration in the process shares one SimpleCache.
     */
    private static SimpleCache sharedCache;
    public DefaultCacheConfiguration(File cacheDir,int maxCacheBytes,int fragmentSize){
        this.cacheDir = cacheDir;
        this.maxCacheBytes = maxCacheBytes;
        this.fragmentSize = fragmentSize;
    }

    @Override
    public final DataSource wrap(DataSource sourceFactory) {
        // Flags are 0, and fragmentSize caps each cached file, so a long download is stored in
        // pieces; with 1,048,576, a 5 MB read is cached as five files.
        return new CacheDataSource(getCache(),sourceFactory,0,this.fragmentSize);
    }
    /**
     * The class lock makes creation happen once. The first caller's directory and size win, and
     * later configurations with other values get that same cache.
     */
    private SimpleCache getCache(){
        synchronized (DefaultCacheConfiguration.class) {
            if (sharedCache == null) {
                // create the cache
                LeastRecentlyUsedCacheEvictor evictor =  new LeastRecentlyUsedCacheEvictor(this.maxCacheBytes);
                sharedCache = new SimpleCache(this.cacheDir, evictor);

            }
            return sharedCache;
        }
    }
    public static final class DefaultFactory extends VideoCacheManager.CacheConfiguration.Factory {
        @Override
        public final VideoCacheManager.CacheConfiguration create(String typeStr) {
            if(!TextUtils.isEmpty(typeStr)) {
                String[] elems = typeStr.split("#");
                if(elems[0].equals(DefaultCacheConfiguration.DefaultFactory.this.getTypeName())) {
                    File cacheDir = new File(elems[1]);
                    int maxCacheBytes = Integer.parseInt(elems[2]);
                    int maxFragmentBytes = Integer.parseInt(elems[3]);
                    return new DefaultCacheConfiguration(cacheDir,maxCacheBytes,maxFragmentBytes);
                }
            }
            return null;
        }

        @Override
        public final String getTypeName(){
            return "DefaultCacheConfiguration";
        }
    }
}
