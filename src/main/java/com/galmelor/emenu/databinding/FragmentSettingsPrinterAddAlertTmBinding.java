/*
 * Binds the printer add-alert layout to typed fields: a relative layout holding an OK control, a
 * return button, a title and two alert text views. inflate builds the tree and passes its root to
 * bind. bind looks up six required children in a fixed order and constructs the binding only if
 * all are present; otherwise it throws, naming the first missing id.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentSettingsPrinterAddAlertTmBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Declared as the custom text view type, not a button, so click handling is set on a text view.
   */
  @NonNull
  public final GalmeLorCustomTextView buttonOk;

  @NonNull
  public final ImageButton settingsReturn;

  @NonNull
  public final GalmeLorCustomTextView textviewAddPrinterAlert;

  @NonNull
  public final GalmeLorCustomTextView textviewAddPrinterAlertTime;

  @NonNull
  public final GalmeLorCustomTextView textviewTitle;

  @NonNull
  public final RelativeLayout topLayout;

  public FragmentSettingsPrinterAddAlertTmBinding(@NonNull RelativeLayout rootView,
      @NonNull GalmeLorCustomTextView buttonOk, @NonNull ImageButton settingsReturn,
      @NonNull GalmeLorCustomTextView textviewAddPrinterAlert,
      @NonNull GalmeLorCustomTextView textviewAddPrinterAlertTime,
      @NonNull GalmeLorCustomTextView textviewTitle, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.settingsReturn = settingsReturn;
    this.textviewAddPrinterAlert = textviewAddPrinterAlert;
    this.textviewAddPrinterAlertTime = textviewAddPrinterAlertTime;
    this.textviewTitle = textviewTitle;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsPrinterAddAlertTmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsPrinterAddAlertTmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching happens on the next line and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings_printer_add_alert_tm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsPrinterAddAlertTmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters for the error: with button_ok and top_layout both absent, id still equals
      // R.id.button_ok at the break, so only that one is named.
      id = R.id.button_ok;
      GalmeLorCustomTextView buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.settings_return;
      // ImageButton here, while the info screen declares settings_return as a custom text view;
      // each binding casts to the type in its own layout.
      ImageButton settingsReturn = ViewBindings.findChildViewById(rootView, id);
      if (settingsReturn == null) {
        break missingId;
      }

      id = R.id.textview_add_printer_alert;
      GalmeLorCustomTextView textviewAddPrinterAlert = ViewBindings.findChildViewById(rootView, id);
      if (textviewAddPrinterAlert == null) {
        break missingId;
      }

      id = R.id.textview_add_printer_alert_time;
      GalmeLorCustomTextView textviewAddPrinterAlertTime = ViewBindings.findChildViewById(rootView, id);
      if (textviewAddPrinterAlertTime == null) {
        break missingId;
      }

      id = R.id.textview_title;
      GalmeLorCustomTextView textviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewTitle == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root cast requires the top element of the layout to be a RelativeLayout; top_layout is
      // a separate relative layout found among its descendants.
      return new FragmentSettingsPrinterAddAlertTmBinding((RelativeLayout) rootView, buttonOk,
          settingsReturn, textviewAddPrinterAlert, textviewAddPrinterAlertTime, textviewTitle,
          topLayout);
    }
    // Converts the failing id into a readable resource name for the exception message, so every
    // returned binding has all six fields non-null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
