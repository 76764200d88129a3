/*
 * Binds the dialog_close_day layout, a CardView root holding cancel, OK and retry buttons plus
 * message and title text views. Either inflate overload produces the view and routes it through
 * bind. bind fetches the five children in the order the constructor takes them and fails on the
 * first one that is absent.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;

public final class DialogCloseDayBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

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

  /**
   * Every argument must already be a view found under rootView; the constructor only stores the
   * references and checks nothing.
   */
  public DialogCloseDayBinding(@NonNull CardView rootView, @NonNull Button cancelButton,
      @NonNull TextView messageLabel, @NonNull Button okButton, @NonNull Button retryButton,
      @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.messageLabel = messageLabel;
    this.okButton = okButton;
    this.retryButton = retryButton;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCloseDayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, and it gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloseDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating detached, so the returned root is always
    // the layout's CardView, never the parent.
    View root = inflater.inflate(R.layout.dialog_close_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloseDayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run cancel, message, OK, retry, then title. If message_label is missing, the cancel
    // button is found, nothing after message_label is searched, and message_label is the id
    // reported.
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

      // The cast requires the layout's root element to be a CardView; otherwise a
      // ClassCastException is thrown instead of the missing-view error.
      return new DialogCloseDayBinding((CardView) rootView, cancelButton, messageLabel, okButton,
          retryButton, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
