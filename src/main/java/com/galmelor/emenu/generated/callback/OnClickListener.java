/*
 * Adapts a standard view click into a call on a shared Listener, passing the fixed view id given
 * at construction so one listener can tell many views apart.
 */
package com.galmelor.emenu.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    public final Listener mListener;
    public final int mViewId;

    public OnClickListener(Listener listener, int viewId) {
        mListener = listener;
        mViewId = viewId;
    }

    @Override
    public void onClick(android.view.View v) {
        mListener._internalCallbackOnClick(mViewId, v);
    }

    public interface Listener {
        void _internalCallbackOnClick(int viewId, android.view.View v);
    }
}
