/*
 * Marks what a header holds: EmptyHeaderState carries nothing, while HeaderWrapper keeps one
 * GsonFeeds.Header.
 */
package com.yahoo.mobile.client.android.guide.feeds.header;

import com.yahoo.mobile.client.android.guide_core.GsonFeeds;

public interface HeaderState {

    final class EmptyHeaderState implements HeaderState { }

    final class HeaderWrapper implements HeaderState {

        private final GsonFeeds.Header header;

        public HeaderWrapper(GsonFeeds.Header header) {
            this.header = header;
        }
    }
}
