/*
 * Builds a b_2 through the nested builder a_2. Its public constructor stores the context together
 * with an ad object made by w.a. Each setter wraps its argument in a matching type, passes it to
 * that object and returns the builder for chaining. a() then creates a b_2 from the context and
 * the result of b.a().
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.ac;
import com.google.android.gms.ads.internal.client.ad;
import com.google.android.gms.ads.internal.client.o;
import com.google.android.gms.ads.internal.client.t;
import com.google.android.gms.ads.internal.client.w;
import com.google.android.gms.ads.internal.client.w$4;
import com.google.android.gms.ads.internal.client.x;
import com.google.android.gms.ads.internal.formats.NativeAdOptionsParcel;
import com.google.android.gms.c.du;
import com.google.android.gms.c.dv;
import com.google.android.gms.c.fx;

public class b_2 {
	public static final class a_2 {
		private final Context a;
		private final ad b;

		public a_2(Context context, String adUnitId) {
			// The context passes through a check that carries the message "context cannot be null"
			// before it is used for both fields.
			this(com.google.android.gms.common.internal.c_2.a(context, "context cannot be null"),
					w.a(context, false, new w$4(x.b(), context, adUnitId, new fx())));
		}

		private a_2(Context context, ad adBuilder) {
			this.a = context;
			this.b = adBuilder;
		}

		public final a_2 a(com.google.android.gms.ads.a_2 adListener) {
			try {
				// A RemoteException is swallowed, so the listener may not be registered, but the
				// builder is still returned.
				b.a(new o(adListener));
			} catch (RemoteException e) {
			}
			return this;
		}

		public final a_2 a(com.google.android.gms.ads.b.b_2 options) {
			try {
				b.a(new NativeAdOptionsParcel(options));
			} catch (RemoteException e) {
			}
			return this;
		}

		public final a_2 a(com.google.android.gms.ads.b.d_2.a_2 listener) {
			try {
				b.a(new du(listener));
			} catch (RemoteException e) {
			}
			return this;
		}

		public final a_2 a(com.google.android.gms.ads.b.e_2.a_2 listener) {
			try {
				b.a(new dv(listener));
			} catch (RemoteException e) {
			}
			return this;
		}

		public final b_2 a() {
			try {
				// Returns null instead of throwing when b.a() raises RemoteException, so callers
				// must check the result.
				return new b_2(a, b.a());
			} catch (RemoteException e) {
				return null;
			}
		}
	}

	public final Context a;
	public final ac b;
	private final t c;

	b_2(Context context, ac client) {
		// The package-private entry point fills the third field from t.a().
		this(context, client, t.a());
	}

	private b_2(Context context, ac client, t clientSettings) {
		this.a = context;
		this.b = client;
		this.c = clientSettings;
	}
}
