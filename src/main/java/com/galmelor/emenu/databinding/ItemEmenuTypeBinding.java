/*
 * Abstract binding for the item_emenu_type layout that holds final references to its cards, shadow
 * layouts, text views, image and name containers, plus a bindable Category whose setter the
 * subclasses supply. The static factories inflate or bind the layout through ViewDataBinding,
 * which hands back a concrete subclass. The short overloads pass DataBindingUtil's default
 * component on to the four-argument and two-argument versions.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;
import com.galmelor.poslib.db.beans.Category;

public abstract class ItemEmenuTypeBinding extends ViewDataBinding {
  /**
   * Written only by the subclass's setCategoryData, which also marks the binding dirty;
   * getCategoryData returns it as stored, which is null until it is set.
   */
  @Bindable
  protected Category mCategoryData;

  @NonNull
  public final CardView backgroundCard;

  @NonNull
  public final CardView backgroundCardMenu;

  /**
   * Nullable because ItemEmenuTypeBindingLandImpl passes null here and for shadowLayoutMenu, so
   * check for null before use.
   */
  @Nullable
  public final ShadowLayout shadowLayout;

  @Nullable
  public final ShadowLayout shadowLayoutMenu;

  @NonNull
  public final GalmeLorCustomTextView name;

  @NonNull
  public final GalmeLorCustomTextView nameMenu;

  @NonNull
  public final ImageView imageSrc;

  @NonNull
  public final RelativeLayout relativeNameLayout;

  /**
   * Typed as a plain View, unlike relativeNameLayout, so callers get only View methods unless they
   * cast.
   */
  @NonNull
  public final View relativeNameLayoutMenu;

  /**
   * The parameters after _localFieldCount are in alphabetical order, not slot order, and both
   * implementations shown pass 0 as _localFieldCount.
   */
  public ItemEmenuTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView backgroundCard, CardView backgroundCardMenu, ImageView imageSrc,
      GalmeLorCustomTextView name, GalmeLorCustomTextView nameMenu,
      RelativeLayout relativeNameLayout, View relativeNameLayoutMenu,
      ShadowLayout shadowLayout, ShadowLayout shadowLayoutMenu) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundCard = backgroundCard;
    this.backgroundCardMenu = backgroundCardMenu;
    this.imageSrc = imageSrc;
    this.name = name;
    this.nameMenu = nameMenu;
    this.relativeNameLayout = relativeNameLayout;
    this.relativeNameLayoutMenu = relativeNameLayoutMenu;
    this.shadowLayout = shadowLayout;
    this.shadowLayoutMenu = shadowLayoutMenu;
  }

  /**
   * The implementations store the value, set a dirty bit and request a rebind, so the name text
   * changes on the next binding pass rather than at once.
   */
  public abstract void setCategoryData(@Nullable Category categoryData);

  @Nullable
  public Category getCategoryData() {
    return mCategoryData;
  }

  /**
   * With attachToRoot true the inflated view is added to root; a null root with false gives a
   * detached view.
   */
  @NonNull
  public static ItemEmenuTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemEmenuTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from item_emenu_type instead of inflating a new one.
   */
  @NonNull
  public static ItemEmenuTypeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEmenuTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here with R.layout.item_emenu_type; the component may be null.
    return ViewDataBinding.<ItemEmenuTypeBinding>inflateInternal(inflater, R.layout.item_emenu_type, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemEmenuTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemEmenuTypeBinding>inflateInternal(inflater, R.layout.item_emenu_type, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ItemEmenuTypeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemEmenuTypeBinding)bind(component, view, R.layout.item_emenu_type);
  }
}
