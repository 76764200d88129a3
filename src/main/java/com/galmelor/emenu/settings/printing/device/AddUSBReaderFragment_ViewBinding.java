/*
 * Connects the three annotated view fields of AddUSBReaderFragment to the views of its inflated
 * layout, and clears them again in unbind.
 */
package com.galmelor.emenu.settings.printing.device;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmelor.emenu.R;

public class AddUSBReaderFragment_ViewBinding implements Unbinder {
  public AddUSBReaderFragment target;

  @UiThread
  public AddUSBReaderFragment_ViewBinding(AddUSBReaderFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.textLabel = Utils.findRequiredViewAsType(source, R.id.textview_setting_title, "field 'textLabel'", TextView.class);
    target.printerList = Utils.findRequiredViewAsType(source, R.id.connected_usb_printer_list, "field 'printerList'", ListView.class);
    target.textNoPrinter = Utils.findRequiredViewAsType(source, R.id.no_printer_to_add, "field 'textNoPrinter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUSBReaderFragment target = this.target;
    // A second unbind is rejected: target is cleared first, so every later call fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textLabel = null;
    target.printerList = null;
    target.textNoPrinter = null;
  }
}
