/*
 * Binds the dialog_payment_terminal_status_tm layout to its title and message labels and to its
 * cancel, OK and retry buttons. bind checks all five in alphabetical field order and, when each is
 * present, wraps them together with the LinearLayout root. Either inflate method builds the view
 * and hands it to bind.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;

/**
 * Instances come from bind or from the constructor; the constructor stores its arguments
 * unchecked, so the non-null guarantee holds only for objects made by bind.
 */
public final class DialogPaymentTerminalStatusTmBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView messageLabel;

  @NonNull
  public final Button okButton;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView titleLabel;

  public DialogPaymentTerminalStatusTmBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull TextView messageLabel, @NonNull Button okButton,
      @NonNull Button retryButton, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.messageLabel = messageLabel;
    this.okButton = okButton;
    this.retryButton = retryButton;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentTerminalStatusTmBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentTerminalStatusTmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the root view itself; attaching is done by
    // hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_payment_terminal_status_tm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentTerminalStatusTmBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the resource that was not found.
    int id;
    // Each step sets id before its lookup so that a break leaves id naming the view that failed.
    // For example, if the first three views are found but retry_button is absent, the break leaves
    // id as R.id.retry_button and title_label is never searched.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.message_label;
      TextView messageLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new DialogPaymentTerminalStatusTmBinding((LinearLayout) rootView, cancelButton,
          messageLabel, okButton, retryButton, titleLabel);
    }
    // Produces a message such as "Missing required view with ID: <package>:id/retry_button" from
    // the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
