/*
 * Gives typed access to the views of the dialog_status layout. A caller inflates the layout with
 * one of the inflate overloads, or passes an existing root to bind. bind finds three text views
 * and one button by id, failing on the first absent one, and only then builds the instance.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class DialogStatusBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the root itself, not a child, so it and rootView always point to the same view.
   */
  @NonNull
  public final ConstraintLayout backgroundLayout;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final GalmeLorCustomTextView tvInfo;

  @NonNull
  public final GalmeLorCustomTextView tvNumber;

  @NonNull
  public final GalmeLorCustomTextView tvTitle;

  public DialogStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backgroundLayout, @NonNull Button btnContinue,
      @NonNull GalmeLorCustomTextView tvInfo, @NonNull GalmeLorCustomTextView tvNumber,
      @NonNull GalmeLorCustomTextView tvTitle) {
    this.rootView = rootView;
    this.backgroundLayout = backgroundLayout;
    this.btnContinue = btnContinue;
    this.tvInfo = tvInfo;
    this.tvNumber = tvNumber;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so attaching is left to addView below. When
    // attachToParent is true, parent must be non-null there.
    View root = inflater.inflate(R.layout.dialog_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast first, so a root of another type throws ClassCastException before any child lookup.
      ConstraintLayout backgroundLayout = (ConstraintLayout) rootView;

      // id is assigned before each lookup so that a break leaves the absent view's id for the
      // message. Example: if tv_info is missing, id is R.id.tv_info and tv_number is never
      // searched.
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.tv_info;
      GalmeLorCustomTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_number;
      GalmeLorCustomTextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GalmeLorCustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogStatusBinding((ConstraintLayout) rootView, backgroundLayout, btnContinue,
          tvInfo, tvNumber, tvTitle);
    }
    // Reached only by a break; converts the id into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
