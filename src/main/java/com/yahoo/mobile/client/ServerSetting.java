package com.yahoo.mobile.client;

/**
 * The one setting that points the app's servers elsewhere: the system property {@code guide.server}
 * (for example {@code http://127.0.0.1:8080}). When it is set, every base URL the code gives keeps its
 * path and query but goes to that scheme, host and port; when it is not, the URL stays as the code gives it.
 */
public final class ServerSetting {

    public static final String PROPERTY = "guide.server";

    private ServerSetting() {
    }

    public static String rewrite(String url) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int path = url.indexOf('/', scheme + 3);
        int query = url.indexOf('?', scheme + 3);
        if (query >= 0 && (path < 0 || query < path)) {
            path = query;
        }
        return server + (path < 0 ? "" : url.substring(path));
    }
}
