/*
 * Connects UnlockConditionallyDialog to its layout: it fills the two labels and the three buttons,
 * and sends OK clicks to onOkClicked. Only OK gets a click listener; cancel and retry are bound as
 * plain fields. unbind clears every field and that listener, and throws on a second call.
 */
package com.galmelor.emenu.fragments.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelor.emenu.R;

public class UnlockConditionallyDialog_ViewBinding implements Unbinder {
    public UnlockConditionallyDialog target;

    public View okButtonView;

    @UiThread
    public UnlockConditionallyDialog_ViewBinding(final UnlockConditionallyDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent, so the layout must contain all five ids.
        target.titleLabel = Utils.findRequiredViewAsType(source, R.id.title_label, "field 'titleLabel'", TextView.class);
        target.messageLabel = Utils.findRequiredViewAsType(source, R.id.message_label, "field 'messageLabel'", TextView.class);
        // One view serves as both the buttonOk field and the click target; the message names both
        // so a missing id gives a clear error.
        view = Utils.findRequiredView(source, R.id.ok_button, "field 'buttonOk' and method 'onOkClicked'");
        // castView throws if the ok_button view is not a Button.
        target.buttonOk = Utils.castView(view, R.id.ok_button, "field 'buttonOk'", Button.class);
        okButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOkClicked();
            }
        });
        // No listener is set on cancel or retry; the dialog hides them anyway.
        target.buttonCancel = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'buttonCancel'", Button.class);
        target.buttonRetry = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'buttonRetry'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UnlockConditionallyDialog target = this.target;
        // Clearing target first turns a repeated unbind into an error rather than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.titleLabel = null;
        target.messageLabel = null;
        target.buttonOk = null;
        target.buttonCancel = null;
        target.buttonRetry = null;

        // Only the OK view holds a listener, so it is the only one cleared here.
        okButtonView.setOnClickListener(null);
        okButtonView = null;
    }
}
