/*
 * Binds the views of the dialog_tm_error layout, whose root is a CardView, to typed fields. The
 * inflate overloads inflate that layout and pass the root to bind. bind looks up three buttons and
 * two text views by id, stopping at the first one absent, and calls the constructor only when all
 * five exist.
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

public final class DialogTmErrorBinding implements ViewBinding {
  /**
   * Same object as the view given to bind, cast to CardView; getRoot returns it.
   */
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

  public DialogTmErrorBinding(@NonNull CardView rootView, @NonNull Button cancelButton,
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
  public static DialogTmErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTmErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here; addView below does the attaching and fails on a null
    // parent if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_tm_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTmErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so after a break id identifies the absent view. Checks
    // follow field order. Example: if retry_button is the only view missing, the lookups of the
    // first three views succeed and id ends as R.id.retry_button.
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

      // The cast throws ClassCastException if the root is not a CardView.
      return new DialogTmErrorBinding((CardView) rootView, cancelButton, messageLabel, okButton,
          retryButton, titleLabel);
    }
    // Reached only by a break; gives the full resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
