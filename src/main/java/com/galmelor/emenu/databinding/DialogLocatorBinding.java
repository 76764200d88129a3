/*
 * Gives callers typed references to 38 views of the dialog_locator layout plus its
 * ConstraintLayout root. bind looks each one up by id in alphabetical field order. Thirty-seven of
 * them are required and stop the lookup with a NullPointerException that names the first absent
 * id, while guideline_vertical is fetched without a check and may be stored as null. Both inflate
 * methods build the layout and then call bind, so every binding created from a layout passes the
 * same checks.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;
import com.galmelor.emenu.views.ShadowLayout;

/**
 * guidelineVertical is the only nullable field; every other field was checked non-null when bind
 * created the instance, but the public constructor stores whatever it is given.
 */
public final class DialogLocatorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnCancelLocator;

  @NonNull
  public final CardView cardAddButtonInside;

  /**
   * confirm is a CardView, while confirmButton below is a custom text view, not a Button.
   */
  @NonNull
  public final CardView confirm;

  @NonNull
  public final GalmeLorCustomTextView confirmButton;

  /**
   * Typed as a ConstraintLayout, so ConstraintLayout APIs apply to it directly.
   */
  @NonNull
  public final ConstraintLayout constraintLayout7;

  /**
   * An EditText, so its content comes from getText(), which returns an Editable rather than a
   * String.
   */
  @NonNull
  public final EditText editNumber;

  @NonNull
  public final Guideline guidelineHorizontal;

  /**
   * May be null: bind stores whatever the lookup for guideline_vertical returns without testing
   * it, so callers must check before use.
   */
  @Nullable
  public final Guideline guidelineVertical;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imagePizzatopia;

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

  /**
   * nDel is an ImageView and nPlus a custom text view, while nPlusContainer is a ShadowLayout.
   */
  @NonNull
  public final ImageView nDel;

  @NonNull
  public final GalmeLorCustomTextView nPlus;

  @NonNull
  public final ShadowLayout nPlusContainer;

  /**
   * number0 to number9, numberDelete and numberPlus are all CardViews, so card APIs such as
   * elevation and corner radius are available on each.
   */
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

  @NonNull
  public final CardView numberDelete;

  @NonNull
  public final CardView numberPlus;

  /**
   * Typed as a ConstraintLayout even though the name says otherwise; the layout element with this
   * id must be a ConstraintLayout for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout relativeLayout10;

  @NonNull
  public final GalmeLorCustomTextView tvEat;

  /**
   * Parameters follow the same alphabetical order as the fields. Swapping two views of the same
   * type, for example number3 and number4, compiles without error and silently binds the wrong
   * views.
   */
  public DialogLocatorBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnCancelLocator, @NonNull CardView cardAddButtonInside,
      @NonNull CardView confirm, @NonNull GalmeLorCustomTextView confirmButton,
      @NonNull ConstraintLayout constraintLayout7, @NonNull EditText editNumber,
      @NonNull Guideline guidelineHorizontal, @Nullable Guideline guidelineVertical,
      @NonNull ImageView imageBackground, @NonNull ImageView imagePizzatopia,
      @NonNull GalmeLorCustomTextView n0, @NonNull GalmeLorCustomTextView n1,
      @NonNull GalmeLorCustomTextView n2, @NonNull GalmeLorCustomTextView n3,
      @NonNull GalmeLorCustomTextView n4, @NonNull GalmeLorCustomTextView n5,
      @NonNull GalmeLorCustomTextView n6, @NonNull GalmeLorCustomTextView n7,
      @NonNull GalmeLorCustomTextView n8, @NonNull GalmeLorCustomTextView n9,
      @NonNull ImageView nDel, @NonNull GalmeLorCustomTextView nPlus,
      @NonNull ShadowLayout nPlusContainer, @NonNull CardView number0, @NonNull CardView number1,
      @NonNull CardView number2, @NonNull CardView number3, @NonNull CardView number4,
      @NonNull CardView number5, @NonNull CardView number6, @NonNull CardView number7,
      @NonNull CardView number8, @NonNull CardView number9, @NonNull CardView numberDelete,
      @NonNull CardView numberPlus, @NonNull ConstraintLayout relativeLayout10,
      @NonNull GalmeLorCustomTextView tvEat) {
    // Plain assignments with no null checks; the @NonNull annotations are not enforced at runtime.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancelLocator = btnCancelLocator;
    this.cardAddButtonInside = cardAddButtonInside;
    this.confirm = confirm;
    this.confirmButton = confirmButton;
    this.constraintLayout7 = constraintLayout7;
    this.editNumber = editNumber;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineVertical = guidelineVertical;
    this.imageBackground = imageBackground;
    this.imagePizzatopia = imagePizzatopia;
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
    this.nPlus = nPlus;
    this.nPlusContainer = nPlusContainer;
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
    this.numberPlus = numberPlus;
    this.relativeLayout10 = relativeLayout10;
    this.tvEat = tvEat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocatorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root; if a parent is given it still
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_locator, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocatorBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the resource that was not found.
    int id;
    // Lookups stop at the first absent required view. For example, if both confirm and tv_eat are
    // absent, the exception names confirm and tv_eat is never searched.
    missingId: {
      // Setting id before every lookup keeps it in step with the view being searched, which the
      // message after the block relies on.
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_cancel_locator;
      Button btnCancelLocator = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelLocator == null) {
        break missingId;
      }

      id = R.id.card_add_button_inside;
      CardView cardAddButtonInside = ViewBindings.findChildViewById(rootView, id);
      if (cardAddButtonInside == null) {
        break missingId;
      }

      id = R.id.confirm;
      CardView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      GalmeLorCustomTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.constraintLayout7;
      ConstraintLayout constraintLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout7 == null) {
        break missingId;
      }

      id = R.id.edit_number;
      EditText editNumber = ViewBindings.findChildViewById(rootView, id);
      if (editNumber == null) {
        break missingId;
      }

      id = R.id.guideline_horizontal;
      Guideline guidelineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

      // No null test follows, so an absent guideline_vertical does not break out. The next line
      // overwrites id, so even a null result here is never reported.
      id = R.id.guideline_vertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);

      // From here on, each lookup is again required and breaks on null.
      id = R.id.image_background;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = R.id.image_pizzatopia;
      ImageView imagePizzatopia = ViewBindings.findChildViewById(rootView, id);
      if (imagePizzatopia == null) {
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
      // The typed assignment checks the view's class, so if the view with id nDel is not an
      // ImageView, this line throws ClassCastException rather than reaching the
      // NullPointerException below.
      ImageView nDel = ViewBindings.findChildViewById(rootView, id);
      if (nDel == null) {
        break missingId;
      }

      id = R.id.nPlus;
      GalmeLorCustomTextView nPlus = ViewBindings.findChildViewById(rootView, id);
      if (nPlus == null) {
        break missingId;
      }

      id = R.id.nPlusContainer;
      // Looked up as the app's ShadowLayout type; the view under nPlusContainer in the layout must
      // be one.
      ShadowLayout nPlusContainer = ViewBindings.findChildViewById(rootView, id);
      if (nPlusContainer == null) {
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
      CardView numberDelete = ViewBindings.findChildViewById(rootView, id);
      if (numberDelete == null) {
        break missingId;
      }

      id = R.id.numberPlus;
      CardView numberPlus = ViewBindings.findChildViewById(rootView, id);
      if (numberPlus == null) {
        break missingId;
      }

      id = R.id.relativeLayout10;
      // The view under relativeLayout10 must be a ConstraintLayout or a subclass, or the typed
      // assignment fails.
      ConstraintLayout relativeLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout10 == null) {
        break missingId;
      }

      id = R.id.tv_eat;
      GalmeLorCustomTextView tvEat = ViewBindings.findChildViewById(rootView, id);
      if (tvEat == null) {
        break missingId;
      }

      // Arguments must match the constructor's order exactly, and the root must be a
      // ConstraintLayout for the cast.
      return new DialogLocatorBinding((ConstraintLayout) rootView, btnBack, btnCancelLocator,
          cardAddButtonInside, confirm, confirmButton, constraintLayout7, editNumber,
          guidelineHorizontal, guidelineVertical, imageBackground, imagePizzatopia, n0, n1, n2, n3,
          n4, n5, n6, n7, n8, n9, nDel, nPlus, nPlusContainer, number0, number1, number2, number3,
          number4, number5, number6, number7, number8, number9, numberDelete, numberPlus,
          relativeLayout10, tvEat);
    }
    // For example, a missing edit_number gives "Missing required view with ID:
    // <package>:id/edit_number".
    String missingId = rootView.getResources().getResourceName(id);
    // This exception means the layout and the binding are out of step, not that a null argument
    // was passed; it surfaces on the first bind, for instance when the dialog is inflated.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
