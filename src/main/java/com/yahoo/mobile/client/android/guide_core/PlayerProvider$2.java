/*
 * Predicate that reports whether a player's id equals the id given at construction; call casts its
 * argument to GsonPlayer.
 */
package com.yahoo.mobile.client.android.guide_core;

import rx.functions.Func1;

class PlayerProvider$2
	implements Func1 {

	String id;

	PlayerProvider$2(String s) {
		this.id = s;
	}

	public Boolean matchesId(GsonPlayer gsonPlayer) {
		return Boolean.valueOf(id.equals(gsonPlayer.getId()));
	}

	@Override
	public Object call(Object obj) {
		return matchesId((GsonPlayer)obj);
	}
}
