/*
 * Builder that turns a message into a progress dialog; the message is read only in create, so
 * setMessage must come first.
 */
package com.fenvevo.merchant.ui.Views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenvevo.merchant.R;

/** Builds a non-cancelable dialog with a spinning progress bar and a message. */
public class MaterialProgressDialogBuilder {

    private final Context mContext;
    private CharSequence mMessage;

    public MaterialProgressDialogBuilder(Context context) {
        mContext = context;
    }

    public MaterialProgressDialogBuilder setMessage(CharSequence message) {
        mMessage = message;
        return this;
    }

    public Dialog create() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sumup_dialog_progress, null);
        ((TextView) view.findViewById(R.id.sumup_progress_message)).setText(mMessage);
        // setCancelable(false) stops the back key and outside touches from closing the dialog, so
        // the caller must dismiss the returned dialog.
        return new AlertDialog.Builder(mContext)
                .setView(view)
                .setCancelable(false)
                .create();
    }
}
