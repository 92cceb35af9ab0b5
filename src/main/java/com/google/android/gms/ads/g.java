/*
 * Holds a single public y field, with no other state or behaviour.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.internal.client.y;
import com.google.android.gms.c.ie;

@ie
public final class g {
   public y a;
}
