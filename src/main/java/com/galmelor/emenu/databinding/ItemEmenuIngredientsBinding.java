/*
 * Holds typed references to the views of the item_emenu_ingredients layout and binds no data
 * variable, so there is no setter or getter for data. The no-component inflate and bind methods
 * pass DataBindingUtil's default component to the deprecated overloads. Those overloads call
 * ViewDataBinding.inflateInternal or bind with R.layout.item_emenu_ingredients. Callers read the
 * view fields and fill the views themselves.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public abstract class ItemEmenuIngredientsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemViewHolder;

  @NonNull
  public final LinearLayout lrIngredientsCount;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final GalmeLorCustomTextView textView17;

  @NonNull
  public final GalmeLorCustomTextView textViewDesc;

  @NonNull
  public final GalmeLorCustomTextView tvGroup;

  @NonNull
  public final GalmeLorCustomTextView tvMax;

  @Nullable
  public final View view5;

  @Nullable
  public final View view6;

  /**
   * Each argument is stored unchanged in a final field. Whatever the subclass passes, including
   * null for view5 or view6, stays for the life of the binding.
   */
  public ItemEmenuIngredientsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemViewHolder, LinearLayout lrIngredientsCount,
      ConstraintLayout mainContainer, GalmeLorCustomTextView textView17,
      GalmeLorCustomTextView textViewDesc, GalmeLorCustomTextView tvGroup,
      GalmeLorCustomTextView tvMax, View view5, View view6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemViewHolder = itemViewHolder;
    this.lrIngredientsCount = lrIngredientsCount;
    this.mainContainer = mainContainer;
    this.textView17 = textView17;
    this.textViewDesc = textViewDesc;
    this.tvGroup = tvGroup;
    this.tvMax = tvMax;
    this.view5 = view5;
    this.view6 = view6;
  }

  @NonNull
  public static ItemEmenuIngredientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEmenuIngredientsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemEmenuIngredientsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEmenuIngredientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated view joins root. With false, root only provides layout
    // parameters.
    return ViewDataBinding.<ItemEmenuIngredientsBinding>inflateInternal(inflater, R.layout.item_emenu_ingredients, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemEmenuIngredientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller places the returned root view.
    return ViewDataBinding.<ItemEmenuIngredientsBinding>inflateInternal(inflater, R.layout.item_emenu_ingredients, null, false, component);
  }

  @Deprecated
  public static ItemEmenuIngredientsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding found for this layout id, so a binding of another type throws
    // ClassCastException.
    return (ItemEmenuIngredientsBinding)bind(component, view, R.layout.item_emenu_ingredients);
  }
}
