/*
 * Holds typed references to a quantity control: an add button, a minus button and a count label
 * inside a ConstraintLayout root. inflate builds the quantity_container layout and hands it to
 * bind, which looks up the two buttons and the label by ID and throws NullPointerException naming
 * the first one missing. The root is stored both as rootView and as quantityContainer, so both
 * fields point at one view.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class QuantityContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final ImageButton btnMinus;

  @NonNull
  public final ConstraintLayout quantityContainer;

  @NonNull
  public final GalmeLorCustomTextView tvNumberOfProduct;

  public QuantityContainerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnAdd,
      @NonNull ImageButton btnMinus, @NonNull ConstraintLayout quantityContainer,
      @NonNull GalmeLorCustomTextView tvNumberOfProduct) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnMinus = btnMinus;
    this.quantityContainer = quantityContainer;
    this.tvNumberOfProduct = tvNumberOfProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuantityContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as a null parent and false: the view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuantityContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.quantity_container, parent, false);
    // Attaching is done here rather than by the inflater so that bind gets the inflated root, not
    // parent; parent must be non-null when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuantityContainerBinding bind(@NonNull View rootView) {
    // Set before each lookup so the exception below reports the ID that failed.
    int id;
    missingId: {
      id = R.id.btn_add;
      ImageButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_minus;
      ImageButton btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      // No lookup here: the root is the container and is cast directly, so a root of another type
      // fails with ClassCastException.
      ConstraintLayout quantityContainer = (ConstraintLayout) rootView;

      id = R.id.tv_number_of_product;
      GalmeLorCustomTextView tvNumberOfProduct = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfProduct == null) {
        break missingId;
      }

      return new QuantityContainerBinding((ConstraintLayout) rootView, btnAdd, btnMinus,
          quantityContainer, tvNumberOfProduct);
    }
    // Example: if btn_minus is absent, id still equals R.id.btn_minus and the message ends with
    // that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
