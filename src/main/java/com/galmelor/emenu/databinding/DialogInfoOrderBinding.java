/*
 * Ties the dialog_info_order layout to typed fields: a ConstraintLayout root with a back button,
 * an image, a RelativeLayout menu area, a NestedScrollView, a ShadowLayout and a description
 * label. inflate builds the tree and passes it to bind, which fetches these six children in a
 * fixed order. bind builds the holder only when none is missing; otherwise it throws with the
 * first absent id.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;

/**
 * Binding for dialog_info_order. The layout must declare exactly ShadowLayout and
 * GalmeLorCustomTextView under these ids for the typed fields to be filled.
 */
public final class DialogInfoOrderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnBackDialog;

  @NonNull
  public final ImageView imageInsideDialog;

  @NonNull
  public final RelativeLayout menuLayout;

  @NonNull
  public final NestedScrollView nestedScrollView3;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final GalmeLorCustomTextView tvDescription;

  public DialogInfoOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBackDialog, @NonNull ImageView imageInsideDialog,
      @NonNull RelativeLayout menuLayout, @NonNull NestedScrollView nestedScrollView3,
      @NonNull ShadowLayout shadowLayout, @NonNull GalmeLorCustomTextView tvDescription) {
    this.rootView = rootView;
    this.btnBackDialog = btnBackDialog;
    this.imageInsideDialog = imageInsideDialog;
    this.menuLayout = menuLayout;
    this.nestedScrollView3 = nestedScrollView3;
    this.shadowLayout = shadowLayout;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root. The manual addView
    // then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_info_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each null result breaks out to the throw with id set to that lookup's id; views after it are
    // not searched.
    missingId: {
      id = R.id.btn_back_dialog;
      Button btnBackDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnBackDialog == null) {
        break missingId;
      }

      id = R.id.image_inside_dialog;
      ImageView imageInsideDialog = ViewBindings.findChildViewById(rootView, id);
      if (imageInsideDialog == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      RelativeLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView3;
      NestedScrollView nestedScrollView3 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView3 == null) {
        break missingId;
      }

      id = R.id.shadow_layout;
      // findChildViewById is generic, so the cast to ShadowLayout happens at this assignment. A
      // view of another class under shadow_layout throws ClassCastException here instead of
      // reaching the null check.
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.tv_description;
      GalmeLorCustomTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout as the layout's top element.
      return new DialogInfoOrderBinding((ConstraintLayout) rootView, btnBackDialog, imageInsideDialog,
          menuLayout, nestedScrollView3, shadowLayout, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example package:id/menu_layout when
    // menu_layout is the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
