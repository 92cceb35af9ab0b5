/*
 * Contract for filling a DeviceChooserDialog's injected fields. ConnectComponentImpl implements
 * it.
 */
package com.yahoo.video.connect.dialog;

public interface Injector {
	void injectMembers(DeviceChooserDialog dialog);
}
