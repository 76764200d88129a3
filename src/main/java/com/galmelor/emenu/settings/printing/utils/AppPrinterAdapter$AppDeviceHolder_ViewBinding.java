/*
 * Fills the five view fields of an AppPrinterAdapter.AppDeviceHolder from a row view and clears
 * them again. The constructor runs when the holder calls ButterKnife.bind, and unbind undoes it;
 * calling unbind a second time throws.
 */
package com.galmelor.emenu.settings.printing.utils;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmelor.emenu.R;

public class AppPrinterAdapter$AppDeviceHolder_ViewBinding implements Unbinder {
  public AppPrinterAdapter.AppDeviceHolder target;

  /**
   * Each lookup finds the view by id under source and casts it, and a missing or wrongly typed
   * view fails at once with the quoted field description in the error.
   */
  @UiThread
  public AppPrinterAdapter$AppDeviceHolder_ViewBinding(AppPrinterAdapter.AppDeviceHolder target, View source) {
    this.target = target;

    target.textViewIP = Utils.findRequiredViewAsType(source, R.id.device_printer_ip, "field 'textViewIP'", TextView.class);
    target.textViewType = Utils.findRequiredViewAsType(source, R.id.device_printer_type, "field 'textViewType'", TextView.class);
    target.textViewTarget = Utils.findRequiredViewAsType(source, R.id.device_printer_target, "field 'textViewTarget'", TextView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.device_printer_name, "field 'textViewName'", TextView.class);
    target.imageButtonAddPrinter = Utils.findRequiredViewAsType(source, R.id.add_printer, "field 'imageButtonAddPrinter'", ImageButton.class);
  }

  /**
   * target is read and set to null before the fields are cleared, so a repeated call hits the null
   * check instead of clearing the fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    AppPrinterAdapter.AppDeviceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewIP = null;
    target.textViewType = null;
    target.textViewTarget = null;
    target.textViewName = null;
    target.imageButtonAddPrinter = null;
  }
}
