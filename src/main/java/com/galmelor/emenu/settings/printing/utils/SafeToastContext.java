/*
 * Wraps a toast's context so that the window manager the toast later uses catches failures of
 * addView. getApplicationContext returns a new wrapper of the real application context on each
 * call. That wrapper's getSystemService swaps the window service for a WindowManagerWrapper and
 * passes every other service straight through. The window-manager wrapper forwards every call to
 * the real manager except addView. There it catches BadTokenException, logs it and hands the toast
 * given at construction to the listener. The listener can be set after construction and is only
 * read when addView fails, so it must be set before the toast shows to be heard.
 */
package com.galmelor.emenu.settings.printing.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

/**
 * Context given to a toast's view (on API 25 only, see BistroToastCompat.fixToastContext) whose
 * window manager swallows the "bad token" error a toast hits when its window is already gone,
 * telling the listener instead of crashing the app.
 */
final class SafeToastContext extends ContextWrapper {

    /** Told when a toast could not be shown because its window token was no longer valid. */
    public interface BadTokenListener {
        void onBadTokenCaught(@NonNull Toast toast);
    }

    @NonNull
    private final Toast toast;
    /**
     * Null until setBadTokenListener runs; until then a bad token is only logged.
     */
    private BadTokenListener badTokenListener;

    SafeToastContext(@NonNull Context base, @NonNull Toast toast) {
        super(base);
        this.toast = toast;
    }

    @Override
    public Context getApplicationContext() {
        // A new wrapper on every call, with nothing cached, so the window manager reached through
        // the application context is always the wrapping one.
        return new ApplicationContextWrapper(getBaseContext().getApplicationContext());
    }

    public void setBadTokenListener(@NonNull BadTokenListener badTokenListener) {
        this.badTokenListener = badTokenListener;
    }

    private final class ApplicationContextWrapper extends ContextWrapper {
        ApplicationContextWrapper(@NonNull Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(@NonNull String name) {
            if (Context.WINDOW_SERVICE.equals(name)) {
                // Each WINDOW_SERVICE request builds a new wrapper around the real manager; the
                // inner classes are non-static, so they reach this outer context's toast and
                // listener.
                return new WindowManagerWrapper((WindowManager) getBaseContext().getSystemService(name));
            }
            return super.getSystemService(name);
        }
    }

    private final class WindowManagerWrapper implements WindowManager {
        private static final String TAG = "WindowManagerWrapper";
        @NonNull
        private final WindowManager base;

        private WindowManagerWrapper(@NonNull WindowManager base) {
            this.base = base;
        }

        @Override
        @SuppressWarnings("deprecation")
        public Display getDefaultDisplay() {
            return base.getDefaultDisplay();
        }

        @Override
        public void removeViewImmediate(View view) {
            base.removeViewImmediate(view);
        }

        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            try {
                base.addView(view, params);
            } catch (BadTokenException e) {
                // Falls back to a fixed text when the exception carries no message.
                Log.i(TAG, e.getMessage() == null ? "bad token" : e.getMessage());
                if (badTokenListener != null) {
                    // The listener receives the toast passed to the constructor, not the view that
                    // failed to attach.
                    badTokenListener.onBadTokenCaught(toast);
                }
            } catch (Throwable throwable) {
                // Any other failure is logged as an error and swallowed too, so addView never
                // throws to its caller.
                Log.e(TAG, "[addView]", throwable);
            }
        }

        @Override
        public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
            base.updateViewLayout(view, params);
        }

        @Override
        public void removeView(View view) {
            base.removeView(view);
        }

        // Two framework members that are public on the device but hidden from the SDK; the
        // wrapper hands them on like the rest.
        public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
            base.requestAppKeyboardShortcuts(receiver, deviceId);
        }

        public android.graphics.Region getCurrentImeTouchRegion() {
            return base.getCurrentImeTouchRegion();
        }
    }
}
