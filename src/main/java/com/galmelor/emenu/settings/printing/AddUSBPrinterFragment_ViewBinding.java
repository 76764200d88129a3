/*
 * Butter Knife binding for the USB printer screen: the constructor fills the three view fields
 * from the inflated layout, and unbind clears them once.
 */
package com.galmelor.emenu.settings.printing;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmelor.emenu.R;

public class AddUSBPrinterFragment_ViewBinding implements Unbinder {
  public AddUSBPrinterFragment fragment;

  @UiThread
  public AddUSBPrinterFragment_ViewBinding(AddUSBPrinterFragment fragment, View source) {
    this.fragment = fragment;

    fragment.textLabel = Utils.findRequiredViewAsType(source, R.id.textview_setting_title, "field 'textLabel'", TextView.class);
    fragment.printerList = Utils.findRequiredViewAsType(source, R.id.connected_usb_printer_list, "field 'printerList'", ListView.class);
    fragment.textNoPrinter = Utils.findRequiredViewAsType(source, R.id.no_printer_to_add, "field 'textNoPrinter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUSBPrinterFragment fragment = this.fragment;
    // Calling unbind a second time throws here, because the fragment reference is already null.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.textLabel = null;
    fragment.printerList = null;
    fragment.textNoPrinter = null;
  }
}
