/*
 * Wraps the inflated loyalty-card warning layout in an object whose final fields hold its required
 * child views, so callers reach them without repeated lookups. A caller either uses an inflate
 * overload, which inflates the layout and passes its root to bind, or calls bind directly on a
 * root that is already inflated. bind resolves every view first and throws before constructing
 * anything if one is absent, so each returned binding has all of its fields filled. The layout's
 * root must be a ConstraintLayout, because bind casts it.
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

public final class FragmentAskLoyaltyCardWarningBinding implements ViewBinding {
  /**
   * The same object getRoot returns; it is kept with its concrete ConstraintLayout type, so
   * callers get layout-specific methods without a cast.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnMenu;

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
  public final GalmeLorCustomTextView tvValue;

  @NonNull
  public final GalmeLorCustomTextView tvWarning;

  @NonNull
  public final GalmeLorCustomTextView yes;

  /**
   * Typed as a plain View, unlike noButton, which is a ConstraintLayout, so only View methods are
   * available on it without a cast.
   */
  @NonNull
  public final View yesButton;

  @NonNull
  public final ConstraintLayout yesLayout;

  /**
   * Only stores the references; all lookup and null checking happens in bind, so calling this
   * directly with arbitrary views skips those checks.
   */
  public FragmentAskLoyaltyCardWarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnMenu, @NonNull ImageView imageBackground2, @NonNull ImageView logoApp,
      @NonNull GalmeLorCustomTextView no, @NonNull ConstraintLayout noButton,
      @NonNull ConstraintLayout noLayout, @NonNull GalmeLorCustomTextView tvQuestion,
      @NonNull GalmeLorCustomTextView tvValue, @NonNull GalmeLorCustomTextView tvWarning,
      @NonNull GalmeLorCustomTextView yes, @NonNull View yesButton,
      @NonNull ConstraintLayout yesLayout) {
    this.rootView = rootView;
    this.btnMenu = btnMenu;
    this.imageBackground2 = imageBackground2;
    this.logoApp = logoApp;
    this.no = no;
    this.noButton = noButton;
    this.noLayout = noLayout;
    this.tvQuestion = tvQuestion;
    this.tvValue = tvValue;
    this.tvWarning = tvWarning;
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
  public static FragmentAskLoyaltyCardWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAskLoyaltyCardWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand afterwards, because
    // LayoutInflater returns the parent instead of the new root when it attaches, and bind needs
    // the layout's own root.
    View root = inflater.inflate(R.layout.fragment_ask_loyalty_card_warning, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAskLoyaltyCardWarningBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Each step stores the id before looking the view up, so on a break id still names the view
    // that failed; views found earlier are dropped, because the binding is only built once every
    // lookup succeeds.
    missingId: {
      id = R.id.btn_menu;
      Button btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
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

      id = R.id.tv_value;
      GalmeLorCustomTextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      GalmeLorCustomTextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      id = R.id.yes;
      GalmeLorCustomTextView yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      id = R.id.yes_button;
      View yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.yes_layout;
      ConstraintLayout yesLayout = ViewBindings.findChildViewById(rootView, id);
      if (yesLayout == null) {
        break missingId;
      }

      // Runs only after all twelve child lookups succeed; the cast then throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new FragmentAskLoyaltyCardWarningBinding((ConstraintLayout) rootView, btnMenu,
          imageBackground2, logoApp, no, noButton, noLayout, tvQuestion, tvValue, tvWarning, yes,
          yesButton, yesLayout);
    }
    // Turns the numeric id into its readable package:type/name form, so the message names the view
    // instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name, for example "Missing required view
    // with ID: com.galmelor.emenu:id/yes" when the yes view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
