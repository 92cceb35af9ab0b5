/*
 * Defines callbacks a player UI uses to reach its host: launching intents, closing, finishing,
 * restarting, selecting a sink and showing messages. DelegatingUiHost forwards these to an
 * optional delegate, and ContextUiHost handles intents and messages itself with an Android
 * Context.
 */
package com.yahoo.mobile.client.android.yvideosdk.ui.presentation;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.yahoo.mobile.client.android.yvideosdk.PlayerSink;

public interface UiHost {
    boolean launchIntent(Intent intent);

    void onClose();

    void onFinish();

    void onRestart();

    void onSelect(PlayerSink sink);

    void showMessage(String message);

    class DelegatingUiHost implements UiHost {
        UiHost delegate;

        public DelegatingUiHost() {
        }

        @Override
        public boolean launchIntent(Intent intent) {
            // Returns false when no delegate is set.
            return delegate != null ? delegate.launchIntent(intent) : false;
        }

        @Override
        public void onClose() {
            if (delegate != null) {
                delegate.onClose();
            }
        }

        @Override
        public void onFinish() {
            if (delegate != null) {
                delegate.onFinish();
            }
        }

        /**
         * Not forwarded to the delegate; subclasses such as the one built in PopoutOverlay
         * override it.
         */
        @Override
        public void onRestart() {
        }

        @Override
        public void onSelect(PlayerSink sink) {
            if (delegate != null) {
                delegate.onSelect(sink);
            }
        }

        @Override
        public void showMessage(String message) {
            if (delegate != null) {
                delegate.showMessage(message);
            }
        }
    }

    class ContextUiHost extends DelegatingUiHost {
        private Context context;

        public ContextUiHost(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        @Override
        public final boolean launchIntent(Intent intent) {
            // The delegate's result is ignored; the return value is true only when a context
            // exists to start the activity.
            super.launchIntent(intent);
            if (context != null) {
                context.startActivity(intent);
            } else {
                return false;
            }
            return true;
        }

        @Override
        public final void showMessage(String message) {
            // Shows a short toast instead of forwarding to the delegate; nothing happens without a
            // context.
            if (context != null) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
