/*
 * Adds removal by identity and an iteration that yields only live referents, pruning cleared
 * references from the list as it passes them.
 */
package com.yahoo.mobile.client.android.yvideosdk.util;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A generic list of objects that only holds weak references to its elements
 */
public final class WeakList<T> extends CopyOnWriteArrayList<WeakReference<T>> {
	public final boolean removeReferent(final T referent) {
		boolean result = false;

		// Removing during this loop is allowed because the iterator walks a snapshot. Only the
		// first reference whose referent is the same object is removed.
		for (final WeakReference<T> t : this) {
			if (t.get() == referent) {
				result = true;
				remove(t);
				break;
			}
		}

		return result;
	}

	private final class LiveIterator<T> implements Iterator<T> {
		Iterator<WeakReference<T>> source;
		T next;
		WeakReference<T> ref;

		public LiveIterator(final Iterator<WeakReference<T>> source) {
			this.source = source;
		}

		@Override
		public final boolean hasNext() {
			// Skips cleared references, removing each from the list, and keeps the next live
			// referent strongly reachable until next() takes it.
			while (next == null && source.hasNext()) {
				ref = source.next();
				next = ref.get();

				if (next == null) {
					WeakList.this.remove(ref);
				}
			}

			return next != null;
		}

		@Override
		public final T next() {
			// Returns null unless hasNext() was called first, because only hasNext() advances the
			// source.
			T target = next;
			this.next = null;

			return target;
		}

		@Override
		public final void remove() {
			WeakList.this.remove(ref);
		}
	}

	public final Iterable<T> liveElements() {
		return new Iterable<T>() {
			@Override
			public final Iterator<T> iterator() {
				return new LiveIterator<T>(WeakList.this.iterator());
			}
		};
	}
}
