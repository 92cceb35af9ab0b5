package com.yahoo.uda.yi13n;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParams2 extends ParamMap
{
	/**
	 * Only another JsonParams2 with equal values can be equal; other ParamMap types never are.
	 */
	@Override public boolean equals(final Object o){
		boolean equal = false;
		if (o != null) {
			if (o == this) equal = true;
			else if (o instanceof JsonParams2) {
				JsonParams2 rhParams = (JsonParams2) o;
				equal = this.values.equals(rhParams.values);
			}
		}
		return equal;
	}
	@Override public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Copies each top-level key as is via putRaw, so nested objects stay JSON values. Malformed
	 * input throws JSONException.
	 */
	public static JsonParams2 fromJson(String json) throws JSONException {
		final JsonParams2 params = new JsonParams2();

		try {
			final JSONObject tree = new JSONObject(json);

			final Iterator<String> keys = tree.keys();
			while (keys.hasNext()) {
				final String key = keys.next();
				params.putRaw(key, tree.get(key));
			}
		} catch (final JSONException e) {
			throw e;
		}

		return params;
	}
}
