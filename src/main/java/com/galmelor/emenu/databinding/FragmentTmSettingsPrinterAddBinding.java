/*
 * Binds R.layout.fragment_tm_settings_printer_add to typed final fields so callers can use its
 * child views without id lookups. The inflate overloads build the tree and route it through bind,
 * which finds each required child by id and passes them, with the root, to the constructor. bind
 * also works on a tree created elsewhere. Nothing changes after construction, and getRoot returns
 * the ConstraintLayout at the top for display.
 */
package com.galmelor.emenu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galmelor.emenu.R;
import com.galmelor.emenu.views.GalmeLorCustomTextView;

public final class FragmentTmSettingsPrinterAddBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAddPrinterDev;

  @NonNull
  public final Button buttonSettingAddApp;

  @NonNull
  public final Button buttonSettingAddHttpService;

  @NonNull
  public final Button buttonSettingAddNetwork;

  @NonNull
  public final Button buttonSettingAddPaxService;

  @NonNull
  public final Button buttonSettingAddPosfiscal;

  @NonNull
  public final Button buttonSettingAddUsb;

  /**
   * Typed as RelativeLayout here, while the ping layout's view with the same id name is a
   * LinearLayout; each binding follows its own layout file, so the field types are not
   * interchangeable.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout printerDevContainer;

  @NonNull
  public final GalmeLorCustomTextView settingsReturn;

  @NonNull
  public final Spinner spinnerPrinterDev;

  @NonNull
  public final GalmeLorCustomTextView textviewSettingTitle;

  /**
   * Assigns the twelve children and the root without checks; calling through bind is what
   * guarantees they are non-null.
   */
  public FragmentTmSettingsPrinterAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAddPrinterDev, @NonNull Button buttonSettingAddApp,
      @NonNull Button buttonSettingAddHttpService, @NonNull Button buttonSettingAddNetwork,
      @NonNull Button buttonSettingAddPaxService, @NonNull Button buttonSettingAddPosfiscal,
      @NonNull Button buttonSettingAddUsb, @NonNull RelativeLayout container,
      @NonNull RelativeLayout printerDevContainer, @NonNull GalmeLorCustomTextView settingsReturn,
      @NonNull Spinner spinnerPrinterDev, @NonNull GalmeLorCustomTextView textviewSettingTitle) {
    this.rootView = rootView;
    this.buttonAddPrinterDev = buttonAddPrinterDev;
    this.buttonSettingAddApp = buttonSettingAddApp;
    this.buttonSettingAddHttpService = buttonSettingAddHttpService;
    this.buttonSettingAddNetwork = buttonSettingAddNetwork;
    this.buttonSettingAddPaxService = buttonSettingAddPaxService;
    this.buttonSettingAddPosfiscal = buttonSettingAddPosfiscal;
    this.buttonSettingAddUsb = buttonSettingAddUsb;
    this.container = container;
    this.printerDevContainer = printerDevContainer;
    this.settingsReturn = settingsReturn;
    this.spinnerPrinterDev = spinnerPrinterDev;
    this.textviewSettingTitle = textviewSettingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root typed as ConstraintLayout, so callers can use it without casting.
    return rootView;
  }

  @NonNull
  public static FragmentTmSettingsPrinterAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller decides later where the returned
    // root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTmSettingsPrinterAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout root for bind; at
    // this step a given parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_tm_settings_printer_add, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with a null parent this call
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTmSettingsPrinterAddBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in an exception naming its id.
    int id;
    // The seven button lookups come first. If both button_setting_add_usb and spinner_printer_dev
    // are absent, the break happens at the usb button, and only its name appears in the exception.
    missingId: {
      id = R.id.button_add_printer_dev;
      // The result is cast to the variable's type, so a view under this id that is not a Button
      // throws ClassCastException rather than being reported as missing.
      Button buttonAddPrinterDev = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddPrinterDev == null) {
        break missingId;
      }

      id = R.id.button_setting_add_app;
      Button buttonSettingAddApp = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettingAddApp == null) {
        break missingId;
      }

      id = R.id.button_setting_add_http_service;
      Button buttonSettingAddHttpService = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettingAddHttpService == null) {
        break missingId;
      }

      id = R.id.button_setting_add_network;
      Button buttonSettingAddNetwork = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettingAddNetwork == null) {
        break missingId;
      }

      id = R.id.button_setting_add_pax_service;
      Button buttonSettingAddPaxService = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettingAddPaxService == null) {
        break missingId;
      }

      id = R.id.button_setting_add_posfiscal;
      Button buttonSettingAddPosfiscal = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettingAddPosfiscal == null) {
        break missingId;
      }

      id = R.id.button_setting_add_usb;
      Button buttonSettingAddUsb = ViewBindings.findChildViewById(rootView, id);
      if (buttonSettingAddUsb == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.printer_dev_container;
      RelativeLayout printerDevContainer = ViewBindings.findChildViewById(rootView, id);
      if (printerDevContainer == null) {
        break missingId;
      }

      id = R.id.settings_return;
      GalmeLorCustomTextView settingsReturn = ViewBindings.findChildViewById(rootView, id);
      if (settingsReturn == null) {
        break missingId;
      }

      id = R.id.spinner_printer_dev;
      Spinner spinnerPrinterDev = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPrinterDev == null) {
        break missingId;
      }

      id = R.id.textview_setting_title;
      GalmeLorCustomTextView textviewSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewSettingTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast to ConstraintLayout throws
      // ClassCastException if the layout root is of another class.
      return new FragmentTmSettingsPrinterAddBinding((ConstraintLayout) rootView,
          buttonAddPrinterDev, buttonSettingAddApp, buttonSettingAddHttpService,
          buttonSettingAddNetwork, buttonSettingAddPaxService, buttonSettingAddPosfiscal,
          buttonSettingAddUsb, container, printerDevContainer, settingsReturn, spinnerPrinterDev,
          textviewSettingTitle);
    }
    // id holds the last value assigned before the break, which is the id whose lookup returned
    // null; getResourceName converts it to a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
