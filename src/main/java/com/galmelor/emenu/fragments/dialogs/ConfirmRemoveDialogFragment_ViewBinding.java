/*
 * Wires ConfirmRemoveDialogFragment to its inflated layout: it fills titleLabel and routes the OK
 * and cancel button clicks to confirm and cancel. unbind undoes all of this and may be called only
 * once. The button views are kept in fields so their click listeners can be removed later.
 */
package com.galmelor.emenu.fragments.dialogs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmelor.emenu.R;

public class ConfirmRemoveDialogFragment_ViewBinding implements Unbinder {
    public ConfirmRemoveDialogFragment target;

    public View okButtonView;
    public View cancelButtonView;

    @UiThread
    public ConfirmRemoveDialogFragment_ViewBinding(final ConfirmRemoveDialogFragment target, View source) {
        this.target = target;

        View view;
        // findRequired* throws when the id is missing from the layout; the quoted text names the
        // field or method in that error.
        target.titleLabel = Utils.findRequiredViewAsType(source, R.id.title_label, "field 'titleLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ok_button, "method 'confirm'");
        okButtonView = view;
        // DebouncingOnClickListener drops clicks that arrive too close together, so rapid double
        // taps do not call confirm twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_button, "method 'cancel'");
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmRemoveDialogFragment target = this.target;
        // Nulling target on the first call is what makes a second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.titleLabel = null;

        // Removing the listeners stops the button views from holding the anonymous classes, and
        // through them the fragment.
        okButtonView.setOnClickListener(null);
        okButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
