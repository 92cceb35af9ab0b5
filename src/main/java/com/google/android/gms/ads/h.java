/*
 * Wraps an internal client g that holds all the state. a(String) sets the ad unit id once. a(c_2)
 * creates the remote manager e lazily on the first load and passes it each listener stored so far,
 * then sends it the request. a() calls e.f(), so a load must come first to create e.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.client.n;
import com.google.android.gms.ads.internal.client.o;
import com.google.android.gms.ads.internal.client.t;
import com.google.android.gms.ads.internal.client.v;
import com.google.android.gms.ads.internal.client.w;
import com.google.android.gms.ads.internal.client.w$3;
import com.google.android.gms.ads.internal.client.x;
import com.google.android.gms.c.da;
import com.google.android.gms.c.fx;
import com.google.android.gms.c.hj;
import com.google.android.gms.c.ho;

public final class h {
	public final com.google.android.gms.ads.internal.client.g a;

	public h(Context context) {
		this.a = new com.google.android.gms.ads.internal.client.g(context);
	}

	public final void a(c_2 adRequest) {
		com.google.android.gms.ads.internal.client.g adManager = this.a;
		com.google.android.gms.ads.internal.client.e_2 request = adRequest.b;
		try {
			// Create the remote ad manager on first load and hand it the listeners set so far.
			if (adManager.e == null) {
				// With no ad unit id set yet, adManager.a("loadAd") runs before the manager is
				// built.
				if (adManager.f == null) {
					adManager.a("loadAd");
				}
				// When flag n is true the size comes from AdSizeParcel.b(); otherwise a default
				// AdSizeParcel is used.
				AdSizeParcel parcel = adManager.n ? AdSizeParcel.b() : new AdSizeParcel();
				w clientFactory = x.b();
				Context context = adManager.b;
				String adUnitId = adManager.f;
				fx adapterCreator = adManager.a;
				adManager.e = w.a(context, false, new w$3(clientFactory, context, parcel, adUnitId, adapterCreator));
				if (adManager.c != null) {
					adManager.e.a(new o(adManager.c));
				}
				if (adManager.d != null) {
					adManager.e.a(new n(adManager.d));
				}
				if (adManager.h != null) {
					adManager.e.a(new v(adManager.h));
				}
				if (adManager.j != null) {
					adManager.e.a(new hj(adManager.j));
				}
				if (adManager.i != null) {
					// This listener is the only one registered together with a second value,
					// adManager.g.
					adManager.e.a(new ho(adManager.i), adManager.g);
				}
				if (adManager.k != null) {
					adManager.e.a(new da(adManager.k));
				}
				if (adManager.l != null) {
					adManager.e.a(adManager.l.a);
				}
				if (adManager.m != null) {
					adManager.e.a(new com.google.android.gms.ads.internal.reward.client.g(adManager.m));
				}
			}
			// request.i is copied into adManager.a.a only when e.a(...) returns true; a
			// RemoteException skips it silently.
			if (adManager.e.a(t.a(adManager.b, request))) {
				adManager.a.a = request.i;
			}
		} catch (RemoteException e) {
		}
	}

	public final void a(String adUnitId) {
		com.google.android.gms.ads.internal.client.g adManager = this.a;
		// A second call throws; for example a("x") followed by a("y") fails on "y".
		if (adManager.f == null) {
			adManager.f = adUnitId;
			return;
		}
		throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
	}

	public final void a() {
		com.google.android.gms.ads.internal.client.g adManager = this.a;
		try {
			adManager.a("show");
			adManager.e.f();
		} catch (RemoteException e) {
		}
	}
}
