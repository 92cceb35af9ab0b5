/*
 * Lock a guards both b and c. Setting a new controller also registers any stored callbacks with
 * it, wrapped in l. A RemoteException from that registration is ignored.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.l;
import com.google.android.gms.c.ie;

@ie
public final class i {
	private final Object a = new Object();
	private com.google.android.gms.ads.internal.client.c_2 b;
	private a_2 c;

	public final void a(com.google.android.gms.ads.internal.client.c_2 videoController) {
		synchronized (this.a) {
			this.b = videoController;
			if (this.c != null) {
				// Register the stored callbacks with the new controller.
				a_2 callbacks = this.c;
				com.google.android.gms.common.internal.c_2.a(callbacks, "VideoLifecycleCallbacks may not be null.");
				// The nested lock is the same monitor, so Java's reentrant locking lets the thread
				// enter again without deadlock.
				synchronized (this.a) {
					this.c = callbacks;
					if (this.b != null) {
						try {
							this.b.a(new l(callbacks));
						} catch (RemoteException e) {
						}
					}
				}
			}
		}
	}

	public abstract static class a_2 {
	}
}
