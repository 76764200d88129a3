/*
 * Binds one cell layout: a ConstraintLayout root with add and minus image buttons, an image, and
 * name, price and count labels inside card, linear, relative and shadow containers. inflate can
 * size the cell against a parent without attaching it, and attaches only on request. bind reads
 * ten child ids in a fixed order and stops at the first one absent, putting its resource name in a
 * NullPointerException. body comes from the root itself, so it and rootView are the same
 * ConstraintLayout.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;

public final class CellMultipleIngredientImageEmenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, filled by a cast in bind.
   */
  @NonNull
  public final ConstraintLayout body;

  @NonNull
  public final ImageButton buttonAdd;

  @NonNull
  public final ImageButton buttonMinus;

  @NonNull
  public final CardView cardView4;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final RelativeLayout menuLayout;

  @NonNull
  public final GalmeLorCustomTextView nameLabel;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final GalmeLorCustomTextView tvItemPrice;

  @NonNull
  public final GalmeLorCustomTextView tvNumberOfProduct;

  /**
   * Stores the views exactly as given. Only bind checks that each was found, so calling this
   * directly skips those checks.
   */
  public CellMultipleIngredientImageEmenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout body, @NonNull ImageButton buttonAdd,
      @NonNull ImageButton buttonMinus, @NonNull CardView cardView4, @NonNull ImageView imageView,
      @NonNull LinearLayout linear, @NonNull RelativeLayout menuLayout,
      @NonNull GalmeLorCustomTextView nameLabel, @NonNull ShadowLayout shadowLayout,
      @NonNull GalmeLorCustomTextView tvItemPrice,
      @NonNull GalmeLorCustomTextView tvNumberOfProduct) {
    this.rootView = rootView;
    this.body = body;
    this.buttonAdd = buttonAdd;
    this.buttonMinus = buttonMinus;
    this.cardView4 = cardView4;
    this.imageView = imageView;
    this.linear = linear;
    this.menuLayout = menuLayout;
    this.nameLabel = nameLabel;
    this.shadowLayout = shadowLayout;
    this.tvItemPrice = tvItemPrice;
    this.tvNumberOfProduct = tvNumberOfProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMultipleIngredientImageEmenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMultipleIngredientImageEmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the cell layout params from that parent
    // and leaves attachment to the caller. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.cell_multiple_ingredient_image_emenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMultipleIngredientImageEmenuBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out and is reported by its id.
    int id;
    // id always holds the id of the lookup in progress, so a break reports the right view. For
    // example, a cell without shadow_layout passes six checks and leaves with R.id.shadow_layout.
    missingId: {
      // The root is cast before any search, so a root of the wrong type fails with
      // ClassCastException before any child is looked up.
      ConstraintLayout body = (ConstraintLayout) rootView;

      id = R.id.button_add;
      // The lookup returns whatever type the assignment expects. A view with this id but a
      // different class throws ClassCastException rather than taking the missingId break.
      ImageButton buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.button_minus;
      ImageButton buttonMinus = ViewBindings.findChildViewById(rootView, id);
      if (buttonMinus == null) {
        break missingId;
      }

      id = R.id.cardView4;
      CardView cardView4 = ViewBindings.findChildViewById(rootView, id);
      if (cardView4 == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      RelativeLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.name_label;
      GalmeLorCustomTextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      // ShadowLayout is a custom view class, so the layout must declare this exact type under
      // shadow_layout for the assignment to succeed.
      id = R.id.shadow_layout;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.tv_item_price;
      GalmeLorCustomTextView tvItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPrice == null) {
        break missingId;
      }

      // The last required lookup. Only after it does bind build the holder.
      id = R.id.tvNumberOfProduct;
      GalmeLorCustomTextView tvNumberOfProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfProduct == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new CellMultipleIngredientImageEmenuBinding((ConstraintLayout) rootView, body,
          buttonAdd, buttonMinus, cardView4, imageView, linear, menuLayout, nameLabel,
          shadowLayout, tvItemPrice, tvNumberOfProduct);
    }
    // Names the missing view by its resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
