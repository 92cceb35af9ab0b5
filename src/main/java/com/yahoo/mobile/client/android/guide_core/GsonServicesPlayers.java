/*
 * Groups one response's uri, feeds, actions map, services, groups and players; each group names a
 * set of service ids.
 */
package com.yahoo.mobile.client.android.guide_core;

import java.util.List;
import java.util.Map;

class GsonServicesPlayers {
    String uri;
    GsonFeeds feeds;
    Map<String, String> actions;
    List<GsonService> services;
    List<GsonGroup> groups;
    List<GsonPlayer> players;

    static class GsonGroup {
        String id;
        String name;
        List<String> services;
    }
}
