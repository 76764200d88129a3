/*
 * Inflates or wraps the variant chooser layout and keeps typed references to its views, so callers
 * read fields instead of searching by id. Both inflate overloads end in bind, which looks up each
 * child and fails fast with the name of a missing required view. It leaves view5 and view6 null
 * when the tree lacks them. The fields are final and set once, so a binding stays tied to the one
 * view tree it was built from.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentEmenuVariantChooserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GalmeLorCustomTextView textViewSize;

  @NonNull
  public final GalmeLorCustomTextView tvDesc;

  @NonNull
  public final RecyclerView variantItems;

  /**
   * Nullable because bind stores whatever the lookup returns without a check, so callers must test
   * it before use.
   */
  @Nullable
  public final View view5;

  @Nullable
  public final View view6;

  public FragmentEmenuVariantChooserBinding(@NonNull ConstraintLayout rootView,
      @NonNull GalmeLorCustomTextView textViewSize, @NonNull GalmeLorCustomTextView tvDesc,
      @NonNull RecyclerView variantItems, @Nullable View view5, @Nullable View view6) {
    this.rootView = rootView;
    this.textViewSize = textViewSize;
    this.tvDesc = tvDesc;
    this.variantItems = variantItems;
    this.view5 = view5;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmenuVariantChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container; use the
    // three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmenuVariantChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding by hand lets the parent supply layout
    // params while bind still receives the layout's own root; parent must be non-null when
    // attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.fragment_emenu_variant_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmenuVariantChooserBinding bind(@NonNull View rootView) {
    // Required views break out with the id of the first missing one; optional views may be null.
    int id;
    missingId: {
      id = R.id.text_view_size;
      GalmeLorCustomTextView textViewSize = ViewBindings.findChildViewById(rootView, id);
      if (textViewSize == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      GalmeLorCustomTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.variant_items;
      RecyclerView variantItems = ViewBindings.findChildViewById(rootView, id);
      if (variantItems == null) {
        break missingId;
      }

      View view5 = ViewBindings.findChildViewById(rootView, R.id.view5);

      View view6 = ViewBindings.findChildViewById(rootView, R.id.view6);

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentEmenuVariantChooserBinding((ConstraintLayout) rootView, textViewSize,
          tvDesc, variantItems, view5, view6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
