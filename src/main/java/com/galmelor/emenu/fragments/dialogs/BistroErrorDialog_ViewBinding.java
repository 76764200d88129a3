/*
 * Copies the title, message and three button views from an inflated layout into the dialog's
 * fields, and routes each button click to its dialog handler. Each click goes through a debouncing
 * listener. The constructor binds everything, and unbind nulls the fields and detaches the
 * listeners; unbind may succeed only once.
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

public class BistroErrorDialog_ViewBinding implements Unbinder {
    public BistroErrorDialog target;

    public View okButtonView;
    public View cancelButtonView;
    public View retryButtonView;

    @UiThread
    public BistroErrorDialog_ViewBinding(final BistroErrorDialog target, View source) {
        this.target = target;

        View view;
        // A missing title view makes the required lookup throw. The message lookup is optional and
        // may leave messageLabel null, which is why that field is marked nullable.
        target.titleLabel = Utils.findRequiredViewAsType(source, R.id.title_label, "field 'titleLabel'", TextView.class);
        target.messageLabel = Utils.findOptionalViewAsType(source, R.id.message_label, "field 'messageLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ok_button, "field 'buttonOk' and method 'onOkClicked'");
        target.buttonOk = Utils.castView(view, R.id.ok_button, "field 'buttonOk'", Button.class);
        okButtonView = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier bound
        // click is still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOkClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_button, "field 'buttonCancel' and method 'onCancelClicked'");
        target.buttonCancel = Utils.castView(view, R.id.cancel_button, "field 'buttonCancel'", Button.class);
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.retry_button, "field 'buttonRetry' and method 'onRetryClicked'");
        target.buttonRetry = Utils.castView(view, R.id.retry_button, "field 'buttonRetry'", Button.class);
        retryButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRetryClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BistroErrorDialog target = this.target;
        // A second unbind throws IllegalStateException because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLabel = null;
        target.messageLabel = null;
        target.buttonOk = null;
        target.buttonCancel = null;
        target.buttonRetry = null;

        // Detaching the listeners stops the button views from keeping references to the dialog.
        okButtonView.setOnClickListener(null);
        okButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
        retryButtonView.setOnClickListener(null);
        retryButtonView = null;
    }
}
