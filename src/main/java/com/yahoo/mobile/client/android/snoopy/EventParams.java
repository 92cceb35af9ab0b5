package com.yahoo.mobile.client.android.snoopy;

import java.util.HashMap;

/**
 * The parameters of one analytics event, as YSNSnoopy's log calls take them.
 */
public class EventParams extends HashMap<String, Object> {
}
