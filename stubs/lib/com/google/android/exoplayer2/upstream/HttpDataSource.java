/* Stand-in: ExoPlayer 2.x HTTP data source interface and its factory. */
package com.google.android.exoplayer2.upstream;

import java.util.HashMap;
import java.util.Map;

public interface HttpDataSource extends DataSource {

    final class RequestProperties {
        private final Map<String, String> properties = new HashMap<>();

        public synchronized void set(String name, String value) {
            properties.put(name, value);
        }

        public synchronized Map<String, String> getSnapshot() {
            return new HashMap<>(properties);
        }
    }

    interface Factory extends DataSource.Factory {
        @Override
        HttpDataSource createDataSource();

        RequestProperties getDefaultRequestProperties();

        void setDefaultRequestProperty(String name, String value);

        void clearDefaultRequestProperty(String name);

        void clearAllDefaultRequestProperties();
    }
}
