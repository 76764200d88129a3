/*
 * Binds dialog_confirm_payment_mobile, a ConstraintLayout root with back and continue buttons and
 * info and title labels. These are the same four ids DialogConfirmPaymentBinding binds, without
 * its container and promotion list. inflate passes the new view to bind, which resolves the four
 * children in order and throws on the first one absent.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class DialogConfirmPaymentMobileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final GalmeLorCustomTextView tvInfo;

  @NonNull
  public final GalmeLorCustomTextView tvTitle;

  /**
   * The constructor stores the given views unchanged; bind is the path that checks each is
   * non-null and found under rootView.
   */
  public DialogConfirmPaymentMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBack, @NonNull Button btnContinue,
      @NonNull GalmeLorCustomTextView tvInfo, @NonNull GalmeLorCustomTextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnContinue = btnContinue;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmPaymentMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmPaymentMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root itself, and attaching by hand afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_confirm_payment_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmPaymentMobileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Reaching the return below requires all four lookups to succeed. Any null breaks out to the
    // throw, with id left at that view.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.tv_info;
      GalmeLorCustomTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GalmeLorCustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogConfirmPaymentMobileBinding((ConstraintLayout) rootView, btnBack, btnContinue,
          tvInfo, tvTitle);
    }
    // With tv_info missing, the back and continue buttons are found, tv_title is never searched,
    // and the message names tv_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
