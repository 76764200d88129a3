/*
 * Typed view holder for a game item layout with an image, its container, a shadow wrapper, a name
 * text and a plain view10. Unlike the kiosk card, it declares no bindable variable, so it only
 * exposes views. The inflate overloads reach ViewDataBinding.inflateInternal with item_emenu_game,
 * adding the default component when none is given. bind casts the library's binding for that
 * layout to this type.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;

public abstract class ItemEmenuGameBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final RelativeLayout relativeImageView;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final GalmeLorCustomTextView tvName;

  @NonNull
  public final View view10;

  /**
   * _localFieldCount is passed through to ViewDataBinding for its observable-field tracking;
   * ItemEmenuGameBindingImpl passes 0 because it observes nothing.
   */
  public ItemEmenuGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemImage, RelativeLayout relativeImageView, ShadowLayout shadowLayout,
      GalmeLorCustomTextView tvName, View view10) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImage = itemImage;
    this.relativeImageView = relativeImageView;
    this.shadowLayout = shadowLayout;
    this.tvName = tvName;
    this.view10 = view10;
  }

  @NonNull
  public static ItemEmenuGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEmenuGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies the inflated view's layout params even when attachToRoot is false; with
    // attachToRoot true, the view is also added to root.
    return ViewDataBinding.<ItemEmenuGameBinding>inflateInternal(inflater, R.layout.item_emenu_game, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEmenuGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEmenuGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached and has no parent-derived layout params, so
    // the caller must place it in a container.
    return ViewDataBinding.<ItemEmenuGameBinding>inflateInternal(inflater, R.layout.item_emenu_game, null, false, component);
  }

  public static ItemEmenuGameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEmenuGameBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemEmenuGameBinding)bind(component, view, R.layout.item_emenu_game);
  }
}
