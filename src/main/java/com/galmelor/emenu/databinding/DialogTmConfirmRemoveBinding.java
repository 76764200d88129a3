/*
 * Binds the views of the dialog_tm_confirm_remove layout, whose root is a CardView. The inflate
 * overloads inflate the layout and pass the root to bind. bind finds two buttons and two text
 * views by id and throws if any is absent. Only then does it build the object.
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

public final class DialogTmConfirmRemoveBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to CardView; getRoot returns it.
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
  public final TextView titleLabel;

  public DialogTmConfirmRemoveBinding(@NonNull CardView rootView, @NonNull Button cancelButton,
      @NonNull TextView messageLabel, @NonNull Button okButton, @NonNull TextView titleLabel) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.messageLabel = messageLabel;
    this.okButton = okButton;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTmConfirmRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTmConfirmRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand through addView, which requires parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_tm_confirm_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTmConfirmRemoveBinding bind(@NonNull View rootView) {
    int id;
    // id is written before every lookup so that, on a break, it names the missing view. Example:
    // with cancel_button and message_label found but ok_button absent, the message names
    // ok_button.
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

      id = R.id.title_label;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CardView.
      return new DialogTmConfirmRemoveBinding((CardView) rootView, cancelButton, messageLabel,
          okButton, titleLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
