/*
 * Hands out a new CachingDataSource for every request, each wrapping a fresh source made by the
 * upstream factory.
 */
package com.yahoo.mobile.client.android.yvideosdk.player;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;

public final class CachingDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final DataSource.Factory upstreamFactory;


    public CachingDataSourceFactory(Context context,DataSource.Factory dataSourceFactory){
        this.context = context;
        this.upstreamFactory = dataSourceFactory;
    }
    @Override
    public final DataSource createDataSource() {
        // A new upstream source is created per call, so no two CachingDataSource instances share
        // one.
        return new CachingDataSource(this.upstreamFactory.createDataSource());
    }
}
