/*
 * Binds the views of the fragment_ask_loyalty_card layout into one object with ten non-null child
 * references plus the root. A caller uses an inflate overload, which inflates the layout and
 * passes the root to bind, or calls bind on a root it already has. bind looks up each child by id
 * in field order and throws on the first that is absent. The root must be a ConstraintLayout
 * because of the final cast.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentAskLoyaltyCardBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final ImageView imageBackground2;

  @NonNull
  public final ImageView logoApp;

  @NonNull
  public final GalmeLorCustomTextView no;

  @NonNull
  public final ConstraintLayout noButton;

  @NonNull
  public final ConstraintLayout noLayout;

  @NonNull
  public final GalmeLorCustomTextView tvQuestion;

  @NonNull
  public final GalmeLorCustomTextView yes;

  @NonNull
  public final ConstraintLayout yesButton;

  @NonNull
  public final ConstraintLayout yesLayout;

  /**
   * Only assigns the fields; callers going through bind get every reference checked as present
   * first.
   */
  public FragmentAskLoyaltyCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnBack, @NonNull ImageView imageBackground2, @NonNull ImageView logoApp,
      @NonNull GalmeLorCustomTextView no, @NonNull ConstraintLayout noButton,
      @NonNull ConstraintLayout noLayout, @NonNull GalmeLorCustomTextView tvQuestion,
      @NonNull GalmeLorCustomTextView yes, @NonNull ConstraintLayout yesButton,
      @NonNull ConstraintLayout yesLayout) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.imageBackground2 = imageBackground2;
    this.logoApp = logoApp;
    this.no = no;
    this.noButton = noButton;
    this.noLayout = noLayout;
    this.tvQuestion = tvQuestion;
    this.yes = yes;
    this.yesButton = yesButton;
    this.yesLayout = yesLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAskLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and its layout params do not come from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAskLoyaltyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. parent only supplies layout params unless
    // attachToParent is true, in which case addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ask_loyalty_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAskLoyaltyCardBinding bind(@NonNull View rootView) {
    int id;
    // Each of the ten lookups stores its id before searching, so after a break id names the view
    // that was not found. Lookups run in field order. Example: if the first nine views are found
    // but yes_layout is not, id is R.id.yes_layout when the block is left.
    missingId: {
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.image_background2;
      ImageView imageBackground2 = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground2 == null) {
        break missingId;
      }

      id = R.id.logo_app;
      ImageView logoApp = ViewBindings.findChildViewById(rootView, id);
      if (logoApp == null) {
        break missingId;
      }

      id = R.id.no;
      GalmeLorCustomTextView no = ViewBindings.findChildViewById(rootView, id);
      if (no == null) {
        break missingId;
      }

      id = R.id.no_button;
      ConstraintLayout noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.no_layout;
      ConstraintLayout noLayout = ViewBindings.findChildViewById(rootView, id);
      if (noLayout == null) {
        break missingId;
      }

      id = R.id.tv_question;
      GalmeLorCustomTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.yes;
      GalmeLorCustomTextView yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      id = R.id.yes_button;
      ConstraintLayout yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.yes_layout;
      ConstraintLayout yesLayout = ViewBindings.findChildViewById(rootView, id);
      if (yesLayout == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentAskLoyaltyCardBinding((ConstraintLayout) rootView, btnBack,
          imageBackground2, logoApp, no, noButton, noLayout, tvQuestion, yes, yesButton, yesLayout);
    }
    // Turns the id into a name such as com.galmelor.emenu:id/yes_button so the exception
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Only reached by a break, so id here is the first required view that was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
