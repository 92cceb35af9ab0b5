/*
 * Keeps a stack of page entries and publishes the current entry through a BehaviorSubject. Each
 * entry is a pair of parallel key and value arrays with a selected index.
 */
package com.yahoo.mobile.client.android.guide.detail;

import java.util.Stack;

import rx.subjects.BehaviorSubject;

public final class PageStack {
    public Stack<PageEntry> stack;
    public BehaviorSubject<PageEntry> pageSubject;

    public PageStack(String[] keys, String[] values, int index) {
        stack = new Stack<>();
        pageSubject = BehaviorSubject.create();
        stack.push(new PageEntry(keys, values, index));
        // A BehaviorSubject replays its latest value, so subscribers added after construction
        // still receive this first entry.
        pageSubject.onNext(stack.peek());
    }

    public final class PageEntry {
        final String[] keys;
        final String[] values;
        public int index;

        public PageEntry(String[] keys, String[] values, int index) {
            this.keys = keys;
            this.values = values;
            this.index = index;
        }
    }
}
