/*
 * Base activity that wires up an optional navigation header: on each start it finds the header
 * root and the header buttons by id, asks the header to lay out again, and routes button taps to
 * overridable hooks. The left nav button goes back through goBack to onBackPressed, both cancel
 * buttons finish the activity, and the right nav button calls a hook that does nothing by default.
 * It also records whether it is resumed and consumes the search key.
 */
package com.yahoo.mobile.client.share.activity;

import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.yahoo.mobile.client.android.libs.yapps.R;

public class BaseSharedActivity extends FragmentActivity {
    static Toast toast = null;

    protected View headerRoot = null;
    /**
     * True only between onResume and onPause.
     */
    private boolean resumed = false;

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Looked up again on every start; null when the current layout has no HeaderRoot view,
        // which requestHeaderLayout checks before using it.
        headerRoot = findViewById(R.id.HeaderRoot);
        requestHeaderLayout();

        Button leftNavButton = getLeftNavButton();
        // Each header button is optional: the getters return null when the layout lacks that id,
        // and then no listener is attached.
        if (leftNavButton != null) {
            leftNavButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goBack();
                }
            });
        }

        // Both cancel buttons share cancel(), which finishes the activity unless a subclass
        // overrides it.
        Button leftCancelButton = getLeftCancelButton();
        if (leftCancelButton != null) {
            leftCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancel();
                }
            });
        }

        Button rightNavButton = getRightNavButton();
        if (rightNavButton != null) {
            rightNavButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRightNavPressed();
                }
            });
        }

        Button rightCancelButton = getRightCancelButton();
        if (rightCancelButton != null) {
            rightCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cancel();
                }
            });
        }

    }

    protected void onHeaderTap() {
    }

    protected void onHeaderRightTap() {
    }

    /**
     * onStart attaches its listener to whatever view this returns, so a subclass override changes
     * which button goes back.
     */
    public Button getLeftNavButton() {
        return (Button) findViewById(R.id.leftNavButton);
    }

    public Button getLeftCancelButton() {
        return (Button) findViewById(R.id.leftCancelButton);
    }

    protected void goBack() {
        onBackPressed();
    }

    public Button getRightNavButton() {
        return (Button) findViewById(R.id.rightNavButton);
    }

    protected void onRightNavPressed() {
    }

    public Button getRightCancelButton() {
        return (Button) findViewById(R.id.rightCancelButton);
    }

    protected void cancel() {
        finish();
    }

    private void requestHeaderLayout() {
        if (headerRoot != null) {
            headerRoot.requestLayout();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the search key as handled, so the default search handling is not
        // started.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumed on key up as well, matching onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }


}
