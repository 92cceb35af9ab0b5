/*
 * Stand-in: the OkHttp data source the SDK's factory builds: a GET through the call factory (the
 * local playlist cache answers the URLs it holds), read from the body, transfer listener told.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class YOkHttpDataSource implements HttpDataSource {
    private final Call.Factory callFactory;
    private final String userAgent;
    private final TransferListener<? super DataSource> listener;
    private final CacheControl cacheControl;
    private final Map<String, String> localMediaPlaylistCache;
    private Uri uri;
    private Response response;
    private InputStream stream;

    public YOkHttpDataSource(Call.Factory callFactory, String userAgent, Object contentTypePredicate,
                             TransferListener<? super DataSource> listener, CacheControl cacheControl,
                             Map<String, String> localMediaPlaylistCache) {
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.listener = listener;
        this.cacheControl = cacheControl;
        this.localMediaPlaylistCache = localMediaPlaylistCache;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        String url = uri.toString();
        if (localMediaPlaylistCache != null && localMediaPlaylistCache.containsKey(url)) {
            byte[] body = localMediaPlaylistCache.get(url).getBytes("UTF-8");
            stream = new ByteArrayInputStream(body);
            return body.length;
        }
        Request.Builder builder = new Request.Builder().url(url).header("User-Agent", userAgent);
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }
        response = callFactory.newCall(builder.build()).execute();
        if (!response.isSuccessful()) {
            int code = response.code();
            close();
            throw new IOException("Response code: " + code);
        }
        stream = response.body().byteStream();
        if (listener != null) {
            listener.onTransferStart(this, dataSpec);
        }
        return response.body().contentLength();
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        int read = stream.read(buffer, offset, readLength);
        if (read > 0 && listener != null) {
            listener.onBytesTransferred(this, read);
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() throws IOException {
        if (response != null) {
            response.close();
            response = null;
            if (listener != null) {
                listener.onTransferEnd(this);
            }
        }
        stream = null;
    }
}
