/*
 * Holds typed references to the views of the fragment_emenu_pizza_part layout: three split buttons
 * with their slice labels, three linear layouts, the size and description texts, and a divider
 * view. The inflate methods create the layout and pass its root to bind. bind looks up each
 * required child by id in a fixed order and builds the binding only if all twelve are found.
 * Otherwise it throws, naming the first missing id.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentEmenuPizzaPartBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnSplit1;

  @NonNull
  public final Button btnSplit2;

  @NonNull
  public final Button btnSplit4;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final GalmeLorCustomTextView textViewDesc;

  @NonNull
  public final GalmeLorCustomTextView textViewSize;

  @NonNull
  public final GalmeLorCustomTextView tvSlice1;

  @NonNull
  public final GalmeLorCustomTextView tvSlice2;

  @NonNull
  public final GalmeLorCustomTextView tvSlice4;

  @NonNull
  public final View view5;

  /**
   * Every argument must be non-null; bind guarantees this by stopping at the first child it cannot
   * find.
   */
  public FragmentEmenuPizzaPartBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSplit1, @NonNull Button btnSplit2, @NonNull Button btnSplit4,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout linearLayout5, @NonNull GalmeLorCustomTextView textViewDesc,
      @NonNull GalmeLorCustomTextView textViewSize, @NonNull GalmeLorCustomTextView tvSlice1,
      @NonNull GalmeLorCustomTextView tvSlice2, @NonNull GalmeLorCustomTextView tvSlice4,
      @NonNull View view5) {
    this.rootView = rootView;
    this.btnSplit1 = btnSplit1;
    this.btnSplit2 = btnSplit2;
    this.btnSplit4 = btnSplit4;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.textViewDesc = textViewDesc;
    this.textViewSize = textViewSize;
    this.tvSlice1 = tvSlice1;
    this.tvSlice2 = tvSlice2;
    this.tvSlice4 = tvSlice4;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmenuPizzaPartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmenuPizzaPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches the view itself. The parent is still
    // given so it can supply layout params, and attaching is done below only on request.
    View root = inflater.inflate(R.layout.fragment_emenu_pizza_part, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmenuPizzaPartBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A null result breaks out of the block with
    // id still naming the view that was not found.
    missingId: {
      id = R.id.btn_split_1;
      Button btnSplit1 = ViewBindings.findChildViewById(rootView, id);
      if (btnSplit1 == null) {
        break missingId;
      }

      id = R.id.btn_split_2;
      Button btnSplit2 = ViewBindings.findChildViewById(rootView, id);
      if (btnSplit2 == null) {
        break missingId;
      }

      id = R.id.btn_split_4;
      Button btnSplit4 = ViewBindings.findChildViewById(rootView, id);
      if (btnSplit4 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.text_view_desc;
      GalmeLorCustomTextView textViewDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewDesc == null) {
        break missingId;
      }

      id = R.id.text_view_size;
      GalmeLorCustomTextView textViewSize = ViewBindings.findChildViewById(rootView, id);
      if (textViewSize == null) {
        break missingId;
      }

      id = R.id.tv_slice_1;
      GalmeLorCustomTextView tvSlice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSlice1 == null) {
        break missingId;
      }

      id = R.id.tv_slice_2;
      GalmeLorCustomTextView tvSlice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSlice2 == null) {
        break missingId;
      }

      id = R.id.tv_slice_4;
      GalmeLorCustomTextView tvSlice4 = ViewBindings.findChildViewById(rootView, id);
      if (tvSlice4 == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentEmenuPizzaPartBinding((ConstraintLayout) rootView, btnSplit1, btnSplit2,
          btnSplit4, linearLayout3, linearLayout4, linearLayout5, textViewDesc, textViewSize,
          tvSlice1, tvSlice2, tvSlice4, view5);
    }
    // Turns the failing id into its resource name for the exception message. For example, if
    // btn_split_2 is absent, the loop stops there and that name is reported, even if later views
    // are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
