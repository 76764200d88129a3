/*
 * Wraps the dialog_block layout, a ConstraintLayout root with three buttons and a title label.
 * inflate builds the tree and passes it to bind, which resolves the four children in a fixed order
 * and builds the holder only when all of them are present.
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

public final class DialogBlockBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnAllPlace;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnOwnPlace;

  @NonNull
  public final GalmeLorCustomTextView tvTitle;

  public DialogBlockBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAllPlace,
      @NonNull Button btnBack, @NonNull Button btnOwnPlace, @NonNull GalmeLorCustomTextView tvTitle) {
    this.rootView = rootView;
    this.btnAllPlace = btnAllPlace;
    this.btnBack = btnBack;
    this.btnOwnPlace = btnOwnPlace;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, past the constructor call, to the throw
    // below, with id still holding the failed id; later lookups are skipped.
    missingId: {
      id = R.id.btn_all_place;
      Button btnAllPlace = ViewBindings.findChildViewById(rootView, id);
      if (btnAllPlace == null) {
        break missingId;
      }

      // The btn_back id is also bound by the payment dialogs, but the search covers only
      // rootView's subtree, so only views inside this tree can match.
      id = R.id.btn_back;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_own_place;
      Button btnOwnPlace = ViewBindings.findChildViewById(rootView, id);
      if (btnOwnPlace == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GalmeLorCustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogBlockBinding((ConstraintLayout) rootView, btnAllPlace, btnBack, btnOwnPlace,
          tvTitle);
    }
    // getResourceName gives the full package:type/entry name. If btn_back and tv_title are both
    // absent, the message names only btn_back, the first one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
