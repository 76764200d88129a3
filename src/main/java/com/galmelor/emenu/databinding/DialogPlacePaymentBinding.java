/*
 * Holds typed references to the views of the dialog_place_payment layout, so callers reach them
 * without repeated id lookups. Both inflate overloads end in bind, and a caller with an already
 * inflated root can call bind directly. bind checks every required child before the constructor
 * runs, so an instance exists only when all of its fields are non-null. The root must be a
 * ConstraintLayout because bind casts it.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;

public final class DialogPlacePaymentBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot hands back this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final ShadowLayout cardView;

  @NonNull
  public final FloatingActionButton first;

  @NonNull
  public final FloatingActionButton fourth;

  @NonNull
  public final FloatingActionButton second;

  @NonNull
  public final FloatingActionButton third;

  @NonNull
  public final GalmeLorCustomTextView tvTitle;

  public DialogPlacePaymentBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnContinue,
      @NonNull ShadowLayout cardView, @NonNull FloatingActionButton first,
      @NonNull FloatingActionButton fourth, @NonNull FloatingActionButton second,
      @NonNull FloatingActionButton third, @NonNull GalmeLorCustomTextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cardView = cardView;
    this.first = first;
    this.fourth = fourth;
    this.second = second;
    this.third = third;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlacePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not taken from any container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlacePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root, while attaching
    // is done by hand below. When attachToParent is true, parent must not be null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_place_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlacePaymentBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so when a break leaves the block, id still names the
    // view that was absent. Checks run in field order, and only the first gap is reported.
    // Example: if btn_continue is found but cardView is not, the break leaves id equal to
    // R.id.cardView.
    missingId: {
      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cardView;
      ShadowLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.first;
      FloatingActionButton first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = R.id.fourth;
      FloatingActionButton fourth = ViewBindings.findChildViewById(rootView, id);
      if (fourth == null) {
        break missingId;
      }

      id = R.id.second;
      FloatingActionButton second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.third;
      FloatingActionButton third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GalmeLorCustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DialogPlacePaymentBinding((ConstraintLayout) rootView, btnContinue, cardView,
          first, fourth, second, third, tvTitle);
    }
    // Turns the numeric id into a readable name such as com.galmelor.emenu:id/btn_continue for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
