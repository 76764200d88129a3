/*
 * Abstract binding for the item_emenu_variant layout that exposes a choose button, a prices
 * container and three text views for a variant's name, price and discount price. It declares no
 * bindable variable, so callers fill the views directly. The static factories inflate or bind the
 * layout through ViewDataBinding, and the short overloads supply DataBindingUtil's default
 * component.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public abstract class ItemEmenuVariantBinding extends ViewDataBinding {
  @NonNull
  public final Button btnChoose;

  @NonNull
  public final LinearLayoutCompat prices;

  @NonNull
  public final GalmeLorCustomTextView tvNameVariant;

  @NonNull
  public final GalmeLorCustomTextView tvPriceDiscount;

  @NonNull
  public final GalmeLorCustomTextView tvPriceVariant;

  /**
   * Called by a concrete subclass with views it has already found; each final field is set once
   * here.
   */
  public ItemEmenuVariantBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnChoose, LinearLayoutCompat prices, GalmeLorCustomTextView tvNameVariant,
      GalmeLorCustomTextView tvPriceDiscount, GalmeLorCustomTextView tvPriceVariant) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChoose = btnChoose;
    this.prices = prices;
    this.tvNameVariant = tvNameVariant;
    this.tvPriceDiscount = tvPriceDiscount;
    this.tvPriceVariant = tvPriceVariant;
  }

  /**
   * Delegates to the four-argument overload; with attachToRoot true the view is added to root.
   */
  @NonNull
  public static ItemEmenuVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEmenuVariantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view inflated from item_emenu_variant rather than inflating a new one.
   */
  @NonNull
  public static ItemEmenuVariantBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEmenuVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with the item_emenu_variant layout id; the component may be
    // null.
    return ViewDataBinding.<ItemEmenuVariantBinding>inflateInternal(inflater, R.layout.item_emenu_variant, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemEmenuVariantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false gives a view that is attached to no parent.
    return ViewDataBinding.<ItemEmenuVariantBinding>inflateInternal(inflater, R.layout.item_emenu_variant, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ItemEmenuVariantBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemEmenuVariantBinding)bind(component, view, R.layout.item_emenu_variant);
  }
}
