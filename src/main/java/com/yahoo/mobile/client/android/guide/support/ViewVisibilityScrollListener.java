/*
 * Tells a listener when a RecyclerView child shows more than 30% of its height. Children attached
 * while the list is idle are checked at once, or after their first layout if they have no height
 * yet. Children attached during a scroll wait in pendingViews until the scroll goes idle, and
 * detaching removes them from that queue.
 */
package com.yahoo.mobile.client.android.guide.support;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

public final class ViewVisibilityScrollListener extends RecyclerView.OnScrollListener implements RecyclerView.OnChildAttachStateChangeListener {

	public interface VisibleViewListener {
		void onViewVisible(View view);
	}

	private final ViewVisibility visibilityChecker;
	private VisibleViewListener listener;

	private int scrollState = 0;
	private ArrayList<View> pendingViews = new ArrayList<>();

	public ViewVisibilityScrollListener(VisibleViewListener listener, ViewVisibility visibilityChecker) {
		this.listener = listener;
		this.visibilityChecker = visibilityChecker;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			for (View view : pendingViews) {
				notifyIfVisible(view);
			}
			// Each pending view gets one check; a view not visible enough at that moment is not
			// checked again.
			pendingViews.clear();
		}
		scrollState = newState;
	}

	void notifyIfVisible(View view) {
		if (visibilityChecker.isMostlyVisible(view, .3f)) {
			listener.onViewVisible(view);
		}
	}

	@Override public void onChildViewAttachedToWindow(final View view) {
		if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
			if (view.getHeight() > 0) {
				notifyIfVisible(view);
			} else {
				view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override public void onGlobalLayout() {
						notifyIfVisible(view);
						// Removes itself after the first layout pass, so this check runs only once
						// per attach.
						view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}
				});
			}
		} else {
			pendingViews.add(view);
		}
	}

	@Override public void onChildViewDetachedFromWindow(View view) {
		pendingViews.remove(view);
	}
}
