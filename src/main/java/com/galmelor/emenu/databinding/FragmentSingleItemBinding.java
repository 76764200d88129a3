/*
 * Declares the binding for the single-item layout. It holds seventeen final view references
 * resolved once at construction, five bindable variables, and static factories that inflate the
 * fragment_single_item layout or attach to a view already inflated from it. Callers get an
 * instance through inflate or bind, then assign variables through the abstract setters that
 * concrete subclasses implement. The getters here only read back the protected fields those
 * setters write. Because the view fields are final and non-null, the same view objects stay
 * reachable for the whole life of the binding.
 */
package com.galmelor.emenu.databinding;

import android.content.Context;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;
import com.galmelor.emenu.utils.ScreenIndex;
import com.galmelor.emenu.viewModel.SingleItemViewModel;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;
import com.galmelor.poslib.helpers.ItemWithSizeObject;

public abstract class FragmentSingleItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout backgroundLayout;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final ImageButton btnMinus;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ShadowLayout cardView5;

  @NonNull
  public final ImageView imgItem;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final RelativeLayout menuLayout;

  @NonNull
  public final LinearLayout priceAndDiscountLayout;

  @NonNull
  public final ConstraintLayout quantityContainer;

  @NonNull
  public final ConstraintLayout relativeLayout10;

  @NonNull
  public final GalmeLorCustomTextView tvItemDesc;

  @NonNull
  public final GalmeLorCustomTextView tvItemName;

  @NonNull
  public final GalmeLorCustomTextView tvItemPrice;

  @NonNull
  public final GalmeLorCustomTextView tvItemPriceWithDiscount;

  @NonNull
  public final GalmeLorCustomTextView tvNumberOfProduct;

  /**
   * Backing fields for the bindable variables. Only subclass setters write them, and the getters
   * below return them as stored, so each getter returns null until its setter has run.
   */
  @Bindable
  protected Context mContext;

  @Bindable
  protected Boolean mIsBrowsingMode;

  @Bindable
  protected ItemWithSizeObject mItem;

  @Bindable
  protected ScreenIndex mScreenIndex;

  @Bindable
  protected SingleItemViewModel mSingleItemViewModel;

  /**
   * Receives every view already resolved from the layout and keeps it. _localFieldCount is passed
   * to the parent class as the number of observed fields the binding tracks.
   */
  public FragmentSingleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout backgroundLayout, ImageButton btnAdd, Button btnBack, ImageButton btnMinus,
      Button btnNext, ShadowLayout cardView5, ImageView imgItem, LinearLayout linear,
      RelativeLayout menuLayout, LinearLayout priceAndDiscountLayout,
      ConstraintLayout quantityContainer, ConstraintLayout relativeLayout10,
      GalmeLorCustomTextView tvItemDesc, GalmeLorCustomTextView tvItemName,
      GalmeLorCustomTextView tvItemPrice, GalmeLorCustomTextView tvItemPriceWithDiscount,
      GalmeLorCustomTextView tvNumberOfProduct) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundLayout = backgroundLayout;
    this.btnAdd = btnAdd;
    this.btnBack = btnBack;
    this.btnMinus = btnMinus;
    this.btnNext = btnNext;
    this.cardView5 = cardView5;
    this.imgItem = imgItem;
    this.linear = linear;
    this.menuLayout = menuLayout;
    this.priceAndDiscountLayout = priceAndDiscountLayout;
    this.quantityContainer = quantityContainer;
    this.relativeLayout10 = relativeLayout10;
    this.tvItemDesc = tvItemDesc;
    this.tvItemName = tvItemName;
    this.tvItemPrice = tvItemPrice;
    this.tvItemPriceWithDiscount = tvItemPriceWithDiscount;
    this.tvNumberOfProduct = tvNumberOfProduct;
  }

  /**
   * Each implementation decides whether a new value schedules a view refresh; the matching getter
   * never triggers anything.
   */
  public abstract void setContext(@Nullable Context context);

  @Nullable
  public Context getContext() {
    return mContext;
  }

  public abstract void setIsBrowsingMode(@Nullable Boolean isBrowsingMode);

  @Nullable
  public Boolean getIsBrowsingMode() {
    return mIsBrowsingMode;
  }

  public abstract void setItem(@Nullable ItemWithSizeObject item);

  @Nullable
  public ItemWithSizeObject getItem() {
    return mItem;
  }

  public abstract void setScreenIndex(@Nullable ScreenIndex screenIndex);

  @Nullable
  public ScreenIndex getScreenIndex() {
    return mScreenIndex;
  }

  public abstract void setSingleItemViewModel(@Nullable SingleItemViewModel singleItemViewModel);

  @Nullable
  public SingleItemViewModel getSingleItemViewModel() {
    return mSingleItemViewModel;
  }

  /**
   * Uses the process-wide default binding component from DataBindingUtil. When attachToRoot is
   * false, root only supplies layout parameters and the new view is not added to it.
   */
  @NonNull
  public static FragmentSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters from a container.
   */
  @NonNull
  public static FragmentSingleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false to the internal inflater. The data binding library picks the
    // concrete binding class for fragment_single_item, so the object returned may be any subclass
    // declared for that layout.
    return ViewDataBinding.<FragmentSingleItemBinding>inflateInternal(inflater, R.layout.fragment_single_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentSingleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same path as the overload above, but root and attachToRoot are forwarded, so the view can be
    // added to root during inflation.
    return ViewDataBinding.<FragmentSingleItemBinding>inflateInternal(inflater, R.layout.fragment_single_item, root, attachToRoot, component);
  }

  /**
   * For a view that was already inflated from fragment_single_item; uses the default component.
   */
  public static FragmentSingleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSingleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The parent class's bind looks up the binding for the given layout id. The cast relies on the
    // view having come from fragment_single_item.
    return (FragmentSingleItemBinding)bind(component, view, R.layout.fragment_single_item);
  }
}
