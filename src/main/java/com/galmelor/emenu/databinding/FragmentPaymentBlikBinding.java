/*
 * Binds the views of the fragment_payment_blik layout to typed final fields, so callers reach each
 * one directly instead of searching the view tree. Both inflate overloads build the tree from
 * R.layout.fragment_payment_blik and pass its root to bind. bind looks up every child by ID and
 * throws a NullPointerException naming the first required view it cannot find; only when all are
 * present does it call the constructor. When built through bind, every field is non-null except
 * guidelineHorizontal, and the root must be a ConstraintLayout, since bind casts it to one.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentPaymentBlikBinding implements ViewBinding {
  /**
   * The root the binding was built from, returned unchanged by getRoot; bind obtains it by casting
   * the inflated root view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnConfirmBlik;

  @NonNull
  public final ConstraintLayout checkAppBlik;

  @NonNull
  public final ConstraintLayout constraintLayout7;

  @NonNull
  public final ConstraintLayout enterBlikCode;

  @NonNull
  public final Guideline guideline;

  /**
   * The only nullable view: bind looks it up but never checks the result, so it stays null when
   * the inflated layout has no view with this ID, and binding still succeeds; callers must
   * null-check it before use.
   */
  @Nullable
  public final Guideline guidelineHorizontal;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final GalmeLorCustomTextView n0;

  @NonNull
  public final GalmeLorCustomTextView n1;

  @NonNull
  public final GalmeLorCustomTextView n2;

  @NonNull
  public final GalmeLorCustomTextView n3;

  @NonNull
  public final GalmeLorCustomTextView n4;

  @NonNull
  public final GalmeLorCustomTextView n5;

  @NonNull
  public final GalmeLorCustomTextView n6;

  @NonNull
  public final GalmeLorCustomTextView n7;

  @NonNull
  public final GalmeLorCustomTextView n8;

  @NonNull
  public final GalmeLorCustomTextView n9;

  @NonNull
  public final ImageView nDel;

  @NonNull
  public final CardView number0;

  @NonNull
  public final CardView number1;

  @NonNull
  public final CardView number2;

  @NonNull
  public final CardView number3;

  @NonNull
  public final CardView number4;

  @NonNull
  public final CardView number5;

  @NonNull
  public final CardView number6;

  @NonNull
  public final CardView number7;

  @NonNull
  public final CardView number8;

  @NonNull
  public final CardView number9;

  /**
   * Differs from numberdelete below only in letter case, yet the two are bound from separate IDs
   * and have different types (a text view here, a CardView there), so they are not interchangeable
   * when editing or renaming.
   */
  @NonNull
  public final GalmeLorCustomTextView numberDelete;

  @NonNull
  public final CardView numberdelete;

  @NonNull
  public final ConstraintLayout relativeLayout10;

  @NonNull
  public final GalmeLorCustomTextView tvConfirmInApp;

  @NonNull
  public final GalmeLorCustomTextView tvPosition1;

  @NonNull
  public final GalmeLorCustomTextView tvPosition2;

  @NonNull
  public final GalmeLorCustomTextView tvPosition3;

  @NonNull
  public final GalmeLorCustomTextView tvPosition4;

  @NonNull
  public final GalmeLorCustomTextView tvPosition5;

  @NonNull
  public final GalmeLorCustomTextView tvPosition6;

  @NonNull
  public final GalmeLorCustomTextView tvTarget;

  @NonNull
  public final GalmeLorCustomTextView tvTitle;

  /**
   * Stores the given references as they are, with no checks of its own; bind is the path that
   * verifies required views first, so calling this constructor directly skips that guarantee.
   */
  public FragmentPaymentBlikBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnConfirmBlik, @NonNull ConstraintLayout checkAppBlik,
      @NonNull ConstraintLayout constraintLayout7, @NonNull ConstraintLayout enterBlikCode,
      @NonNull Guideline guideline, @Nullable Guideline guidelineHorizontal,
      @NonNull ImageView imageBackground, @NonNull ImageView imageView2,
      @NonNull LinearLayout linearLayout2, @NonNull ImageView logo, @NonNull GalmeLorCustomTextView n0,
      @NonNull GalmeLorCustomTextView n1, @NonNull GalmeLorCustomTextView n2,
      @NonNull GalmeLorCustomTextView n3, @NonNull GalmeLorCustomTextView n4,
      @NonNull GalmeLorCustomTextView n5, @NonNull GalmeLorCustomTextView n6,
      @NonNull GalmeLorCustomTextView n7, @NonNull GalmeLorCustomTextView n8,
      @NonNull GalmeLorCustomTextView n9, @NonNull ImageView nDel, @NonNull CardView number0,
      @NonNull CardView number1, @NonNull CardView number2, @NonNull CardView number3,
      @NonNull CardView number4, @NonNull CardView number5, @NonNull CardView number6,
      @NonNull CardView number7, @NonNull CardView number8, @NonNull CardView number9,
      @NonNull GalmeLorCustomTextView numberDelete, @NonNull CardView numberdelete,
      @NonNull ConstraintLayout relativeLayout10, @NonNull GalmeLorCustomTextView tvConfirmInApp,
      @NonNull GalmeLorCustomTextView tvPosition1, @NonNull GalmeLorCustomTextView tvPosition2,
      @NonNull GalmeLorCustomTextView tvPosition3, @NonNull GalmeLorCustomTextView tvPosition4,
      @NonNull GalmeLorCustomTextView tvPosition5, @NonNull GalmeLorCustomTextView tvPosition6,
      @NonNull GalmeLorCustomTextView tvTarget, @NonNull GalmeLorCustomTextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnConfirmBlik = btnConfirmBlik;
    this.checkAppBlik = checkAppBlik;
    this.constraintLayout7 = constraintLayout7;
    this.enterBlikCode = enterBlikCode;
    this.guideline = guideline;
    this.guidelineHorizontal = guidelineHorizontal;
    this.imageBackground = imageBackground;
    this.imageView2 = imageView2;
    this.linearLayout2 = linearLayout2;
    this.logo = logo;
    this.n0 = n0;
    this.n1 = n1;
    this.n2 = n2;
    this.n3 = n3;
    this.n4 = n4;
    this.n5 = n5;
    this.n6 = n6;
    this.n7 = n7;
    this.n8 = n8;
    this.n9 = n9;
    this.nDel = nDel;
    this.number0 = number0;
    this.number1 = number1;
    this.number2 = number2;
    this.number3 = number3;
    this.number4 = number4;
    this.number5 = number5;
    this.number6 = number6;
    this.number7 = number7;
    this.number8 = number8;
    this.number9 = number9;
    this.numberDelete = numberDelete;
    this.numberdelete = numberdelete;
    this.relativeLayout10 = relativeLayout10;
    this.tvConfirmInApp = tvConfirmInApp;
    this.tvPosition1 = tvPosition1;
    this.tvPosition2 = tvPosition2;
    this.tvPosition3 = tvPosition3;
    this.tvPosition4 = tvPosition4;
    this.tvPosition5 = tvPosition5;
    this.tvPosition6 = tvPosition6;
    this.tvTarget = tvTarget;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same rootView instance on every call, so callers can compare or reuse it without
   * the binding creating anything new.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the root's layout_* attributes have
   * no parent to resolve against and the caller must add the returned root wherever it belongs.
   */
  @NonNull
  public static FragmentPaymentBlikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBlikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply the root's
    // LayoutParams without adding it yet; attaching is then decided below by attachToParent alone.
    View root = inflater.inflate(R.layout.fragment_payment_blik, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it; with
    // false, parent is used only for LayoutParams and may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root view whose subtree contains the expected IDs, such as one inflated
   * elsewhere. It returns a complete binding or throws; no partly filled binding is ever produced.
   */
  @NonNull
  public static FragmentPaymentBlikBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing required view; id then holds its ID.
    int id;
    missingId: {
      // Each lookup reassigns id before searching, so when a check breaks out of the labelled
      // block, id still names the view that was missing. Lookups run in this fixed order, so the
      // first absent view in the sequence is the one reported.
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_confirm_blik;
      Button btnConfirmBlik = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmBlik == null) {
        break missingId;
      }

      id = R.id.check_app_blik;
      ConstraintLayout checkAppBlik = ViewBindings.findChildViewById(rootView, id);
      if (checkAppBlik == null) {
        break missingId;
      }

      id = R.id.constraintLayout7;
      ConstraintLayout constraintLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout7 == null) {
        break missingId;
      }

      id = R.id.enter_blik_code;
      ConstraintLayout enterBlikCode = ViewBindings.findChildViewById(rootView, id);
      if (enterBlikCode == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // No null check follows this lookup, matching the nullable field; the next assignment to id
      // happens before any later break, so this ID can never end up in the error message.
      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);

      id = R.id.image_background;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.n0;
      GalmeLorCustomTextView n0 = ViewBindings.findChildViewById(rootView, id);
      if (n0 == null) {
        break missingId;
      }

      id = R.id.n1;
      GalmeLorCustomTextView n1 = ViewBindings.findChildViewById(rootView, id);
      if (n1 == null) {
        break missingId;
      }

      id = R.id.n2;
      GalmeLorCustomTextView n2 = ViewBindings.findChildViewById(rootView, id);
      if (n2 == null) {
        break missingId;
      }

      id = R.id.n3;
      GalmeLorCustomTextView n3 = ViewBindings.findChildViewById(rootView, id);
      if (n3 == null) {
        break missingId;
      }

      id = R.id.n4;
      GalmeLorCustomTextView n4 = ViewBindings.findChildViewById(rootView, id);
      if (n4 == null) {
        break missingId;
      }

      id = R.id.n5;
      GalmeLorCustomTextView n5 = ViewBindings.findChildViewById(rootView, id);
      if (n5 == null) {
        break missingId;
      }

      id = R.id.n6;
      GalmeLorCustomTextView n6 = ViewBindings.findChildViewById(rootView, id);
      if (n6 == null) {
        break missingId;
      }

      id = R.id.n7;
      GalmeLorCustomTextView n7 = ViewBindings.findChildViewById(rootView, id);
      if (n7 == null) {
        break missingId;
      }

      id = R.id.n8;
      GalmeLorCustomTextView n8 = ViewBindings.findChildViewById(rootView, id);
      if (n8 == null) {
        break missingId;
      }

      id = R.id.n9;
      GalmeLorCustomTextView n9 = ViewBindings.findChildViewById(rootView, id);
      if (n9 == null) {
        break missingId;
      }

      id = R.id.nDel;
      ImageView nDel = ViewBindings.findChildViewById(rootView, id);
      if (nDel == null) {
        break missingId;
      }

      id = R.id.number0;
      CardView number0 = ViewBindings.findChildViewById(rootView, id);
      if (number0 == null) {
        break missingId;
      }

      id = R.id.number1;
      CardView number1 = ViewBindings.findChildViewById(rootView, id);
      if (number1 == null) {
        break missingId;
      }

      id = R.id.number2;
      CardView number2 = ViewBindings.findChildViewById(rootView, id);
      if (number2 == null) {
        break missingId;
      }

      id = R.id.number3;
      CardView number3 = ViewBindings.findChildViewById(rootView, id);
      if (number3 == null) {
        break missingId;
      }

      id = R.id.number4;
      CardView number4 = ViewBindings.findChildViewById(rootView, id);
      if (number4 == null) {
        break missingId;
      }

      id = R.id.number5;
      CardView number5 = ViewBindings.findChildViewById(rootView, id);
      if (number5 == null) {
        break missingId;
      }

      id = R.id.number6;
      CardView number6 = ViewBindings.findChildViewById(rootView, id);
      if (number6 == null) {
        break missingId;
      }

      id = R.id.number7;
      CardView number7 = ViewBindings.findChildViewById(rootView, id);
      if (number7 == null) {
        break missingId;
      }

      id = R.id.number8;
      CardView number8 = ViewBindings.findChildViewById(rootView, id);
      if (number8 == null) {
        break missingId;
      }

      id = R.id.number9;
      CardView number9 = ViewBindings.findChildViewById(rootView, id);
      if (number9 == null) {
        break missingId;
      }

      id = R.id.numberDelete;
      GalmeLorCustomTextView numberDelete = ViewBindings.findChildViewById(rootView, id);
      if (numberDelete == null) {
        break missingId;
      }

      // A separate ID from R.id.numberDelete above; the two differ only in case, and each is
      // checked on its own.
      id = R.id.numberdelete;
      CardView numberdelete = ViewBindings.findChildViewById(rootView, id);
      if (numberdelete == null) {
        break missingId;
      }

      id = R.id.relativeLayout10;
      ConstraintLayout relativeLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout10 == null) {
        break missingId;
      }

      id = R.id.tv_confirm_in_app;
      GalmeLorCustomTextView tvConfirmInApp = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmInApp == null) {
        break missingId;
      }

      id = R.id.tv_position_1;
      GalmeLorCustomTextView tvPosition1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition1 == null) {
        break missingId;
      }

      id = R.id.tv_position_2;
      GalmeLorCustomTextView tvPosition2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition2 == null) {
        break missingId;
      }

      id = R.id.tv_position_3;
      GalmeLorCustomTextView tvPosition3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition3 == null) {
        break missingId;
      }

      id = R.id.tv_position_4;
      GalmeLorCustomTextView tvPosition4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition4 == null) {
        break missingId;
      }

      id = R.id.tv_position_5;
      GalmeLorCustomTextView tvPosition5 = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition5 == null) {
        break missingId;
      }

      id = R.id.tv_position_6;
      GalmeLorCustomTextView tvPosition6 = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition6 == null) {
        break missingId;
      }

      id = R.id.tv_target;
      GalmeLorCustomTextView tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GalmeLorCustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. The cast throws ClassCastException if
      // the root passed to bind is not a ConstraintLayout, even when all child views are present.
      return new FragmentPaymentBlikBinding((ConstraintLayout) rootView, btnBack, btnConfirmBlik,
          checkAppBlik, constraintLayout7, enterBlikCode, guideline, guidelineHorizontal,
          imageBackground, imageView2, linearLayout2, logo, n0, n1, n2, n3, n4, n5, n6, n7, n8, n9,
          nDel, number0, number1, number2, number3, number4, number5, number6, number7, number8,
          number9, numberDelete, numberdelete, relativeLayout10, tvConfirmInApp, tvPosition1,
          tvPosition2, tvPosition3, tvPosition4, tvPosition5, tvPosition6, tvTarget, tvTitle);
    }
    // Runs only after a break, with id holding the missing view's ID. For example, if btn_back is
    // found but btn_confirm_blik is not, id is R.id.btn_confirm_blik, and the message becomes the
    // fixed prefix followed by that ID's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
