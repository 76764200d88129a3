/*
 * Binds the find-product layout: a CardView, a ConstraintLayout found by id, a RecyclerView, an
 * EditText filter, an image and a text view, all required. Both inflate overloads end in bind,
 * which checks the six looked-up views in field order and throws naming the first one absent. The
 * main field is the root itself, so main and rootView always refer to the same object. The
 * constructor stores references without checks, so bind is where presence is enforced.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentFindProductBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView backMenu;

  /**
   * Typed as ConstraintLayout rather than Button; it is found by its own id, unlike main, which is
   * taken from the root.
   */
  @NonNull
  public final ConstraintLayout btnMenu;

  @NonNull
  public final RecyclerView categoriesOrItems;

  @NonNull
  public final EditText editFilter;

  @NonNull
  public final ImageView imgGame;

  /**
   * Same object as rootView; bind takes it from the root instead of searching, so it is never null
   * once bind returns.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final GalmeLorCustomTextView tvCurrentPosition;

  public FragmentFindProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView backMenu, @NonNull ConstraintLayout btnMenu,
      @NonNull RecyclerView categoriesOrItems, @NonNull EditText editFilter,
      @NonNull ImageView imgGame, @NonNull ConstraintLayout main,
      @NonNull GalmeLorCustomTextView tvCurrentPosition) {
    this.rootView = rootView;
    this.backMenu = backMenu;
    this.btnMenu = btnMenu;
    this.categoriesOrItems = categoriesOrItems;
    this.editFilter = editFilter;
    this.imgGame = imgGame;
    this.main = main;
    this.tvCurrentPosition = tvCurrentPosition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindProductBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params for the root; use the three-argument form
    // when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand after inflation so bind always gets the layout root; parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_find_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindProductBinding bind(@NonNull View rootView) {
    // Required views break out with the id of the first missing one.
    int id;
    missingId: {
      // The first check; if back_menu is absent, the exception names it even when later views are
      // missing too.
      id = R.id.back_menu;
      CardView backMenu = ViewBindings.findChildViewById(rootView, id);
      if (backMenu == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      ConstraintLayout btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.categories_or_items;
      RecyclerView categoriesOrItems = ViewBindings.findChildViewById(rootView, id);
      if (categoriesOrItems == null) {
        break missingId;
      }

      id = R.id.edit_filter;
      EditText editFilter = ViewBindings.findChildViewById(rootView, id);
      if (editFilter == null) {
        break missingId;
      }

      id = R.id.img_game;
      ImageView imgGame = ViewBindings.findChildViewById(rootView, id);
      if (imgGame == null) {
        break missingId;
      }

      // The root needs no lookup or null check, and id is left unchanged, so a later failure still
      // names the view that was really missing. If the root is not a ConstraintLayout, this cast
      // throws ClassCastException before tv_current_position is ever checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.tv_current_position;
      GalmeLorCustomTextView tvCurrentPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPosition == null) {
        break missingId;
      }

      // rootView and main receive the same reference, so layout changes through either field
      // affect the one root view.
      return new FragmentFindProductBinding((ConstraintLayout) rootView, backMenu, btnMenu,
          categoriesOrItems, editFilter, imgGame, main, tvCurrentPosition);
    }
    // id holds the required lookup that returned null; for example, a missing filter field yields
    // a message ending in id/edit_filter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
