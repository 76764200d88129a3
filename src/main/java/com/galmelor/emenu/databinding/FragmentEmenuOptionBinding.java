/*
 * Binds the fragment_emenu_option layout to a RecyclerView and a custom text view, and carries one
 * bindable String, name. Callers get an instance through inflate or bind, which pass the layout id
 * to ViewDataBinding. setName is abstract, so the concrete subclass records the change and
 * schedules a rebind, while getName only returns the stored value.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public abstract class FragmentEmenuOptionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView optionItems;

  @NonNull
  public final GalmeLorCustomTextView tvSizePizza;

  /**
   * Written only through setName. Reading it before any call gives null.
   */
  @Bindable
  protected String mName;

  public FragmentEmenuOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView optionItems, GalmeLorCustomTextView tvSizePizza) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionItems = optionItems;
    this.tvSizePizza = tvSizePizza;
  }

  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  @NonNull
  public static FragmentEmenuOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the process-wide default DataBindingComponent. The deprecated overloads below take
    // the component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEmenuOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEmenuOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEmenuOptionBinding>inflateInternal(inflater, R.layout.fragment_emenu_option, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentEmenuOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the root is attached to nothing. LayoutInflater
    // then ignores layout params set on the XML root.
    return ViewDataBinding.<FragmentEmenuOptionBinding>inflateInternal(inflater, R.layout.fragment_emenu_option, null, false, component);
  }

  public static FragmentEmenuOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEmenuOptionBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that was already inflated from fragment_emenu_option instead of inflating a new
    // one.
    return (FragmentEmenuOptionBinding)bind(component, view, R.layout.fragment_emenu_option);
  }
}
