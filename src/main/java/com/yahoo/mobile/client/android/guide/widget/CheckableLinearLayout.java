/*
 * A LinearLayout that carries a checked flag and exposes it as the platform checked drawable
 * state, so state-list drawables on it can change with the flag. Setting or toggling the flag
 * refreshes the drawable state, which calls back into onCreateDrawableState to merge the extra
 * state in.
 */
package com.yahoo.mobile.client.android.guide.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable {

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private boolean checked = false;

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean pChecked) {
        // Refreshing only on a real change avoids rebuilding the drawable state when the value is
        // unchanged.
        if (pChecked != this.checked) {
            this.checked = pChecked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved because mergeDrawableStates writes the checked state into the
        // array's spare space. Without that slot the merge would have no room.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
