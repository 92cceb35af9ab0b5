/*
 * Shows the bundled credits.html page in a WebView added to the content frame of the no-drawer
 * layout. Links open inside the same WebView and page load progress feeds the activity's progress
 * indicator. The back key steps through the WebView's history before closing the activity.
 */
package com.yahoo.mobile.client.android.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class CreditsActivity extends BaseGuideActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, CreditsActivity.class);
    }

    WebView webView;

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar's home arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected final ActivityBuilder createOptions() {
        ActivityBuilder activityBuilder = new ActivityBuilder(R.layout.activity_no_drawer).title("Credits");
        activityBuilder.showNavigation = false;
        activityBuilder.showToolbar = false;
        return activityBuilder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setBackgroundColor(Color.BLACK);
        webView = new WebView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // A top margin of one action bar height keeps the top of the page clear of the toolbar.
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.fuji_actionbar_size);
        ViewGroup rootFrame = (ViewGroup) findViewById(options.contentViewId);
        rootFrame.addView(webView, layoutParams);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        final Activity activity = this;
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // WebChromeClient reports 0 to 100 while Activity.setProgress takes 0 to 10000, so
                // 45 percent becomes 4500.
                activity.setProgress(progress * 100);
            }
        });
        webView.loadUrl("file:///android_asset/credits.html");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // Back first walks the page history and closes the activity only when there is
                    // none left; returning true stops the base class from also handling the key.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
