/*
 * Maps a tab id to the part before its first colon, so "a:b" becomes "a".
 */
package com.yahoo.mobile.client.android.guide_core;

import rx.functions.Func1;

final class ServicesCoordinator$6 implements Func1 {
    final ServicesCoordinator coordinator;

    ServicesCoordinator$6(ServicesCoordinator coordinator) {
        this.coordinator = coordinator;
    }

    @Override
    public final Object call(Object tabIdName) {
		String tabId = (String) tabIdName;
		int indexOfTabName = tabId.indexOf(":");
		// indexOf is used only after a colon is known to exist, so its -1 result never reaches
		// substring.
		if (tabId.contains(":")) {
			tabId = tabId.substring(0, indexOfTabName);
		}

		return tabId;
	}
}
