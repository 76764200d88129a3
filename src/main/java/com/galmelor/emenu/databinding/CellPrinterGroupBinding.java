/*
 * Binds a row layout whose LinearLayout root holds one text view, date_label. bind needs only that
 * single lookup. If the view is absent, its resource name goes into a NullPointerException;
 * otherwise the root is cast and both views are stored.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class CellPrinterGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GalmeLorCustomTextView dateLabel;

  /**
   * Takes the views without checking them; bind is the path that ensures dateLabel exists.
   */
  public CellPrinterGroupBinding(@NonNull LinearLayout rootView,
      @NonNull GalmeLorCustomTextView dateLabel) {
    this.rootView = rootView;
    this.dateLabel = dateLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellPrinterGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellPrinterGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation. Attaching happens next, and only
    // when asked, so a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.cell_printer_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellPrinterGroupBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out and is reported by its id.
    int id;
    // With a single required view, a break here always reports date_label.
    missingId: {
      id = R.id.date_label;
      GalmeLorCustomTextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, even when the date label
      // was found.
      return new CellPrinterGroupBinding((LinearLayout) rootView, dateLabel);
    }
    // Turns the id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
