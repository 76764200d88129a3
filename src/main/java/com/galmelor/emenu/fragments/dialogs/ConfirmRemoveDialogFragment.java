/*
 * Shows a yes/no dialog with a title and tells an OnRemoveConfirmation listener when the user
 * confirms. The title is kept both in a field and in the arguments bundle, so it can be read back
 * in onCreate after the system rebuilds the fragment. Both buttons close the dialog with
 * dismissAllowingStateLoss, so a click that lands after state has been saved still closes it.
 */
package com.galmelor.emenu.fragments.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmelor.emenu.R;
import com.galmelor.emenu.utils.OnRemoveConfirmation;

public class ConfirmRemoveDialogFragment extends BistroDialogFragment {
    @BindView(R.id.title_label)
    TextView titleLabel;

    private static final String ARG_TITLE = "title";

    public OnRemoveConfirmation listener;
    public String title;

    /**
     * The title is kept in the arguments bundle; the listener is kept only in a field, so a fragment
     * recreated by the system starts with no listener.
     */
    public static ConfirmRemoveDialogFragment newInstance(final String title,
                                                          OnRemoveConfirmation listener) {
        ConfirmRemoveDialogFragment fragment = new ConfirmRemoveDialogFragment();
        // The arguments bundle has to exist before setTitle runs, because setTitle writes the
        // title into it only when getArguments() is non-null.
        fragment.setArguments(new Bundle());
        fragment.setListener(listener);
        fragment.setTitle(title);
        return fragment;
    }

    @OnClick(R.id.cancel_button)
    public void cancel() {
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.ok_button)
    public void confirm() {
        // The listener may be null, for example after recreation, so confirming then only closes
        // the dialog.
        if (listener != null) {
            listener.confirmRemove();
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // A title set in code wins; the bundle copy is used only when the field is empty, as on a
        // rebuilt instance.
        if (title == null && getArguments() != null) {
            title = getArguments().getString(ARG_TITLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_tm_confirm_remove, container, false);
        ButterKnife.bind(this, v);

        // A null title gives an empty label, since TextView.setText treats null as empty text.
        titleLabel.setText(title);

        return v;
    }

    public void setListener(OnRemoveConfirmation listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
        // Without a bundle, such as setTitle called on a plain new instance, the title lives only
        // in the field and is lost on recreation.
        if (getArguments() != null) {
            getArguments().putString(ARG_TITLE, title);
        }
    }
}
