/*
 * Binds the views of the dialog_printer_error layout into one object of non-null references. The
 * inflate overloads inflate that layout and pass the root to bind. bind casts the root, then looks
 * up seven children by id and throws on the first one it cannot find. Only if all are found does
 * it call the constructor.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class DialogPrinterErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Not a child: bind fills it with the root itself, so it and rootView are the same object.
   */
  @NonNull
  public final ConstraintLayout backgroundPrinterError;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final Button btnTryAgain;

  @NonNull
  public final GalmeLorCustomTextView errorProblemMessages;

  @NonNull
  public final GalmeLorCustomTextView errorProblemTitle;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ImageView imageBackground;

  public DialogPrinterErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backgroundPrinterError, @NonNull Button btnCancel,
      @NonNull Button btnOk, @NonNull Button btnTryAgain,
      @NonNull GalmeLorCustomTextView errorProblemMessages,
      @NonNull GalmeLorCustomTextView errorProblemTitle, @NonNull Guideline guideline5,
      @NonNull ImageView imageBackground) {
    // Only stores the references; it is bind that makes sure none is missing before calling this.
    this.rootView = rootView;
    this.backgroundPrinterError = backgroundPrinterError;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.btnTryAgain = btnTryAgain;
    this.errorProblemMessages = errorProblemMessages;
    this.errorProblemTitle = errorProblemTitle;
    this.guideline5 = guideline5;
    this.imageBackground = imageBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrinterErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and with no layout params from a container; the caller adds it
    // where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrinterErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching happens through addView below, so parent is
    // needed only for layout params unless attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_printer_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrinterErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout backgroundPrinterError = (ConstraintLayout) rootView;

      // id is set before each lookup so that, after a break, it holds the id that was not found.
      // Example: with both cancel and ok buttons present but btn_try_again absent, the message
      // names btn_try_again.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_try_again;
      Button btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.errorProblemMessages;
      GalmeLorCustomTextView errorProblemMessages = ViewBindings.findChildViewById(rootView, id);
      if (errorProblemMessages == null) {
        break missingId;
      }

      id = R.id.errorProblemTitle;
      GalmeLorCustomTextView errorProblemTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorProblemTitle == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.image_background;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      // The root is cast a second time here, for rootView, so both fields refer to the same
      // ConstraintLayout.
      return new DialogPrinterErrorBinding((ConstraintLayout) rootView, backgroundPrinterError,
          btnCancel, btnOk, btnTryAgain, errorProblemMessages, errorProblemTitle, guideline5,
          imageBackground);
    }
    // Only reached by a break; getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
