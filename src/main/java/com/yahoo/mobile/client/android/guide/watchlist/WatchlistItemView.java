/*
 * Custom LinearLayout for one watchlist row: after inflation it looks up its title, release year,
 * thumbnail and drag handle views, and a press on the handle calls the registered
 * OnDragStartListener. WatchlistAdapter sets that listener to start an ItemTouchHelper drag, and
 * ItemBindable writes into the package-private views.
 */
package com.yahoo.mobile.client.android.guide.watchlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yahoo.mobile.client.android.guide.R;

public class WatchlistItemView extends LinearLayout {
    TextView titleView;
    TextView releaseYearView;
    ImageView thumbnailView;
    private ImageView dragHandle;
    private OnDragStartListener dragStartListener;

    public WatchlistItemView(Context context) {
        super(context);
    }

    public WatchlistItemView(Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    public WatchlistItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Bind all views
        final ViewGroup group = (ViewGroup) findViewById(R.id.desc);
        // The title and release year are searched only inside the R.id.desc group, the thumbnail
        // and handle in the whole row.
        titleView = (TextView) group.findViewById(R.id.title);
        releaseYearView = (TextView) group.findViewById(R.id.release_year);
        thumbnailView = (ImageView) findViewById(R.id.thumbnail);
        dragHandle = (ImageView) findViewById(R.id.drag_handle);
        dragHandle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only ACTION_DOWN starts a drag, and only when a listener is set; that event is
                // consumed.
                if (event.getAction() == MotionEvent.ACTION_DOWN && dragStartListener != null) {
                    dragStartListener.onDragStart();
                    return true;
                }
                // Returning false leaves move, up and other events, and a press with no listener,
                // to the normal touch handling.
                return false;
            }
        });
    }

    public void setOnDragStartListener(OnDragStartListener listener) {
        dragStartListener = listener;
    }

    public interface OnDragStartListener {
        void onDragStart();
    }
}
