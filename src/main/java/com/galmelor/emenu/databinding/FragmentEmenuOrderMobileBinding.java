/*
 * Holds references to the buttons, text views and payment-confirm dialog of the
 * fragment_emenu_order_mobile layout, plus the binding of an included layout. Inflating goes
 * through bind, which looks up eight IDs in a fixed order and binds the included layout as soon as
 * its root view is found. bind throws an exception naming the first absent ID. The constructor
 * only stores what bind found.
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

public final class FragmentEmenuOrderMobileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnOrder;

  @NonNull
  public final Button btnOrderContinue;

  @NonNull
  public final ConstraintLayout dialogPaymentConfirm;

  /**
   * Holds the included layout's binding object, whose own fields reach the views inside the
   * include, rather than a single view.
   */
  @NonNull
  public final DialogConfirmPaymentMobileBinding dialogPaymentConfirmInclude;

  @NonNull
  public final GalmeLorCustomTextView tvItemName;

  @NonNull
  public final GalmeLorCustomTextView tvPrice;

  @NonNull
  public final GalmeLorCustomTextView tvTitle;

  public FragmentEmenuOrderMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBack, @NonNull Button btnOrder, @NonNull Button btnOrderContinue,
      @NonNull ConstraintLayout dialogPaymentConfirm,
      @NonNull DialogConfirmPaymentMobileBinding dialogPaymentConfirmInclude,
      @NonNull GalmeLorCustomTextView tvItemName, @NonNull GalmeLorCustomTextView tvPrice,
      @NonNull GalmeLorCustomTextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnOrder = btnOrder;
    this.btnOrderContinue = btnOrderContinue;
    this.dialogPaymentConfirm = dialogPaymentConfirm;
    this.dialogPaymentConfirmInclude = dialogPaymentConfirmInclude;
    this.tvItemName = tvItemName;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmenuOrderMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmenuOrderMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_emenu_order_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmenuOrderMobileBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, and each break leaves it set to the missing view's ID for the
    // message below.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_order;
      Button btnOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnOrder == null) {
        break missingId;
      }

      id = R.id.btn_order_continue;
      Button btnOrderContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderContinue == null) {
        break missingId;
      }

      id = R.id.dialog_payment_confirm;
      ConstraintLayout dialogPaymentConfirm = ViewBindings.findChildViewById(rootView, id);
      if (dialogPaymentConfirm == null) {
        break missingId;
      }

      id = R.id.dialog_payment_confirm_include;
      // The include's root is fetched as a plain View, because its own binding class does the
      // typed lookups.
      View dialogPaymentConfirmInclude = ViewBindings.findChildViewById(rootView, id);
      if (dialogPaymentConfirmInclude == null) {
        break missingId;
      }
      // The include is bound before the remaining lookups, so this runs even if a later ID turns
      // out to be missing.
      DialogConfirmPaymentMobileBinding binding_dialogPaymentConfirmInclude = DialogConfirmPaymentMobileBinding.bind(dialogPaymentConfirmInclude);

      id = R.id.tv_item_name;
      GalmeLorCustomTextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      GalmeLorCustomTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GalmeLorCustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or this cast throws ClassCastException.
      return new FragmentEmenuOrderMobileBinding((ConstraintLayout) rootView, btnBack, btnOrder,
          btnOrderContinue, dialogPaymentConfirm, binding_dialogPaymentConfirmInclude, tvItemName,
          tvPrice, tvTitle);
    }
    // Converts the last attempted ID into a resource name for the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
