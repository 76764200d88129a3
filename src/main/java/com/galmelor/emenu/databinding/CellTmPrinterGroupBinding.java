/*
 * Gives typed access to the cell_tm_printer_group layout, a LinearLayout root holding one date
 * label. Both inflate overloads build the view tree and hand it to bind, which looks up the label
 * and either returns the holder or throws.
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

public final class CellTmPrinterGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GalmeLorCustomTextView dateLabel;

  public CellTmPrinterGroupBinding(@NonNull LinearLayout rootView,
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
  public static CellTmPrinterGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTmPrinterGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root while still using a
    // non-null parent to build its layout params. Attaching happens by hand below, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.cell_tm_printer_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTmPrinterGroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.date_label;
      GalmeLorCustomTextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new CellTmPrinterGroupBinding((LinearLayout) rootView, dateLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
