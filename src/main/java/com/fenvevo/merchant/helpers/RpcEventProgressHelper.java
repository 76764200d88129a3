/*
 * Wraps RPC response handling so that a progress dialog is dismissed and the outcome is routed
 * before caller code runs. ResponseProgressHandler.onEvent is the single entry point: it dismisses
 * and forgets the optional dialog, then calls showErrorMessage and onError for an error event, or
 * onSuccess otherwise, and finally runs an optional completion handler once. SimpleActionHandler
 * fills in both callbacks with a toast or a titled message. finish gives the same dismissal or
 * forwarding for an untyped indicator object.
 */
package com.fenvevo.merchant.helpers;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.CoreState;
import com.fenvevo.merchant.Network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.util.Utils;

public class RpcEventProgressHelper {

    public interface RpcEventHandler<T extends rpcEvent> {
        void onEvent(T evt);
    }

    public abstract static class ResponseProgressHandler<T extends rpcEvent> implements RpcEventHandler<T> {
        /**
         * Each constructor sets at most one of these two fields, so a handler has a dialog or a
         * completion handler but not both.
         */
        private Dialog mProgressIndicator;
        /**
         * Runs after onSuccess or onError and is then cleared, so a repeated onEvent skips it.
         */
        private RpcEventHandler<T> mOnCompleteHandler;

        public ResponseProgressHandler() {
        }

        public ResponseProgressHandler(RpcEventHandler<T> onCompleteHandler) {
            mOnCompleteHandler = onCompleteHandler;
        }

        public ResponseProgressHandler(Dialog progressIndicator) {
            mProgressIndicator = progressIndicator;
        }


        public Dialog getProgressIndicator() {
            return mProgressIndicator;
        }

        public void showErrorMessage(rpcEvent error) {
            displayErrorMessage(error);
        }

        public abstract void onSuccess(T response);

        public abstract void onError(rpcEvent error);

        @Override
        final public void onEvent(T evt) {
            try {
                // The finally block clears the field even if dismiss throws, so later events never
                // touch this dialog again.
                if (null != mProgressIndicator && mProgressIndicator.isShowing()) {
                    mProgressIndicator.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // the dialog's window may already be gone
            } finally {
                mProgressIndicator = null;
            }
            if (evt.isError()) {
                // The error is displayed before onError runs; subclasses override showErrorMessage
                // to stay silent.
                showErrorMessage(evt);
                onError(evt);
            } else {
                onSuccess(evt);
            }
            if (mOnCompleteHandler != null) {
                mOnCompleteHandler.onEvent(evt);
                mOnCompleteHandler = null;
            }
        }
    }

    /**
     * Extends the raw type, so onSuccess and onError receive a plain rpcEvent.
     */
    public static class SimpleActionHandler extends ResponseProgressHandler {
        private final Context mContext;
        private final int mMsgId;

        private final String mDialogTitle;

        private void showMessage(String message) {
            // A null or empty message is dropped. A non-null title shows it through
            // Utils.showMessage; otherwise it appears as a short toast.
            if (message != null && !message.isEmpty()) {
                if (mDialogTitle != null) {
                    Utils.showMessage(mContext, message, mDialogTitle);
                } else {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }

            }
        }

        public SimpleActionHandler(Dialog progressIndicator, Context context, int msgId, String dialogTitle) {
            super(progressIndicator);
            mDialogTitle = dialogTitle;
            mMsgId = msgId;
            mContext = context;
        }

        public SimpleActionHandler(Dialog progressIndicator, Context context, int msgId) {
            this(progressIndicator, context, msgId, null);
        }

        @Override
        public void onError(rpcEvent error) {
            // With a null context nothing is shown here, but the default showErrorMessage in
            // onEvent has already shown a toast through the CoreState context.
            if (mContext != null) {
                showMessage(error.getPrintableErrorMessage());
            }
        }

        @Override
        public void onSuccess(rpcEvent response) {
            if (mContext != null) {
                String message = null;
                // An msgId of 0 means no success message: message stays null and showMessage
                // ignores it.
                if (mMsgId != 0) {
                    message = mContext.getString(mMsgId);
                }
                showMessage(message);
            }
        }
    }

    public static void displayErrorMessage(rpcEvent error) {
        // Uses CoreState's context rather than the caller's, so it works for handlers that hold no
        // context.
        Toast.makeText(CoreState.Instance().getContext(), error.getPrintableErrorMessage(), Toast.LENGTH_LONG).show();
    }

    public static void finish(Object progressIndicator, rpcEvent evt) {
        // Null and other object types are ignored. A Dialog is dismissed, and an
        // IllegalArgumentException is logged. An RpcEventHandler, including any
        // ResponseProgressHandler, receives the event through its full onEvent.
        if (progressIndicator != null) {
            if (progressIndicator instanceof Dialog) {
                try {
                    ((Dialog) progressIndicator).dismiss();
                } catch (IllegalArgumentException e) {
                    Log.e("IllegalArgumentException: View not attached to window manager");
                }

            } else if (progressIndicator instanceof RpcEventHandler) {
                ((RpcEventHandler) progressIndicator).onEvent(evt);
            }
        }
    }
}
