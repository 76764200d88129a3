/*
 * Declares the data-binding base for the item_emenu_background_mobile layout. It holds five final
 * view fields passed in by a subclass constructor and has no bindable data. The non-deprecated
 * inflate and bind overloads add DataBindingUtil's default component and forward to the deprecated
 * ones. Those pass the layout id to ViewDataBinding, which inflates the layout or binds an
 * existing view and returns the binding.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;

public abstract class ItemEmenuBackgroundMobileBinding extends ViewDataBinding {

  @NonNull
  public final CardView cardColor;

  @NonNull
  public final GalmeLorCustomTextView confirmButton;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final RelativeLayout menuLayout;

  @NonNull
  public final ShadowLayout shadowLayout;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. The
   * views must arrive already looked up, in this parameter order.
   */
  public ItemEmenuBackgroundMobileBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardColor, GalmeLorCustomTextView confirmButton,
      ImageView itemImage, RelativeLayout menuLayout, ShadowLayout shadowLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardColor = cardColor;
    this.confirmButton = confirmButton;
    this.itemImage = itemImage;
    this.menuLayout = menuLayout;
    this.shadowLayout = shadowLayout;
  }

  @NonNull
  public static ItemEmenuBackgroundMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers never pass one explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEmenuBackgroundMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEmenuBackgroundMobileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEmenuBackgroundMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemEmenuBackgroundMobileBinding>inflateInternal(inflater, R.layout.item_emenu_background_mobile, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemEmenuBackgroundMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no container, the inflated view stays detached and gets no parent layout params.
    return ViewDataBinding.<ItemEmenuBackgroundMobileBinding>inflateInternal(inflater, R.layout.item_emenu_background_mobile, null, false, component);
  }

  @Deprecated
  public static ItemEmenuBackgroundMobileBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind builds the binding from the layout id. The cast depends on that id being
    // item_emenu_background_mobile.
    return (ItemEmenuBackgroundMobileBinding)bind(component, view, R.layout.item_emenu_background_mobile);
  }
}
