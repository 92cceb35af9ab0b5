/*
 * Decides on every open whether a media request is served straight from the upstream source or
 * through a cache-wrapping source obtained from the VideoCacheManager. A request goes through a
 * cache only when its URI has a vid query parameter, its last path segment ends in .mp4, and the
 * manager reports that vid as cached. Every other case falls back to upstream, and so does any
 * lookup that yields no source. The chosen source is kept in activeSource, and read, getUri and
 * close delegate to it, so open must run before them. Configurations rebuilt from preferences are
 * memoised in the manager's cacheInstances map.
 */
package com.yahoo.mobile.client.android.yvideosdk.player;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.yahoo.mobile.client.android.yvideosdk.SdkCore;

import java.io.IOException;

public final class CachingDataSource implements DataSource {
    /**
     * Serves every non-cached request and is the origin that a cache configuration wraps.
     */
    private final DataSource upstream;
    private final VideoCacheManager cacheManager;
    /**
     * Null until open runs and reassigned by every open, so a reused instance reads from whichever
     * source the latest open chose.
     */
    private DataSource activeSource;

    public CachingDataSource(DataSource dataSourceFactory){
        // The manager comes from the SDK singleton, so SdkCore must be initialised before any
        // instance is built.
        this.cacheManager = SdkCore.getInstance().appComponents.getVideoCacheManager();
        this.upstream = dataSourceFactory;
    }
    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        // A null spec or null URI skips all routing and is handed to upstream as it is.
        if(dataSpec != null && dataSpec.uri != null){
            new StringBuilder().append("Open ").append(dataSpec.uri.toString());
            String uuid = dataSpec.uri.getQueryParameter("vid");
            if(uuid == null){
                new StringBuilder().append("--> Open unknown uuid from upstream '").append(dataSpec.toString()).append("'");
                activeSource = this.upstream;
                return activeSource.open(dataSpec);
            }else{
                // Only progressive .mp4 files are cached; an HLS playlist such as master.m3u8
                // fails this test and goes upstream even when it has a vid.
                if(dataSpec.uri.getLastPathSegment() != null && dataSpec.uri.getLastPathSegment().endsWith(".mp4")){
                    // isCached only checks that the preferences hold a key equal to uuid.
                    if(cacheManager.isCached(uuid)){
                        new StringBuilder().append("--> Open and caching uuid '").append(uuid).append("' from upstream '").append(dataSpec.toString()).append("'");
                        DataSource cachedSource = null;
                        VideoCacheManager manager = this.cacheManager;
                        DataSource upstreamSource = this.upstream;
                        if(!manager.isCached(uuid)){
                            cachedSource = null;
                        }else{
                            VideoCacheManager.CacheConfiguration cacheConfig = null;
                            // A configuration already built for this uuid is reused from the
                            // in-memory map.
                            if(manager.cacheInstances.containsKey(uuid)){
                                cacheConfig = manager.cacheInstances.get(uuid);
                                cachedSource = cacheConfig.wrap(upstreamSource);
                            } else{
                                String configType = null;
                                // Otherwise two preference entries are needed: type_<uuid> names
                                // the factory and <uuid> holds the string that factory parses; if
                                // either is missing, no cache is used.
                                configType = manager.prefs.getString("type_"+uuid,null);
                                String configValue = manager.prefs.getString(uuid,null);
                                if(configType != null && configValue != null){
                                    // A null result means the stored value did not match the
                                    // factory's type. A successful result is stored in
                                    // cacheInstances, so later opens skip the parsing.
                                    VideoCacheManager.CacheConfiguration config = manager.factories.get(configType).create(configValue);
                                    if(config == null){
                                        cachedSource = null;
                                    } else{
                                        manager.cacheInstances.put(uuid,config);
                                        cachedSource = config.wrap(upstreamSource);
                                    }
                                } else{
                                    cachedSource = null;
                                }
                            }
                        }
                        // Any failed lookup ends up here and is served uncached instead of failing
                        // the request.
                        if(cachedSource == null){
                            new StringBuilder().append("--> Failed to get the dataSource from the VideoCacheManager, fallback to the upstream dataSource for uuid '").append(uuid).append("' dataspec '").append(dataSpec.toString()).append("'");
                            activeSource = this.upstream;
                            return activeSource.open(dataSpec);
                        } else{
                            // fall back to the video id as cache key
                            String cacheKey = dataSpec.key != null && !dataSpec.key.isEmpty() ? dataSpec.key : uuid;
                            activeSource = cachedSource;
                            // The spec is copied with only the key changed, so URI, body,
                            // positions, length and flags stay as requested. A null or empty key
                            // with uuid abc yields key abc, so requests for the same vid share
                            // cache entries even when their URLs differ.
                            DataSpec cacheSpec = new DataSpec(dataSpec.uri, dataSpec.postBody, dataSpec.absoluteStreamPosition, dataSpec.position, dataSpec.length, cacheKey, dataSpec.flags);
                            return activeSource.open(cacheSpec);
                        }
                    }else {
                        new StringBuilder().append("--> Open un-managed uuid '").append(uuid).append("' from upstream '").append(dataSpec.toString()).append("'");
                        activeSource = this.upstream;
                        return activeSource.open(dataSpec);
                    }
                }else{
                    new StringBuilder().append("--> Open an unsupported video format file from upstream '").append(dataSpec.toString()).append("'");
                    activeSource = this.upstream;
                    return activeSource.open(dataSpec);
                }
            }
        }else{
            // Same upstream fallback as above, taken when there is no URI to inspect.
            activeSource = this.upstream;
            return activeSource.open(dataSpec);
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int max) throws IOException {
        // Reads from the source chosen by the latest open and returns its result unchanged,
        // including its end-of-input value.
        return this.activeSource.read(buffer,offset,max);
    }

    @Override
    public final Uri getUri() {
        // Reports the URI of the source chosen by the latest open, whether that is upstream or the
        // cache wrapper.
        return this.activeSource.getUri();
    }

    @Override
    public final void close() throws IOException {
        // Closes only the source chosen by the latest open.
        this.activeSource.close();
    }
}
