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

    public OnRemoveConfirmation listener;
    public String title;

    /**
     * The listener and title are kept only in fields, not in the arguments bundle, so a fragment
     * recreated by the system starts with both unset.
     */
    public static ConfirmRemoveDialogFragment newInstance(final String title,
                                                          OnRemoveConfirmation listener) {
        ConfirmRemoveDialogFragment f = new ConfirmRemoveDialogFragment();
        f.setListener(listener);
        f.setTitle(title);
        return f;
    }

    @OnClick(R.id.cancel_button)
    public void cancel() {
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.ok_button)
    public void confirm() {
        // The listener runs before the dismiss, so the removal happens while the dialog is still
        // attached.
        listener.confirmRemove();
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_tm_confirm_remove, container, false);
        ButterKnife.bind(this, v);

        // The title is read once, here, so calling setTitle after the view exists leaves the label
        // unchanged.
        titleLabel.setText(title);

        return v;
    }

    public void setListener(OnRemoveConfirmation listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
