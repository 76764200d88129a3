/*
 * Exposes the dialog_confirm_payment layout as a ConstraintLayout root with back and continue
 * buttons, a LinearLayoutCompat container, a promotion RecyclerView, and info and title labels.
 * inflate hands the new view to bind, which looks up the six children in turn. bind constructs the
 * holder only once all six are found and throws on the first one absent.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class DialogConfirmPaymentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final LinearLayoutCompat container;

  /**
   * This is bound only as a view; the adapter and layout manager are left to the caller.
   */
  @NonNull
  public final RecyclerView promotionList;

  @NonNull
  public final GalmeLorCustomTextView tvInfo;

  @NonNull
  public final GalmeLorCustomTextView tvTitle;

  public DialogConfirmPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBack, @NonNull Button btnContinue, @NonNull LinearLayoutCompat container,
      @NonNull RecyclerView promotionList, @NonNull GalmeLorCustomTextView tvInfo,
      @NonNull GalmeLorCustomTextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnContinue = btnContinue;
    this.container = container;
    this.promotionList = promotionList;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards makes the call return the layout root rather than
    // the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_confirm_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmPaymentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The btn_back, btn_continue, tv_info and tv_title ids also appear in the mobile payment
      // binding. The search covers only rootView's subtree, so only views inside this tree match.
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

      id = R.id.container;
      LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.promotion_list;
      RecyclerView promotionList = ViewBindings.findChildViewById(rootView, id);
      if (promotionList == null) {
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

      // The root must be a ConstraintLayout; the other six references are passed in the
      // constructor's order.
      return new DialogConfirmPaymentBinding((ConstraintLayout) rootView, btnBack, btnContinue,
          container, promotionList, tvInfo, tvTitle);
    }
    // id still holds whichever lookup failed. With container missing after both buttons are found,
    // the message names container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
