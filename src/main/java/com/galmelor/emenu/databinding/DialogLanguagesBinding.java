/*
 * Holds direct references to the close button, language list and title of the dialog_languages
 * layout, so callers need not look them up again. Either inflate method builds the layout and
 * hands its root to bind. bind looks up each required child by id in a fixed order and throws on
 * the first one that is absent; otherwise it wraps all three in an instance whose fields never
 * change afterwards.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class DialogLanguagesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton btnClose;

  @NonNull
  public final RecyclerView rvLanguageList;

  @NonNull
  public final GalmeLorCustomTextView tvTitle;

  public DialogLanguagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton btnClose, @NonNull RecyclerView rvLanguageList,
      @NonNull GalmeLorCustomTextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.rvLanguageList = rvLanguageList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root rather than the
    // parent, and a non-null parent still supplies layout params; passing true here would hand
    // bind the parent instead.
    View root = inflater.inflate(R.layout.dialog_languages, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this line throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLanguagesBinding bind(@NonNull View rootView) {
    // When a required view is missing, id holds the resource that was not found.
    int id;
    missingId: {
      id = R.id.btn_close;
      FloatingActionButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.rv_language_list;
      RecyclerView rvLanguageList = ViewBindings.findChildViewById(rootView, id);
      if (rvLanguageList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GalmeLorCustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DialogLanguagesBinding((ConstraintLayout) rootView, btnClose, rvLanguageList,
          tvTitle);
    }
    // getResourceName gives the full resource name, so a missing title yields "Missing required
    // view with ID: <package>:id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
