/*
 * Wraps the fragment_emenu_ingredients layout in typed fields, so callers reach its list, count
 * container and text views without doing their own ID lookups. Both inflate overloads end in bind.
 * bind resolves every child by ID, fails fast on the first one that is absent, and only then
 * builds the instance through the constructor. All fields are final, so a binding stays tied to
 * the view tree it was made from.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentEmenuIngredientsBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot(). bind fills it by casting the view it was
   * given, not by an ID lookup.
   */
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView ingredientsItems;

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
  public final GalmeLorCustomTextView tvInfoIngredients;

  @NonNull
  public final GalmeLorCustomTextView tvMax;

  public FragmentEmenuIngredientsBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView ingredientsItems, @NonNull LinearLayout lrIngredientsCount,
      @NonNull ConstraintLayout mainContainer, @NonNull GalmeLorCustomTextView textView17,
      @NonNull GalmeLorCustomTextView textViewDesc, @NonNull GalmeLorCustomTextView tvGroup,
      @NonNull GalmeLorCustomTextView tvInfoIngredients, @NonNull GalmeLorCustomTextView tvMax) {
    this.root = root;
    this.ingredientsItems = ingredientsItems;
    this.lrIngredientsCount = lrIngredientsCount;
    this.mainContainer = mainContainer;
    this.textView17 = textView17;
    this.textViewDesc = textViewDesc;
    this.tvGroup = tvGroup;
    this.tvInfoIngredients = tvInfoIngredients;
    this.tvMax = tvMax;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentEmenuIngredientsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and the caller must add it to a
    // container. Without a parent, the root element's layout attributes are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmenuIngredientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach. inflate with true would return the parent instead of the new
    // root, and bind needs the root. The parent, when given, still supplies the layout parameters.
    View root = inflater.inflate(R.layout.fragment_emenu_ingredients, parent, false);
    // Attaching calls addView on parent directly, so attachToParent true with a null parent ends
    // in a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmenuIngredientsBinding bind(@NonNull View rootView) {
    // Every required view must be present; otherwise the ID of the first missing one is reported.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID just tried, and
    // the code after the block names that view. Because the checks run in this order, if tv_group
    // and tv_max are both absent, tv_group is the one reported.
    missingId: {
      id = R.id.ingredients_items;
      RecyclerView ingredientsItems = ViewBindings.findChildViewById(rootView, id);
      if (ingredientsItems == null) {
        break missingId;
      }

      id = R.id.lr_ingredients_count;
      LinearLayout lrIngredientsCount = ViewBindings.findChildViewById(rootView, id);
      if (lrIngredientsCount == null) {
        break missingId;
      }

      id = R.id.main_container;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.textView17;
      GalmeLorCustomTextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.text_view_desc;
      GalmeLorCustomTextView textViewDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewDesc == null) {
        break missingId;
      }

      id = R.id.tv_group;
      GalmeLorCustomTextView tvGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvGroup == null) {
        break missingId;
      }

      id = R.id.tv_info_ingredients;
      GalmeLorCustomTextView tvInfoIngredients = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoIngredients == null) {
        break missingId;
      }

      id = R.id.tv_max;
      GalmeLorCustomTextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      // Reached only when all eight lookups return non-null. The cast assumes the layout's root is
      // a ConstraintLayout and throws ClassCastException otherwise.
      return new FragmentEmenuIngredientsBinding((ConstraintLayout) rootView, ingredientsItems,
          lrIngredientsCount, mainContainer, textView17, textViewDesc, tvGroup, tvInfoIngredients,
          tvMax);
    }
    // getResourceName gives the full package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/tv_max".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
