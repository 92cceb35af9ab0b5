/*
 * Implements GuideApplication.ComponentSet with an empty final class that adds no members of its
 * own.
 */
package com.yahoo.mobile.client.android.guide.component;

import com.yahoo.mobile.client.android.guide.GuideApplication;

public final class GuideComponent implements GuideApplication.ComponentSet {

}
