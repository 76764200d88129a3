/*
 * View binding for item_ingredient_order, with a root RelativeLayout, a view named line and two
 * text views for an ingredient's name and price. inflate creates the view without attaching it and
 * adds it to the parent if asked. bind then looks up each child by id and throws
 * NullPointerException naming the first one it cannot find.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class ItemIngredientOrderBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final RelativeLayout rlNameIngredients;

  @NonNull
  public final GalmeLorCustomTextView tvNameIngredient;

  @NonNull
  public final GalmeLorCustomTextView tvPriceIngredient;

  /**
   * rootView and rlNameIngredients are the same RelativeLayout, because bind passes the root for
   * both.
   */
  public ItemIngredientOrderBinding(@NonNull RelativeLayout rootView, @NonNull View line,
      @NonNull RelativeLayout rlNameIngredients, @NonNull GalmeLorCustomTextView tvNameIngredient,
      @NonNull GalmeLorCustomTextView tvPriceIngredient) {
    this.rootView = rootView;
    this.line = line;
    this.rlNameIngredients = rlNameIngredients;
    this.tvNameIngredient = tvNameIngredient;
    this.tvPriceIngredient = tvPriceIngredient;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIngredientOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIngredientOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards, so the binding is
    // built from the inflated root rather than from the parent that inflate would return when
    // attaching.
    View root = inflater.inflate(R.layout.item_ingredient_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIngredientOrderBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out with id holding the missing view's id, and the
    // code after the block turns that id into a resource name for the error.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The root itself serves as rlNameIngredients, so no lookup is needed, but a root that is
      // not a RelativeLayout throws ClassCastException here.
      RelativeLayout rlNameIngredients = (RelativeLayout) rootView;

      id = R.id.tv_name_ingredient;
      GalmeLorCustomTextView tvNameIngredient = ViewBindings.findChildViewById(rootView, id);
      if (tvNameIngredient == null) {
        break missingId;
      }

      id = R.id.tv_price_ingredient;
      GalmeLorCustomTextView tvPriceIngredient = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceIngredient == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed.
      return new ItemIngredientOrderBinding((RelativeLayout) rootView, line, rlNameIngredients,
          tvNameIngredient, tvPriceIngredient);
    }
    // For example, if tv_price_ingredient is absent, id is R.id.tv_price_ingredient and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
