/*
 * Declares the data-binding base for the item_confirm_order layout. It holds thirteen final view
 * fields passed in by a subclass constructor and a bindable CartStatus slot that getData reads and
 * the subclass's setData writes. The non-deprecated inflate and bind overloads forward to the
 * deprecated ones with DataBindingUtil's default component. Those pass R.layout.item_confirm_order
 * to ViewDataBinding, which inflates the layout or binds an existing view and returns the binding.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;
import com.galmelor.emenu.model.CartStatus;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public abstract class ItemConfirmOrderBinding extends ViewDataBinding {

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final ImageButton btnMinus;

  @NonNull
  public final ImageView cartItemRemove;

  @NonNull
  public final LinearLayoutCompat constraintLayout9;

  @NonNull
  public final LinearLayout itemViewHolder;

  @NonNull
  public final ConstraintLayout line;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat2;

  @NonNull
  public final RelativeLayout rlNameProduct;

  @NonNull
  public final View topCorners;

  @NonNull
  public final GalmeLorCustomTextView tvNameProduct;

  @NonNull
  public final GalmeLorCustomTextView tvNumberOfProduct;

  @NonNull
  public final GalmeLorCustomTextView tvPrice;

  @NonNull
  public final GalmeLorCustomTextView tvPriceDiscount;

  @Bindable
  protected CartStatus mData;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. The
   * views must arrive already looked up and in this parameter order, because each is stored
   * straight into its final field.
   */
  public ItemConfirmOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnAdd, ImageButton btnMinus, ImageView cartItemRemove,
      LinearLayoutCompat constraintLayout9, LinearLayout itemViewHolder,
      ConstraintLayout line, LinearLayoutCompat linearLayoutCompat2,
      RelativeLayout rlNameProduct, View topCorners, GalmeLorCustomTextView tvNameProduct,
      GalmeLorCustomTextView tvNumberOfProduct, GalmeLorCustomTextView tvPrice,
      GalmeLorCustomTextView tvPriceDiscount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.btnMinus = btnMinus;
    this.cartItemRemove = cartItemRemove;
    this.constraintLayout9 = constraintLayout9;
    this.itemViewHolder = itemViewHolder;
    this.line = line;
    this.linearLayoutCompat2 = linearLayoutCompat2;
    this.rlNameProduct = rlNameProduct;
    this.topCorners = topCorners;
    this.tvNameProduct = tvNameProduct;
    this.tvNumberOfProduct = tvNumberOfProduct;
    this.tvPrice = tvPrice;
    this.tvPriceDiscount = tvPriceDiscount;
  }

  /**
   * Each concrete binding decides what storing a new CartStatus does to mData and to the views.
   */
  public abstract void setData(@Nullable CartStatus data);

  @Nullable
  public CartStatus getData() {
    return mData;
  }

  @NonNull
  public static ItemConfirmOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers never pass one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemConfirmOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemConfirmOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true, the inflated view is added to root, so root must then be non-null.
   * The base class builds the binding for the item_confirm_order layout.
   */
  @NonNull
  @Deprecated
  public static ItemConfirmOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemConfirmOrderBinding>inflateInternal(inflater, R.layout.item_confirm_order, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemConfirmOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no container, the inflated view stays detached and gets no parent layout params.
    return ViewDataBinding.<ItemConfirmOrderBinding>inflateInternal(inflater, R.layout.item_confirm_order, null, false, component);
  }

  @Deprecated
  public static ItemConfirmOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind builds the binding from the given layout id. The cast depends on that id being
    // item_confirm_order.
    return (ItemConfirmOrderBinding)bind(component, view, R.layout.item_confirm_order);
  }
}
