/*
 * Holds typed references to the views of the item_emenu_next_option layout plus one bindable
 * ItemWithSizeObject, and offers static entry points that inflate that layout or attach to a view
 * already inflated from it. Each overload without a component argument forwards to the overload
 * that takes one, passing DataBindingUtil's default component. The component overloads hand this
 * layout's id to ViewDataBinding, which produces the concrete subclass. Setting the item data is
 * left to that subclass, which decides which views refresh when the item changes.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;
import com.galmelor.poslib.helpers.ItemWithSizeObject;

public abstract class ItemEmenuNextOptionBinding extends ViewDataBinding {
  @NonNull
  public final Button btnChoose;

  @NonNull
  public final ImageView imgItem;

  @NonNull
  public final RelativeLayout menuLayout;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final GalmeLorCustomTextView tvItemName;

  @NonNull
  public final GalmeLorCustomTextView tvItemPrice;

  @NonNull
  public final GalmeLorCustomTextView tvMealSize;

  /**
   * Current item shown by the row, possibly null; written through the subclass's setItemsData and
   * read back by getItemsData.
   */
  @Bindable
  protected ItemWithSizeObject mItemsData;

  /**
   * The view arguments arrive already located and cast by the subclass, and _localFieldCount is
   * passed to the base class unchanged.
   */
  public ItemEmenuNextOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnChoose, ImageView imgItem, RelativeLayout menuLayout, ShadowLayout shadowLayout,
      GalmeLorCustomTextView tvItemName, GalmeLorCustomTextView tvItemPrice,
      GalmeLorCustomTextView tvMealSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChoose = btnChoose;
    this.imgItem = imgItem;
    this.menuLayout = menuLayout;
    this.shadowLayout = shadowLayout;
    this.tvItemName = tvItemName;
    this.tvItemPrice = tvItemPrice;
    this.tvMealSize = tvMealSize;
  }

  public abstract void setItemsData(@Nullable ItemWithSizeObject itemsData);

  @Nullable
  public ItemWithSizeObject getItemsData() {
    return mItemsData;
  }

  @NonNull
  public static ItemEmenuNextOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEmenuNextOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEmenuNextOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the inflated root gets no layout params from a container and is not attached
    // to anything.
    return ViewDataBinding.<ItemEmenuNextOptionBinding>inflateInternal(inflater, R.layout.item_emenu_next_option, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemEmenuNextOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root during inflation.
    return ViewDataBinding.<ItemEmenuNextOptionBinding>inflateInternal(inflater, R.layout.item_emenu_next_option, root, attachToRoot, component);
  }

  public static ItemEmenuNextOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEmenuNextOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base class choose the implementation that matches this layout for the
    // given view.
    return (ItemEmenuNextOptionBinding)bind(component, view, R.layout.item_emenu_next_option);
  }
}
