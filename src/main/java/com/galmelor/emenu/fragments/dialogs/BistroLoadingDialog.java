/*
 * Builds an AlertDialog around an inflated loader layout, shows the optional message as its title
 * text and starts the progress animation. newInstance stores the message in a plain field, so the
 * message is not written to arguments or saved state.
 */
package com.galmelor.emenu.fragments.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galmelor.emenu.R;

/**
 * Loading dialog with an animated progress indicator and an optional message.
 */
public class BistroLoadingDialog extends BistroDialogFragment {

    /**
     * A null message leaves the layout's own title text in place.
     */
    public String message = null;

    public static BistroLoadingDialog newInstance(String message) {
        BistroLoadingDialog fragment = new BistroLoadingDialog();
        fragment.setMessage(message);
        return fragment;
    }

    public BistroLoadingDialog() {
        super();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflate the layout.
        LinearLayout layout = (LinearLayout) getBaseActivity().getLayoutInflater().inflate(R.layout.dialog_loader, null);

        // Build the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
        builder.setView(layout);
        AlertDialog dialog = builder.create();

        TextView title = (TextView) layout.findViewById(R.id.title_label);
        if (message != null) title.setText(message);

        ImageView imageView = (ImageView) layout.findViewById(R.id.progress_view);
        // The cast requires the progress view's drawable to be an AnimationDrawable; start begins
        // the frame animation right away.
        AnimationDrawable progressDrawable = (AnimationDrawable) imageView.getDrawable();
        progressDrawable.start();

        // Return the dialog.
        return dialog;
    }

    /**
     * Must be called before onCreateDialog for the message to appear.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
