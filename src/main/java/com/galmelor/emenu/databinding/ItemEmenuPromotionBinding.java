/*
 * Exposes typed references to the id-bearing views of item_emenu_promotion, including separate
 * quantity and choose layouts, plus one bindable ItemWithSizeObject slot. Static inflate and bind
 * entry points route through DataBindingUtil's default component to ViewDataBinding with this
 * layout's id, which yields the concrete subclass. The subclass owns setItemsData; getItemsData
 * only returns what was last stored, and no view content is derived from the item here.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;
import com.galmelor.poslib.helpers.ItemWithSizeObject;

public abstract class ItemEmenuPromotionBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final Button btnChoose;

  @NonNull
  public final ImageButton btnMinus;

  @NonNull
  public final CardView cardView4;

  @NonNull
  public final CardView container;

  @NonNull
  public final ImageView imgItem;

  @NonNull
  public final ConstraintLayout layoutChoose;

  @NonNull
  public final ConstraintLayout layoutQuantity;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final RelativeLayout menuLayout;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final GalmeLorCustomTextView tvItemDiscount;

  @NonNull
  public final GalmeLorCustomTextView tvItemName;

  @NonNull
  public final GalmeLorCustomTextView tvItemPrice;

  @NonNull
  public final GalmeLorCustomTextView tvNumberOfProduct;

  /**
   * Last item passed to setItemsData, or null before any call.
   */
  @Bindable
  protected ItemWithSizeObject mItemsData;

  /**
   * Fifteen view references arrive already cast by the subclass from its bindings array, in this
   * parameter order, which must match the subclass's call.
   */
  public ItemEmenuPromotionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnAdd, Button btnChoose, ImageButton btnMinus, CardView cardView4,
      CardView container, ImageView imgItem, ConstraintLayout layoutChoose,
      ConstraintLayout layoutQuantity, LinearLayout linear, RelativeLayout menuLayout,
      ShadowLayout shadowLayout, GalmeLorCustomTextView tvItemDiscount,
      GalmeLorCustomTextView tvItemName, GalmeLorCustomTextView tvItemPrice,
      GalmeLorCustomTextView tvNumberOfProduct) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.btnChoose = btnChoose;
    this.btnMinus = btnMinus;
    this.cardView4 = cardView4;
    this.container = container;
    this.imgItem = imgItem;
    this.layoutChoose = layoutChoose;
    this.layoutQuantity = layoutQuantity;
    this.linear = linear;
    this.menuLayout = menuLayout;
    this.shadowLayout = shadowLayout;
    this.tvItemDiscount = tvItemDiscount;
    this.tvItemName = tvItemName;
    this.tvItemPrice = tvItemPrice;
    this.tvNumberOfProduct = tvNumberOfProduct;
  }

  /**
   * Implemented by the subclass, which decides whether storing the item also schedules a rebind.
   */
  public abstract void setItemsData(@Nullable ItemWithSizeObject itemsData);

  @Nullable
  public ItemWithSizeObject getItemsData() {
    return mItemsData;
  }

  @NonNull
  public static ItemEmenuPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEmenuPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEmenuPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent, so the caller must attach the root.
    return ViewDataBinding.<ItemEmenuPromotionBinding>inflateInternal(inflater, R.layout.item_emenu_promotion, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemEmenuPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root during inflation.
    return ViewDataBinding.<ItemEmenuPromotionBinding>inflateInternal(inflater, R.layout.item_emenu_promotion, root, attachToRoot, component);
  }

  public static ItemEmenuPromotionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEmenuPromotionBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from this layout; the layout id selects the implementation.
    return (ItemEmenuPromotionBinding)bind(component, view, R.layout.item_emenu_promotion);
  }
}
