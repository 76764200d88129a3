/*
 * Gives typed access to the single navigation button of the item_emenu_order_step_navigation
 * layout and inflates or binds that layout. No bindable variable exists, so the binding holds
 * views only. Overloads without a component argument pass DataBindingUtil's default component to
 * those that take one, which hand the layout id to ViewDataBinding so it can build the matching
 * implementation.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;

public abstract class ItemEmenuOrderStepNavigationBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNavigation;

  /**
   * Receives the button already located and cast by the implementation class.
   */
  public ItemEmenuOrderStepNavigationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNavigation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNavigation = btnNavigation;
  }

  @NonNull
  public static ItemEmenuOrderStepNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEmenuOrderStepNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEmenuOrderStepNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the root to a
    // container.
    return ViewDataBinding.<ItemEmenuOrderStepNavigationBinding>inflateInternal(inflater, R.layout.item_emenu_order_step_navigation, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemEmenuOrderStepNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root during inflation.
    return ViewDataBinding.<ItemEmenuOrderStepNavigationBinding>inflateInternal(inflater, R.layout.item_emenu_order_step_navigation, root, attachToRoot, component);
  }

  public static ItemEmenuOrderStepNavigationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEmenuOrderStepNavigationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout, identified by the layout id.
    return (ItemEmenuOrderStepNavigationBinding)bind(component, view, R.layout.item_emenu_order_step_navigation);
  }
}
