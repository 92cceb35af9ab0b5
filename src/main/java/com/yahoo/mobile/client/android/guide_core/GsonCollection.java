/*
 * Holds a list of basic videos under the field name elements.
 */
package com.yahoo.mobile.client.android.guide_core;

import java.util.List;

public class GsonCollection {
    List<GsonBasicVideo> elements;
}
