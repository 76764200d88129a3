/*
 * Typed view holder for a mobile game item layout: an image inside a RelativeLayout, a shadow
 * wrapper and a name text, with no view10 and no bindable variable. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with item_emenu_game_mobile, using
 * DataBindingUtil.getDefaultComponent() where no component is given. bind casts the library's
 * binding for that layout to this type.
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

public abstract class ItemEmenuGameMobileBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final RelativeLayout relativeImageView;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final GalmeLorCustomTextView tvName;

  /**
   * Fields are assigned once from views a subclass has already located; _localFieldCount goes to
   * ViewDataBinding for tracking observable fields.
   */
  public ItemEmenuGameMobileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemImage, RelativeLayout relativeImageView, ShadowLayout shadowLayout,
      GalmeLorCustomTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImage = itemImage;
    this.relativeImageView = relativeImageView;
    this.shadowLayout = shadowLayout;
    this.tvName = tvName;
  }

  @NonNull
  public static ItemEmenuGameMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root gives the inflated view its layout params; with attachToRoot true, the view is also
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEmenuGameMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemEmenuGameMobileBinding>inflateInternal(inflater, R.layout.item_emenu_game_mobile, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEmenuGameMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemEmenuGameMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root is detached and has no
    // parent-derived layout params, so the caller must add it to a container.
    return ViewDataBinding.<ItemEmenuGameMobileBinding>inflateInternal(inflater, R.layout.item_emenu_game_mobile, null, false, component);
  }

  public static ItemEmenuGameMobileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEmenuGameMobileBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemEmenuGameMobileBinding)bind(component, view, R.layout.item_emenu_game_mobile);
  }
}
