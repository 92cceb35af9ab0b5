/*
 * PerWatch-marked interface that injects a WatchActivity and also exposes a WatchPresenter getter.
 */
package com.yahoo.mobile.client.android.guide.inject;

import com.yahoo.mobile.client.android.guide.WatchActivity;
import com.yahoo.mobile.client.android.guide.watch.WatchPresenter;

@PerWatch
public interface WatchComponent {
    void inject(WatchActivity activity);
    WatchPresenter getPresenter();
}
